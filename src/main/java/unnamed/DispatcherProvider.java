/*
 * Supplies the coroutine dispatcher from CoroutinesModule's ioDispatcher, checked for null,
 * through one shared provider held by a nested holder class. Each get() call fetches the
 * dispatcher again.
 */
package unnamed;

import io.livekit.android.dagger.CoroutinesModule;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherProvider implements ValueProvider<CoroutineDispatcher> {

    public static DispatcherProvider obtain() {
        return Holder.getInstance();
    }

    public static CoroutineDispatcher provideDispatcher() {
        return NonNullChecker.checkNotNull(CoroutinesModule.INSTANCE.ioDispatcher());
    }

    @Override
    public CoroutineDispatcher get() {
        return provideDispatcher();
    }

    public static final class Holder {
        public static final DispatcherProvider instance = new DispatcherProvider();

        public static DispatcherProvider getInstance() {
            return instance;
        }
    }
}
