/*
 * Gives every string key one shared MutableLiveData, created lazily under the instance lock, so
 * whoever posts on a key and whoever observes it reach the same object. The typed variants return
 * that same channel, only cast to the caller's type, and get and getInstance both return the one
 * eager instance.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyed channels of LiveData for app-wide events. Each key has one MutableLiveData, created on
 * first use, so senders and observers meet on the same key; a late observer gets the last value.
 * LiveEventBus and AppEventBus are other names for this same bus and share its channels.
 */
public final class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because the HashMap is not thread-safe: two first calls for one key from
     * different threads could otherwise each create a channel and one of them would be lost. A
     * null key is accepted like any other key.
     */
    public synchronized MutableLiveData<Object> with(String key) {
        MutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        return channel;
    }

    /**
     * The channel of key, typed by the sender's and observer's agreement on its values.
     */
    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        // The type argument is never read; the double cast only retypes the same channel, so a
        // value of another type shows up as a ClassCastException where an observer uses it.
        return (MutableLiveData<T>) (MutableLiveData<?>) with(key);
    }

    public <T> MutableLiveData<T> withType(String key, Class<T> type) {
        return with(key, type);
    }
}
