package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Opens the gallery picker for the various screens (chat, broadcast, avatar, stickers, complaint,
 * QR scan) and turns a picked LocalMedia into a readable File, copying content:// media into the
 * cache when needed; also grabs a video's first frame as a JPEG cover.
 */
public final class MediaFileUtil {
    /** Most items the chat and complaint pickers let the user choose at once. */
    public static final int MAX_MULTI_SELECT = 9;

    private MediaFileUtil() {
    }

    /**
     * Every picker starts here, so all of them share the Glide image engine and differ only in the
     * options set afterwards.
     */
    private static PictureSelectionModel gallery(Context context, int mimeType) {
        return PictureSelector.create(context)
                .openGallery(mimeType)
                .setImageEngine(GlideImageEngine.getInstance());
    }

    /**
     * Chat picker: up to MAX_MULTI_SELECT photos and videos, each at most maxSizeMb megabytes.
     */
    public static void openMediaPicker(Context context, long maxSizeMb, OnResultCallbackListener<LocalMedia> listener) {
        gallery(context, SelectMimeType.ofAll())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isWithSelectVideoImage(true)
                .setMaxSelectNum(MAX_MULTI_SELECT)
                .setMaxVideoSelectNum(MAX_MULTI_SELECT)
                .setSelectMaxFileSize(maxSizeMb * 1024)
                .isGif(true)
                .forResult(listener);
    }

    /**
     * One photo or video of at most maxSizeMb megabytes, as a broadcast attachment.
     */
    public static void openImageVideoPicker(Context context, long maxSizeMb, OnResultCallbackListener<LocalMedia> listener) {
        pick(context, maxSizeMb, listener);
    }

    /**
     * One photo or video of at most maxSizeMb megabytes.
     */
    public static void pick(Context context, long maxSizeMb, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectionModel model = gallery(context, SelectMimeType.ofAll())
                .setSelectionMode(SelectModeConfig.SINGLE);
        // Only a positive maxSizeMb sets a cap; 0 or less leaves the picker's own limit in place.
        if (maxSizeMb > 0) {
            model.setSelectMaxFileSize(maxSizeMb * 1024);
        }
        model.forResult(listener);
    }

    /**
     * One still photo (no GIF), e.g. for an avatar.
     */
    public static void pickImage(Context context, OnResultCallbackListener<LocalMedia> listener) {
        gallery(context, SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isGif(false)
                .forResult(listener);
    }

    /**
     * One photo, GIFs included, e.g. a sticker to collect.
     */
    public static void openImagePicker(Context context, OnResultCallbackListener<LocalMedia> listener) {
        gallery(context, SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isGif(true)
                .forResult(listener);
    }

    /**
     * One photo from the album, e.g. a QR code picture to decode.
     */
    public static void openAlbum(Context context, OnResultCallbackListener<LocalMedia> listener) {
        // Unlike the other single-photo pickers, this one hides the camera entry, so only album
        // pictures come back.
        gallery(context, SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(false)
                .forResult(listener);
    }

    /**
     * Up to MAX_MULTI_SELECT photos and videos, starting with the given items already checked.
     */
    public static void pickMedia(Context context, List<LocalMedia> selected, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectionModel model = gallery(context, SelectMimeType.ofAll())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isWithSelectVideoImage(true)
                .setMaxSelectNum(MAX_MULTI_SELECT)
                .setMaxVideoSelectNum(MAX_MULTI_SELECT);
        // A null or empty selected list opens the picker with nothing checked.
        if (selected != null && !selected.isEmpty()) {
            model.setSelectedData(selected);
        }
        model.forResult(listener);
    }

    /**
     * A readable File for the picked media: the sandbox copy, the real path or the plain path,
     * in that order; content:// media is copied into the cache first. Null when nothing can be
     * read.
     */
    public static File getRealFile(Context context, LocalMedia media) {
        if (media == null) {
            return null;
        }
        // Candidates are tried in this order; a later one is used only when the earlier ones are
        // empty or cannot be read.
        String[] candidates = {media.getSandboxPath(), media.getRealPath(), media.getPath()};
        for (String path : candidates) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            if (path.startsWith("content://")) {
                File copy = copyToCache(context, Uri.parse(path), media.getFileName());
                if (copy != null) {
                    return copy;
                }
                continue;
            }
            File file = path.startsWith("file://") ? new File(Uri.parse(path).getPath()) : new File(path);
            // Only an existing regular file counts; a missing path or a directory falls through to
            // the next candidate.
            if (file.isFile()) {
                return file;
            }
        }
        // When all three candidates are empty or unreadable, the result is null.
        return null;
    }

    /**
     * Same lookup and result as getRealFile.
     */
    public static File getLocalFile(Context context, LocalMedia media) {
        return getRealFile(context, media);
    }

    public static File getMediaFile(Context context, LocalMedia media) {
        return getRealFile(context, media);
    }

    public static File toFile(Context context, LocalMedia media) {
        return getRealFile(context, media);
    }

    /**
     * The first frame of the video as a JPEG in the cache; null when it cannot be read.
     */
    public static File createVideoThumbnail(Context context, File video) {
        // A null context or video, or a path that is not an existing file, gives null before any
        // retriever is made.
        if (context == null || video == null || !video.isFile()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(video.getPath());
            // Time 0 with OPTION_CLOSEST_SYNC takes the sync frame nearest the start of the video.
            frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            // release sits in its own try, so an error there cannot replace the result already
            // chosen.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
        // When no frame comes back, no cover file is written.
        if (frame == null) {
            return null;
        }
        // The name is cover_ plus the current time in milliseconds, inside the cache media folder.
        File out = new File(cacheDir(context), "cover_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 85, os);
        } catch (IOException e) {
            return null;
        } finally {
            // The bitmap is recycled whether or not writing worked, so it must not be used after
            // this point.
            frame.recycle();
        }
        return out;
    }

    public static File createVideoCover(Context context, File video) {
        return createVideoThumbnail(context, video);
    }

    private static File copyToCache(Context context, Uri uri, String name) {
        if (context == null) {
            return null;
        }
        // A media item without a file name gets the current time in milliseconds as its name.
        String fileName = TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name;
        // The time prefix keeps repeated copies of the same name apart, e.g. <millis>_photo.jpg.
        File out = new File(cacheDir(context), System.currentTimeMillis() + "_" + fileName);
        // Try-with-resources closes both streams, also when the copy fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // openInputStream can return null; the caller then gets null and tries its next
            // candidate.
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; up to 8 KB move per
            // pass.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException | SecurityException e) {
            out.delete();
            return null;
        }
        return out;
    }

    private static File cacheDir(Context context) {
        // The media folder sits under the app's cache dir, which the system may clear, so these
        // files are not kept for good.
        File dir = new File(context.getCacheDir(), "media");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
