/*
 * Builds an explicit intent to a screen known only by its class name, within the current app's
 * package. The context comes from ConfigManager, or from Utils.getApp when that has none.
 * buildIntent is the same call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;

/**
 * Intents for screens of other modules, named by their class name so that the caller's module
 * does not depend on theirs. The class is looked up in this app's package.
 */
public final class ActivityRouter {
    private ActivityRouter() {
    }

    public static Intent createIntent(String className) {
        Context context = ConfigManager.getInstance().getContext();
        if (context == null) {
            context = Utils.getApp();
        }
        return new Intent().setClassName(context.getPackageName(), className);
    }

    public static Intent buildIntent(String className) {
        return createIntent(className);
    }
}
