/*
 * A centered popup that inflates pop_help and closes when its close text is tapped.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbedor.base.R;
import com.lxj.xpopup.core.CenterPopupView;

/** Explains on the server settings screen what to enter there; the button closes it. */
public class HelpPopup extends CenterPopupView {
    public HelpPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        // Gives CenterPopupView the layout to inflate as the popup body.
        return R.layout.pop_help;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the view is looked up only after the base class has set up
        // the popup.
        TextView close = findViewById(R.id.pop_help_close_tv);
        close.setOnClickListener(v -> dismiss());
    }
}
