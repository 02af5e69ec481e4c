/*
 * Always returns a new InAppUpdateStrategy for the given context; no other strategy is chosen
 * here.
 */
package unnamed;

import android.content.Context;

import com.lorbedor.base.service.InAppUpdateStrategy;
import com.lorbedor.base.service.UpdateStrategy;

/**
 * The update flow a screen starts when the server reports a newer version: the in-app one,
 * which shows the update popup and downloads either in front (with progress) or, when the user
 * chooses, in the background with a notification.
 */
public final class UpdateStrategyFactory {

    private UpdateStrategyFactory() {
    }

    public static UpdateStrategy create(Context context) {
        // A new instance on every call, so each flow holds its own context.
        return new InAppUpdateStrategy(context);
    }
}
