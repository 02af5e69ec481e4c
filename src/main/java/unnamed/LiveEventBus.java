/*
 * Forwards every call to the LiveDataBus singleton and holds no state of its own. A channel got
 * here is the very object got there for the same key.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Another name for LiveDataBus, used by the base and chat screens: the same channels.
 */
public final class LiveEventBus {
    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private LiveEventBus() {
    }

    public static LiveEventBus get() {
        return INSTANCE;
    }

    public static LiveEventBus getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<Object> with(String key) {
        return LiveDataBus.get().with(key);
    }

    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        return LiveDataBus.get().with(key, type);
    }

    /**
     * channel and typedChannel are the two with overloads under other names.
     */
    public MutableLiveData<Object> channel(String key) {
        return LiveDataBus.get().with(key);
    }

    public <T> MutableLiveData<T> typedChannel(String key, Class<T> type) {
        return LiveDataBus.get().with(key, type);
    }
}
