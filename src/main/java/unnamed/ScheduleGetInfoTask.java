/*
 * run() checks the chat id, then posts the query with the signed-in user, the chat as peer id and
 * its dialog type. It reads freq from the reply on the worker thread, then posts onSuccess to the
 * main thread. Failures reach onFail through the SdkRequestTask helpers.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.ScheduleGetInfoApi;

/**
 * Loads a chat's timed-deletion setting (ScheduleGetInfoApi); 0 when none is set.
 */
public class ScheduleGetInfoTask extends SdkRequestTask {
    public String chatId;
    public boolean isGroup;
    public ScheduleInfoCallback callback;

    public ScheduleGetInfoTask(String chatId, boolean isGroup, ScheduleInfoCallback callback) {
        this.chatId = chatId;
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
        HttpData<ScheduleGetInfoApi.Response> reply = send(new ScheduleGetInfoApi()
                        .setUserUid(userUid())
                        .setPeerId(chatId)
                        .setDialogType(dialogTypeOf(isGroup)),
                new ResponseClass<HttpData<ScheduleGetInfoApi.Response>>() {
                });
        if (reply == null) {
            return;
        }
        // A successful reply with no data body counts as success with freq 0, the same value as no
        // schedule set.
        int freq = reply.getData() != null ? reply.getData().getFreq() : 0;
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(freq);
            }
        });
    }
}
