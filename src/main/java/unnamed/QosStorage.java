package unnamed;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.mmkv.MMKV;

/**
 * The IM link's local delivery-guarantee stores: acks waiting for their message (keys
 * "msgId@target" + user id + "_ack_qos" / "_ack_group_qos"), messages kept before sending (the
 * serialized IMMessage under a key ending with the user id), and the recipient of a message by
 * message id.
 */
public final class QosStorage {
    private static final String ACK_STORE = "im_qos_ack";
    private static final String PRE_SEND_STORE = "im_qos_pre_send";
    private static final String RECIPIENT_STORE = "im_qos_recipient";

    private QosStorage() {
    }

    public static MMKV ackStore() {
        return MMKV.mmkvWithID(ACK_STORE);
    }

    public static MMKV preSendStore() {
        return MMKV.mmkvWithID(PRE_SEND_STORE);
    }

    public static SPUtils recipientStore() {
        return SPUtils.getInstance(RECIPIENT_STORE);
    }
}
