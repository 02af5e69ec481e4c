/*
 * Centered dialog with a name field capped at NAME_MAX characters, plus cancel and OK buttons. A
 * name that is empty after trimming shows a toast and keeps the dialog open. Otherwise the
 * listener receives the name only once the dismiss has finished; with no listener set, the name is
 * discarded.
 */
package com.lorbedor.imsdk.contact.pop;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lorbedor.imsdk.contact.R;
import com.lxj.xpopup.core.CenterPopupView;

import unnamed.ToastHelper;

/**
 * Asks for the name of a new subset; OK hands the trimmed name to the listener and closes, an
 * empty name is refused with a toast.
 */
public class SubsetAddPopup extends CenterPopupView {

    public static final int NAME_MAX = 20;

    /**
     * Told the name the user entered.
     */
    public interface OnSubsetAddListener {
        void onAdd(String name);
    }

    private OnSubsetAddListener listener;

    public SubsetAddPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns this for chaining; the listener is read only when OK is pressed, so it can be set at
     * any time before that press.
     */
    public SubsetAddPopup setListener(OnSubsetAddListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_subset_add;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText nameEdt = findViewById(R.id.pop_subset_name_edt);
        nameEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NAME_MAX)});
        findViewById(R.id.pop_subset_cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.pop_subset_sure_tv).setOnClickListener(v -> {
            String name = nameEdt.getText().toString().trim();
            if (name.isEmpty()) {
                ToastHelper.show(R.string.contact_subset_name_empty);
                return;
            }
            dismissWith(() -> {
                if (listener != null) {
                    listener.onAdd(name);
                }
            });
        });
    }
}
