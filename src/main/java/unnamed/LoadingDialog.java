/*
 * A Dialog that inflates the loading layout, shows it on a transparent, undimmed window and keeps
 * a hint text that can change at any time.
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

/** A small dark box with a spinner and an optional hint, shown while a request runs. */
public class LoadingDialog extends Dialog {
    /**
     * Kept so that a hint given before onCreate, through the constructor or setHint, is applied
     * once the view exists.
     */
    private CharSequence hint;
    private TextView hintTv;

    public LoadingDialog(Context context, CharSequence hint) {
        super(context);
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            // A transparent window background lets only the layout's own content show, and zero
            // dim leaves the screen behind unshaded.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }
        hintTv = findViewById(R.id.dialog_loading_tv);
        setHint(hint);
    }

    /** Changes the hint, also while the dialog shows; an empty hint hides the text. */
    public void setHint(CharSequence hint) {
        this.hint = hint;
        // hintTv is null until onCreate runs; until then only the field is stored, and onCreate
        // applies it.
        if (hintTv != null) {
            hintTv.setText(hint);
            hintTv.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        }
    }
}
