/*
 * Success hands back the resulting conversation; failure gives a code, such as 1401 for not found,
 * and a message.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.ConversationEntity;

/** Result of a conversation change (create, update, pin, mute, delete). */
public interface ConversationCallback {

    void onSuccess(ConversationEntity conversation);

    void onFail(int code, String msg);
}
