/*
 * Turns ImageItem entries into PictureSelector LocalMedia objects and opens its preview activity
 * at a chosen position, with Glide as the image engine and the download button shown. start does
 * the work, and launch and show (a single item at index 0) lead into it. toLocalMedia decides for
 * each item which address to use and whether it is a video.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens the full-screen image/video preview for a list of ImageItem (host is the thumbnail, ip
 * the full image or video, enabled marks a video). Local paths and http(s) URLs both work.
 */
public final class ImagePreviewLauncher {

    private ImagePreviewLauncher() {
    }

    public static void start(Context context, List<ImageItem> items, int position) {
        // The early return on an empty list matters, because the clamp below would otherwise yield
        // index 0 into nothing.
        if (context == null || items == null || items.isEmpty()) {
            return;
        }
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (ImageItem item : items) {
            medias.add(toLocalMedia(item));
        }
        // An index past either end shows the nearest item instead of failing.
        int index = Math.max(0, Math.min(position, medias.size() - 1));
        // With three items, position 5 becomes min(5, 2) = 2 and position -1 becomes max(0, -1) =
        // 0.
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideImageEngine.getInstance())
                .isHidePreviewDownload(false)
                .startActivityPreview(index, false, medias);
    }

    public static void launch(Context context, List<ImageItem> items, int position) {
        start(context, items, position);
    }

    public static void show(Context context, ImageItem item) {
        if (item != null) {
            start(context, Collections.singletonList(item), 0);
        }
    }

    static LocalMedia toLocalMedia(ImageItem item) {
        // The full-size address wins; the thumbnail is used only when getIp is null or empty.
        String url = !TextUtils.isEmpty(item.getIp()) ? item.getIp() : item.getHost();
        String mimeType = item.isEnabled() ? PictureMimeType.ofMP4() : PictureMimeType.ofJPEG();
        LocalMedia media;
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            media = LocalMedia.generateHttpAsLocalMedia(url, mimeType);
        } else {
            media = LocalMedia.generateLocalMedia(url, mimeType);
        }
        return media;
    }
}
