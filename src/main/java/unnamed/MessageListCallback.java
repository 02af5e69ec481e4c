package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.List;

/**
 * 消息列表拉取完成的回调接口
 */
public interface MessageListCallback {
    /**
     * 消息列表拉取完成
     * @param messages 拉取到的消息列表
     * @param isLast 是否是最后一批消息
     * @param isSuccess 拉取是否成功
     */
    void onMessagesReceived(List<MsgBean> messages, boolean isLast, boolean isSuccess);
}
