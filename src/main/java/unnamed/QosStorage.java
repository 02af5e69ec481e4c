/*
 * Gives named access to three MMKV files used for delivery tracking. Each accessor wraps the file
 * of a fixed id in a new Store. Store offers only reads and removal, so writes into these files
 * happen elsewhere.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * The IM link's local delivery-guarantee stores, each a key-value file: acks waiting for their
 * message (keys "msgId@target" + user id + "_ack_qos" / "_ack_group_qos"), messages kept before
 * sending (the serialized IMMessage under a key ending with the user id), and the recipient of a
 * message by message id.
 */
public final class QosStorage {
    private static final String ACK_STORE = "im_qos_ack";
    private static final String PRE_SEND_STORE = "im_qos_pre_send";
    private static final String RECIPIENT_STORE = "im_qos_recipient";

    private QosStorage() {
    }

    /**
     * Every call makes a new Store, and Stores made with the same id open the same MMKV file, so
     * they see each other's removals.
     */
    public static Store ackStore() {
        return new Store(ACK_STORE);
    }

    public static Store preSendStore() {
        return new Store(PRE_SEND_STORE);
    }

    public static Store recipientStore() {
        return new Store(RECIPIENT_STORE);
    }

    /** One store; a missing key reads as null. */
    public static final class Store {
        private final MMKV kv;

        /**
         * Package-private, so Stores are made only in this package.
         */
        Store(String id) {
            kv = MMKV.mmkvWithID(id);
        }

        public boolean contains(String key) {
            return kv.containsKey(key);
        }

        public String getString(String key) {
            // Decodes with a null default, so a missing key gives null rather than "".
            return kv.decodeString(key, null);
        }

        public byte[] getBytes(String key) {
            return kv.decodeBytes(key);
        }

        public void remove(String key) {
            kv.removeValueForKey(key);
        }

        /** Every key, or null when the store is empty. */
        public String[] allKeys() {
            return kv.allKeys();
        }
    }
}
