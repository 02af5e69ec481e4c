/*
 * Singleton that starts one upload per outgoing media message and listens to every UploadManager
 * result, matching each result to its message through the tag it was sent with. Each tag stays in
 * uploading from send until the matching onSuccess or onFail removes it, so each tag is handled
 * once. A video takes two uploads in order: first its cover under fp plus -cover. Then, from the
 * cover's onSuccess, the video goes up under fp, with the cover address held in covers in between.
 */
package unnamed;

import com.lorbedor.base.oss.OssUploadType;
import com.lorbedor.base.oss.SimpleUploadListener;
import com.lorbedor.base.oss.UploadManager;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.imsdk.netty.im.utils.CallbackUtils;
import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads the file of an outgoing picture, video (its cover first), voice or file message through
 * UploadManager, tagged with the message's fp. On success the body carries the returned address
 * and the message is marked uploaded and posted (SdkManager.markUploadSuccess); on failure it is
 * marked failed and the chat is told (its send error callback).
 */
public final class MediaMessageUploader extends SimpleUploadListener {

    /**
     * This suffix tells a video's cover upload apart from its video upload, which uses the bare
     * fp.
     */
    private static final String COVER = "-cover";
    private static final MediaMessageUploader INSTANCE = new MediaMessageUploader();

    /** Messages whose upload runs, by tag. */
    private final Map<String, MsgBean> uploading = new ConcurrentHashMap<>();
    /** Cover addresses of videos whose video file is still going up, by fp. */
    private final Map<String, String> covers = new ConcurrentHashMap<>();
    /**
     * The listener is registered with UploadManager on the first upload only, so results are not
     * delivered twice.
     */
    private boolean registered;

    public static void upload(MsgBean msg) {
        INSTANCE.start(msg);
    }

    private void start(MsgBean msg) {
        if (!registered) {
            UploadManager.getInstance().registerListener(this);
            registered = true;
        }
        // Types 1, 2, 4 and 5 carry a local file; any other type has nothing to upload and is
        // marked uploaded at once.
        switch (msg.getMessageType()) {
            case 1:
                send(msg.getFp(), msg, msg.getImageMsgContent().getLocalPath(), OssUploadType.TYPE_IM_IMAGE);
                break;
            case 2:
                send(msg.getFp() + COVER, msg, msg.getVideoMsgContent().getThumbPath(), OssUploadType.TYPE_IM_IMAGE);
                break;
            case 4:
                send(msg.getFp(), msg, msg.getVoiceMsgContent().getPath(), OssUploadType.TYPE_IM_VOICE);
                break;
            case 5:
                send(msg.getFp(), msg, msg.getFileMsgContent().getPath(), OssUploadType.TYPE_IM_BIG_FILE);
                break;
            default:
                SdkManager.getInstance().markUploadSuccess(msg);
                break;
        }
    }

    private void send(String tag, MsgBean msg, String path, int type) {
        // The message is stored before the upload starts, so a result that arrives quickly still
        // finds it by tag.
        uploading.put(tag, msg);
        UploadManager.getInstance().upload(path, type, tag);
    }

    @Override
    public void onSuccess(String tag, UploadResult result) {
        // remove rather than get, so a tag is handled once, and a result for a tag not started
        // here finds nothing and is ignored.
        MsgBean msg = uploading.remove(tag);
        if (msg == null) {
            return;
        }
        String url = result.getUrl();
        switch (msg.getMessageType()) {
            case 1:
                msg.getImageMsgContent().setNetPath(url, "");
                // The content bytes are rebuilt from the updated body, so the message that is sent
                // carries the server address.
                msg.setContent(msg.getImageMsgContent().getImageMessage().toByteArray());
                break;
            case 2:
                if (tag.endsWith(COVER)) {
                    // The cover is up: the video follows, and both addresses go into the body.
                    covers.put(msg.getFp(), url);
                    send(msg.getFp(), msg, msg.getVideoMsgContent().getVideoPath(), OssUploadType.TYPE_IM_VIDEO);
                    return;
                }
                // covers.remove both reads the cover address saved when the cover succeeded and
                // clears that entry.
                msg.getVideoMsgContent().setNetPath(covers.remove(msg.getFp()), url);
                msg.setContent(msg.getVideoMsgContent().getVideoMessage().toByteArray());
                break;
            case 4:
                msg.getVoiceMsgContent().setNetPath(url);
                msg.setContent(msg.getVoiceMsgContent().getVoiceMessage().toByteArray());
                break;
            // Only type 5 gets here, since start sends no other type to UploadManager.
            default:
                msg.getFileMsgContent().setNetPath(url);
                msg.setContent(msg.getFileMsgContent().getFileMessage().toByteArray());
                break;
        }
        msg.setFilePath(url);
        SdkManager.getInstance().markUploadSuccess(msg);
    }

    @Override
    public void onFail(String tag, Exception e) {
        MsgBean msg = uploading.remove(tag);
        if (msg != null) {
            // A failed cover or video upload drops any saved cover address, so covers keeps
            // nothing for a failed message.
            covers.remove(msg.getFp());
            SdkManager.getInstance().markUploadFailed(msg);
            CallbackUtils.failCallback(msg, e);
        }
    }
}
