/*
 * A single callback that receives the config-upload message as parsed from the server.
 */
package unnamed;

import com.lorbedor.imsdk.proto.message.UserTranslateConfigUploadMessage;

/** Told by the SDK when the user's translation settings were changed on another device. */
public interface TranslateConfigUploadListener {
    void onTranslateConfigUpload(UserTranslateConfigUploadMessage msg);
}
