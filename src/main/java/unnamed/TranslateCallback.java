package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;

/**
 * Translation progress of chat messages, from TranslateMessageManager on the main thread.
 */
public interface TranslateCallback {

    /** A manual translation failed with the server's code (40056 no binding, 40422 no balance). */
    void onTranslateFail(MsgBean msgBean, int code);

    /** The message's translation changed (started or finished); show its current state. */
    void onTranslateSuccess(MsgBean msgBean);

    /** The automatic translation of a message being sent failed with the server's code. */
    void onAutoTranslateFail(MsgBean msgBean, int sendStatus, int code);

    /** The send and translate status of an automatically translated message changed. */
    void onTranslateStatusChanged(MsgBean msgBean, int sendStatus, int translateStatus);
}
