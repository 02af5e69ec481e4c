/*
 * Holds no state or logic; its Builder only passes the context to XPopupBuilder.Builder and adds
 * nothing.
 */
package unnamed;

import android.content.Context;

/** The app's popup builder under the name some screens use; see {@link XPopupBuilder}. */
public final class SmartDialog {
    private SmartDialog() {
    }

    public static class Builder extends XPopupBuilder.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
