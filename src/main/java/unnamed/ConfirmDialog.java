/*
 * Builds a confirmation dialog from fixed texts. The constructors store the texts and the cancel
 * policy, onCreate inflates dialog_show and fills it, and each button dismisses the dialog before
 * calling the listener. The listener can be set with setOnListener at any time before a tap,
 * because the click handlers read the field only when clicked.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorbedor.base.R;

/**
 * A dialog with a title, a message and two buttons. "sure" and "cancel" close it and then call
 * the listener's sure() or cancel(). Without a cancel text only the sure button shows.
 */
public class ConfirmDialog extends Dialog {
    private final String title;
    private final String content;
    private final String sureText;
    private final String cancelText;
    private OnDialogListener listener;

    public ConfirmDialog(Context context, String title, String content, String sureText) {
        // A null cancel text hides the cancel button and its divider in onCreate; true keeps the
        // back key and outside taps closing the dialog.
        this(context, title, content, sureText, null, true);
    }

    /** cancelable false: the back key and taps outside do not close it. */
    public ConfirmDialog(Context context, String title, String content, String sureText, String cancelText, boolean cancelable) {
        super(context);
        this.title = title;
        this.content = content;
        this.sureText = sureText;
        this.cancelText = cancelText;
        // Both flags follow the one argument, so a non-cancelable dialog closes only through its
        // buttons or a dismiss call.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public void setOnListener(OnDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show);
        // A transparent window background lets the layout's own background show instead of the
        // window's default one.
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView titleTv = findViewById(R.id.title);
        TextView infoTv = findViewById(R.id.info);
        TextView sureTv = findViewById(R.id.sure);
        TextView cancelTv = findViewById(R.id.cancel);
        View line = findViewById(R.id.line1);
        // An empty or null title hides the title view instead of leaving a blank row.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);
        infoTv.setText(content);
        // With no sure text the layout's own label stays on the button.
        if (!TextUtils.isEmpty(sureText)) sureTv.setText(sureText);
        boolean hasCancel = !TextUtils.isEmpty(cancelText);
        cancelTv.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        // The divider line1 shows only together with the cancel button, so a lone sure button has
        // no separator beside it.
        line.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        cancelTv.setText(cancelText);
        sureTv.setOnClickListener(v -> {
            // Dismissing first closes the dialog before sure() runs, even if the listener then
            // opens another dialog.
            dismiss();
            if (listener != null) listener.sure();
        });
        cancelTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.cancel();
        });
    }

    public interface OnDialogListener {
        void sure();

        /**
         * A default no-op, so a listener that only cares about confirmation implements sure()
         * alone.
         */
        default void cancel() {
        }
    }
}
