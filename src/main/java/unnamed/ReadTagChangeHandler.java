/*
 * Applies a server read-tag change to the peer's conversation. When the tag is 0, it also records
 * the conversation's last message id in a JSON map stored in MMKV under "readTag". It then
 * persists the conversation.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.proto.message.DialogReadTagChangeEventMessage;
import com.lorbedor.imsdk.proto.message.IMServerMessage;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class ReadTagChangeHandler implements ServerMessageHandler {

    @Override
    public void onMessage(IMServerMessage message, boolean isActive) {
        DialogReadTagChangeEventMessage readTagChange = message.getDialogReadTagChangeEventMessage();

        int readTag = readTagChange.getReadTag();
        String peerUid = readTagChange.getPeerUid();
        ConversationEntity conversation = ConversationManager.getInstance().setReadTag(peerUid, readTag);
        // No conversation was returned for this peer, so nothing is stored.
        if(null != conversation){
            if(0 == readTag){
//              本地存储未读标记
                MMKV mmkv = SharedPrefsManager.getMmkv();
                // Read-modify-write of the whole map. For example, stored {"a":"m1"} plus peer b
                // with last id m9 becomes {"a":"m1","b":"m9"}. A missing last id is stored as "".
                String map = mmkv.getString("readTag", "");
                Map<String, String> readTagMap = new HashMap<>();
                if (!TextUtils.isEmpty(map)) {
                    readTagMap = GsonUtils2.getGson().fromJson(map, new TypeToken<Map<String, String>>() {
                    }.getType());
                }
                readTagMap.put(conversation.getPeerUid(), !TextUtils.isEmpty(conversation.getLastMsgId()) ? conversation.getLastMsgId() : "");
                SharedPrefsManager.getMmkv().putString("readTag", GsonUtils2.getGson().toJson(readTagMap));
            }
            // The database update runs for every tag value, after any MMKV write.
            ConversationDao.update(conversation);
        }
    }
}
