/*
 * A static, synchronized table from chat type to Provider. Callers register once per type, check
 * with isRegistered and fetch with get to build message rows.
 */
package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorbedor.im.chat.viewholder.BaseMessageHolder;

/**
 * Message-row holder factories by chat type (0 private, 1 group). The first provider registered
 * for a chat type is kept; later registrations for the same type are ignored by callers that
 * check isRegistered first.
 */
public final class HolderRegistry {

    /**
     * SparseArray keys on int without boxing. Every access goes through the class lock, because
     * the methods are static synchronized.
     */
    private static final SparseArray<Provider> PROVIDERS = new SparseArray<>();

    private HolderRegistry() {
    }

    public static synchronized boolean isRegistered(int chatType) {
        return PROVIDERS.get(chatType) != null;
    }

    /**
     * put replaces any provider already stored for the type. Keeping the first one therefore
     * depends on callers checking isRegistered first.
     */
    public static synchronized void register(int chatType, Provider provider) {
        PROVIDERS.put(chatType, provider);
    }

    /**
     * Returns null when nothing is registered for the type.
     */
    public static synchronized Provider get(int chatType) {
        return PROVIDERS.get(chatType);
    }

    /**
     * Makes a message row holder for one chat type.
     */
    public interface Provider {
        int getChatType();

        BaseMessageHolder create(ViewGroup parent, boolean isSelf);
    }
}
