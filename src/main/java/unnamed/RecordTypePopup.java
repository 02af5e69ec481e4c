/*
 * Builds its list in code, not from a layout: a white vertical LinearLayout with one TextView row
 * per entry of labels, in array order. The index handed to the listener is therefore the label's
 * position in that array. The popup sizes to its content, takes focus and closes when the user
 * touches outside it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorbedor.im.readpack.R;

/**
 * Drop-down of the wallet record filter: row 0 is all records, 1 income, 2 payments. A tap
 * reports the row index to the listener and closes the popup.
 */
public class RecordTypePopup extends PopupWindow {

    public interface OnTypeSelectListener {
        void onTypeSelected(int index);
    }

    private OnTypeSelectListener listener;

    public RecordTypePopup(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int[] labels = {R.string.mine_wallet_record_all, R.string.mine_wallet_record_income, R.string.mine_wallet_record_pay};
        // 12dp converted to pixels with the screen density. At density 2.0, for example, pad is 24
        // px, giving 48 px left and right and 24 px top and bottom.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        for (int i = 0; i < labels.length; i++) {
            // Copied into a final local so each click lambda keeps its own row number rather than
            // reading the loop variable.
            final int index = i;
            TextView row = new TextView(context);
            row.setText(labels[i]);
            row.setTextColor(Color.parseColor("#333333"));
            row.setPadding(pad * 2, pad, pad * 2, pad);
            row.setOnClickListener(v -> {
                // The popup closes on every tap, even when no listener has been set.
                dismiss();
                if (listener != null) {
                    listener.onTypeSelected(index);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // On older Android releases PopupWindow only dismisses on outside touches when a
        // background drawable is set; a transparent one adds no visible frame around the white
        // list.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }
}
