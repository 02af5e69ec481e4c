/*
 * Forwards every channel lookup to LiveDataBus, so a key used here and the same key used there
 * reach the same MutableLiveData. get and getInstance return the same eagerly made instance. with,
 * get, getChannel and getTypedChannel are only different names for LiveDataBus.with.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Another name for LiveDataBus, used by the contact screens: the same channels.
 */
public final class AppEventBus {
    private static final AppEventBus INSTANCE = new AppEventBus();

    private AppEventBus() {
    }

    public static AppEventBus get() {
        return INSTANCE;
    }

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<Object> with(String key) {
        return LiveDataBus.get().with(key);
    }

    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        return LiveDataBus.get().with(key, type);
    }

    public <T> MutableLiveData<T> get(String key, Class<T> type) {
        return LiveDataBus.get().with(key, type);
    }

    public MutableLiveData<Object> getChannel(String key) {
        return LiveDataBus.get().with(key);
    }

    public <T> MutableLiveData<T> getTypedChannel(String key, Class<T> type) {
        return LiveDataBus.get().with(key, type);
    }
}
