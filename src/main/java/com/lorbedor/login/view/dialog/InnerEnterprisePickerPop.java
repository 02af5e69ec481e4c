/*
 * Bottom sheet that lists server choices in a RecyclerView built in onCreate. The constructor
 * stores the current value, a copy of the list and the listener. Each bound row compares its item
 * with the current value to set the selected state and colour. A tap dismisses the sheet and then
 * reports the item; the close button only dismisses.
 */
package com.lorbedor.login.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.login.R;
import com.lorbedor.login.databinding.ItemSelectBinding;
import com.lorbedor.login.databinding.PopInnerEnterprisePickerBinding;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the servers (enterprise numbers) the app knows; the current one is marked,
 * and a tap hands the chosen one to the listener and closes the sheet.
 */
public class InnerEnterprisePickerPop extends BottomPopupView {

    /**
     * Called once, with the tapped item, after the sheet has begun dismissing.
     */
    public interface OnPickListener {
        void onPick(String enterprise);
    }

    private final String current;
    private final List<String> items;
    private final OnPickListener listener;

    public InnerEnterprisePickerPop(@NonNull Context context, String current, List<String> items, OnPickListener listener) {
        super(context);
        // A null current value becomes "" and is trimmed, so a list item with surrounding spaces
        // never matches it and never shows as selected.
        this.current = current == null ? "" : current.trim();
        // Copied, so changes the caller later makes to its list do not reach the adapter; a null
        // list gives an empty sheet.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_inner_enterprise_picker;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds to the view inflated from getImplLayoutId, so this binding class must match that
        // layout.
        PopInnerEnterprisePickerBinding binding = PopInnerEnterprisePickerBinding.bind(getPopupImplView());
        binding.btClose.setOnClickListener(v -> dismiss());
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemSelectBinding row = ItemSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // The holder keeps no fields; onBindViewHolder binds the row view again each time.
                return new RecyclerView.ViewHolder(row.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String item = items.get(position);
                // The row's root is a TextView, and its text, selected state and colour are all
                // reset on every bind so that recycled rows do not keep the old marking.
                ItemSelectBinding row = ItemSelectBinding.bind(holder.itemView);
                row.getRoot().setText(item);
                row.getRoot().setSelected(item.equals(current));
                // The accent colour marks the same row that setSelected marks; all other rows use
                // the normal text colour.
                row.getRoot().setTextColor(getResources().getColor(item.equals(current) ? R.color.login_accent : R.color.login_text));
                row.getRoot().setOnClickListener(v -> {
                    // Dismisses before calling back; with a null listener the tap only closes the
                    // sheet.
                    dismiss();
                    if (listener != null) {
                        listener.onPick(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }
}
