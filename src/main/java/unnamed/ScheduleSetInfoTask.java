/*
 * run() checks the chat id, then posts the new freq with the signed-in user, the peer id and the
 * dialog type. It reports a bare onSuccess on the main thread. The reply body is parsed as Object
 * and never read.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.ScheduleSetInfoApi;

/**
 * Sets a chat's timed deletion (ScheduleSetInfoApi): messages older than freq (as the server
 * counts it; 0 turns it off) are deleted.
 */
public class ScheduleSetInfoTask extends SdkRequestTask {
    public String chatId;
    /**
     * Sent to the server unchanged; no range check is made here.
     */
    public int freq;
    public boolean isGroup;
    /**
     * Only onSuccess() and onFail(code, msg) of this ConferenceCallback are called.
     */
    public ConferenceCallback callback;

    public ScheduleSetInfoTask(String chatId, int freq, boolean isGroup, ConferenceCallback callback) {
        this.chatId = chatId;
        this.freq = freq;
        this.isGroup = isGroup;
        this.callback = callback;
    }

    @Override
    protected void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    @Override
    public void run() {
        if (isMissing(chatId)) {
            return;
        }
        HttpData<Object> reply = send(new ScheduleSetInfoApi()
                        .setUserUid(userUid())
                        .setPeerId(chatId)
                        .setDialogType(dialogTypeOf(isGroup))
                        .setFreq(freq),
                new ResponseClass<HttpData<Object>>() {
                });
        if (reply == null) {
            return;
        }
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
