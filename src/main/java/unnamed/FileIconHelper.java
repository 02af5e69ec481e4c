/*
 * Maps a file name to a drawable for its type group and to a short upper-case tag, both based on
 * the extension returned by FileUtil.getFileExtension.
 */
package unnamed;

import androidx.annotation.DrawableRes;

import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.cache.file.FileUtil;

import java.util.Locale;

/**
 * Icon and short label shown for an attached file, chosen by the extension of its name.
 */
public final class FileIconHelper {

    private FileIconHelper() {
    }

    @DrawableRes
    public static int getIconRes(String fileName) {
        // The cases are lower-case string matches, so the result depends on the extension exactly
        // as FileUtil returns it.
        switch (FileUtil.getFileExtension(fileName)) {
            case "doc":
            case "docx":
            case "txt":
            case "rtf":
                // Text-like documents, including plain txt and rtf, share the document icon.
                return R.drawable.chat2_ic_file_doc;
            case "xls":
            case "xlsx":
            case "csv":
                return R.drawable.chat2_ic_file_sheet;
            case "ppt":
            case "pptx":
                return R.drawable.chat2_ic_file_slide;
            case "pdf":
                return R.drawable.chat2_ic_file_pdf;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "webp":
            case "bmp":
            case "heic":
                // Image formats shown as files, for example a picture sent as a file message, get
                // the image icon.
                return R.drawable.chat2_ic_file_image;
            case "mp4":
            case "mov":
            case "avi":
            case "mkv":
            case "3gp":
                return R.drawable.chat2_ic_file_video;
            case "mp3":
            case "wav":
            case "aac":
            case "m4a":
            case "amr":
            case "ogg":
                return R.drawable.chat2_ic_file_audio;
            case "zip":
            case "rar":
            case "7z":
            case "tar":
            case "gz":
                return R.drawable.chat2_ic_file_archive;
            // Unknown extensions, and names without an extension, all get the generic icon.
            default:
                return R.drawable.chat2_ic_file_other;
        }
    }

    /**
     * The extension in capitals, at most 4 letters ("DOCX", "PDF"); "" when there is none.
     */
    public static String getSuffixText(String fileName) {
        // Locale.ROOT keeps the capitals the same whatever the device language, for example
        // avoiding the Turkish dotted I.
        String ext = FileUtil.getFileExtension(fileName).toUpperCase(Locale.ROOT);
        // Cut to 4 letters so the label fits its badge: "docx" becomes "DOCX" and "markdown"
        // becomes "MARK".
        return ext.length() > 4 ? ext.substring(0, 4) : ext;
    }
}
