/*
 * One eagerly created instance owns a single PayInfo and always returns that same object, so a
 * pay-password flag set anywhere is seen by every caller.
 */
package unnamed;

/** What the app knows of the signed-in user's wallet: whether a pay password is set. */
public final class PayManager {

    private static final PayManager INSTANCE = new PayManager();

    private final PayInfo payInfo = new PayInfo();

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public static final class PayInfo {
        /**
         * False until setHasPayPassword is called. It is volatile because it may be set and read
         * on different threads.
         */
        private volatile boolean hasPayPassword;

        public boolean isHasPayPassword() {
            return hasPayPassword;
        }

        public void setHasPayPassword(boolean hasPayPassword) {
            this.hasPayPassword = hasPayPassword;
        }
    }
}
