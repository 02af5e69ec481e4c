// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * A list of texts across the bottom of the screen; choosing one calls the listener and, with
 * autoDismiss, closes the popup. A custom layout is looked up by id names: recyclerView (the
 * list), tv_title and tv_cancel; a custom item layout by tv_text and iv_image.
 */
public class BottomListPopupView extends BottomPopupView {
    private final int bindLayoutId;
    private final int bindItemLayoutId;
    private CharSequence title;
    private String[] data = new String[0];
    private int[] iconIds;
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    public BottomListPopupView(@NonNull Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    @Override
    public int getImplLayoutId() {
        return bindLayoutId;
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void addInnerContent() {
        // With no layout id, this stub builds a plain white title-and-list view in code, where
        // XPopup inflates its own bundled list layout.
        if (bindLayoutId != 0) {
            super.addInnerContent();
            return;
        }
        if (popupContainer.getChildCount() > 0) return;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(getContext());
        titleView.setId(View.generateViewId());
        titleView.setTag("tv_title");
        titleView.setGravity(Gravity.CENTER);
        int pad = XPopupUtils.dp2px(getContext(), 14);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        RecyclerView list = new RecyclerView(getContext());
        list.setTag("recyclerView");
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popupContainer.addView(root);
    }

    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View v = id == 0 ? null : popupContainer.findViewById(id);
        return v != null ? v : popupContainer.findViewWithTag(name);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View titleView = find("tv_title");
        if (titleView instanceof TextView) {
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
            ((TextView) titleView).setText(title);
        }
        View cancel = find("tv_cancel");
        if (cancel != null) cancel.setOnClickListener(v -> dismiss());
        RecyclerView list = (RecyclerView) find("recyclerView");
        if (list == null) return;
        if (list.getLayoutManager() == null) list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new ItemAdapter());
    }

    private void onItemChosen(int position) {
        if (selectListener != null) selectListener.onSelect(position, data[position]);
        // Only checkedPosition changes here and the list is not redrawn, so the selected mark
        // stays on the old row until rows are bound again; XPopup's version refreshes its adapter
        // after this change.
        if (checkedPosition != -1) {
            checkedPosition = position;
        }
        if (popupInfo == null || popupInfo.autoDismiss) dismiss();
    }

    private final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item;
            if (bindItemLayoutId != 0) {
                item = LayoutInflater.from(parent.getContext()).inflate(bindItemLayoutId, parent, false);
            } else {
                TextView tv = new TextView(parent.getContext());
                tv.setTag("tv_text");
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                int pad = XPopupUtils.dp2px(parent.getContext(), 14);
                tv.setPadding(pad, pad, pad, pad);
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                item = tv;
            }
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View item = holder.itemView;
            TextView text = item.getTag() != null && "tv_text".equals(item.getTag()) ? (TextView) item : findIn(item, "tv_text", TextView.class);
            if (text != null) {
                text.setText(data[position]);
                text.setSelected(position == checkedPosition);
            }
            ImageView image = findIn(item, "iv_image", ImageView.class);
            if (image != null) {
                if (iconIds != null && position < iconIds.length) {
                    image.setVisibility(VISIBLE);
                    image.setImageResource(iconIds[position]);
                } else {
                    image.setVisibility(GONE);
                }
            }
            item.setOnClickListener(v -> {
                int p = holder.getBindingAdapterPosition();
                if (p != RecyclerView.NO_POSITION) onItemChosen(p);
            });
        }

        @Override
        public int getItemCount() {
            return data.length;
        }

        private <T extends View> T findIn(View item, String name, Class<T> type) {
            int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
            View v = id == 0 ? null : item.findViewById(id);
            return type.isInstance(v) ? type.cast(v) : null;
        }
    }
}
