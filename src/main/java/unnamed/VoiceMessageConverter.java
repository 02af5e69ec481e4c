/*
 * Fills a `MsgBean` from a voice payload. It stores the serialized `VoiceMessage` bytes as
 * content, sets type 4 and upload status 1, and marks it not uploaded and unread. The voice name
 * becomes the file name and, when non-empty, the file path.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.VoiceMessage;

public class VoiceMessageConverter extends BaseMessageConverter {
    @Override
    public void applyVoiceMessage(MsgBean msg, IMChatMessage imChatMessage) {
        VoiceMessage voiceMessage = imChatMessage.getVoiceMessage();
        msg.setMessageType(4);
        msg.setContent(voiceMessage.toByteArray());
        msg.setUpload(false);
        msg.setUploadFileStatus(1);
        msg.setIsRead(0);
        msg.setFileName(voiceMessage.getName());
        if (!TextUtils.isEmpty(voiceMessage.getName())) {
            msg.setFilePath(voiceMessage.getName());
        }
    }

}
