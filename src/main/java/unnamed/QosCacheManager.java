/*
 * Singleton that clears quality-of-service records kept in three QosStorage stores: ack entries,
 * pre-send messages and message recipients. Ack and pre-send keys carry the current user id read
 * from SdkManager's config at call time, so what matches depends on which user is configured when
 * the call runs.
 */
package unnamed;

import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.proto.message.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class QosCacheManager {
    public static QosCacheManager instance;

    public static QosCacheManager getInstance() {
        // Creation is locked on the class, so concurrent first calls build a single instance.
        synchronized (QosCacheManager.class) {
            if (instance == null) {
                instance = new QosCacheManager();
            }
        }
        return instance;
    }


    public void removeAckCache(String msgId, String toAppid) {
        Logger.d("【IMCORE 本地质量保证 清楚缓存的ack对象】id:" + msgId + "----" + toAppid);
        // The key is msgId + "@" + toAppid + userId + suffix, e.g. "m1@app2u9_ack_qos". Both the
        // one-to-one and the group ack entries are removed.
        QosStorage.ackStore().remove(msgId + "@" + toAppid + SdkManager.getInstance().getConfig().getUserId() + "_ack_qos");
        QosStorage.ackStore().remove(msgId + "@" + toAppid + SdkManager.getInstance().getConfig().getUserId() + "_ack_group_qos");
    }

    public void removePreSendMessage(String fp) {
        Logger.d("【IMCORE 本地质量保证 清除缓存的一个预发送消息】id:" + fp);
        String[] allKeys = QosStorage.preSendStore().allKeys();
        if (allKeys == null) {
            allKeys = new String[]{};
        }
        List<String> savedKeys = new ArrayList<>();
        for (String key : allKeys) {
            // Only pre-send entries whose key ends with the current user id are examined.
            if (key.endsWith(SdkManager.getInstance().getConfig().getUserId())) {
                savedKeys.add(key);
            }
        }
        // Walks the matching keys from last to first and stops after the first removal, so at most
        // one entry goes. Entries that fail to parse are skipped.
        for (int i = savedKeys.size() - 1; i >= 0; i--) {
            byte[] imMessageByte = QosStorage.preSendStore().getBytes(savedKeys.get(i));
            if (imMessageByte != null && imMessageByte.length > 0) {
                try {
                    IMMessage IMMessage = com.lorbedor.imsdk.proto.message.IMMessage.parseFrom(imMessageByte);
                    if (IMMessage.getDataType() == com.lorbedor.imsdk.proto.message.IMMessage.DataType.IMChatMessage) {
                        if (IMMessage.getChatMessage().getMsgId().equals(fp)) {

                            QosStorage.preSendStore().remove(savedKeys.get(i));
                            Logger.d("【IMCORE 本地质量保证 清除缓存的一个预发送消息成功】id:" + fp);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 删除这条消息的接收人
     */
    public String takeRecipient(String msgId) {
        Logger.d("【IMCORE 本地质量保证  删除这条消息的接收人】消息id:" + msgId);
        // Returns the stored recipient and deletes it in one step; a missing id gives "".
        if (QosStorage.recipientStore().contains(msgId)) {
            String value = QosStorage.recipientStore().getString(msgId);
            QosStorage.recipientStore().remove(msgId);
            return value;
        }
        return "";
    }
}
