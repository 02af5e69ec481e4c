/*
 * Keeps one process-wide router for opening the wallet. Callers ask getRouter and call openWallet
 * on the result, which is the installed router or, when none is set or it was reset with null, a
 * method reference to startWalletActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.lorbedor.redpack.activity.WalletActivity;

/**
 * Opens the wallet from places that have no screen of their own to start it from (a red envelope
 * page's "not enough balance" popup). The app may install its own router; the default one starts
 * WalletActivity from the top activity.
 */
public final class WalletNavigator {

    public interface WalletRouter {
        /**
         * @param reuse true brings an open wallet screen to the front instead of stacking another
         */
        void openWallet(boolean reuse);
    }

    private static final WalletNavigator INSTANCE = new WalletNavigator();

    private WalletRouter router;

    private WalletNavigator() {
    }

    public static WalletNavigator getInstance() {
        return INSTANCE;
    }

    public void setRouter(WalletRouter router) {
        this.router = router;
    }

    public WalletRouter getRouter() {
        WalletRouter installed = router;
        return installed != null ? installed : WalletNavigator::startWalletActivity;
    }

    static void startWalletActivity(boolean reuse) {
        // Prefers the top activity so the wallet opens in its task, and falls back to the
        // application context when there is none.
        Context context = ActivityUtils.getTopActivity();
        if (context == null) {
            context = Utils.getApp();
        }
        Intent intent = new Intent(context, WalletActivity.class);
        if (reuse) {
            // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing wallet and delivers
            // the intent to that wallet instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an activity needs NEW_TASK, or the
            // platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
