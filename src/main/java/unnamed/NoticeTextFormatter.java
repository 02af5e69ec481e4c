/*
 * Returns "" for a null notice or empty content; otherwise it returns the content reduced to a
 * single line.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.imsdk.db.greendao.GroupEntity;

/**
 * Text of a group notice for the one-line bar above the chat: the content with line breaks
 * folded into spaces and surrounding blanks trimmed.
 */
public final class NoticeTextFormatter {

    private NoticeTextFormatter() {
    }

    public static String format(GroupEntity.GroupNoticeDTO notice) {
        if (notice == null || TextUtils.isEmpty(notice.getContent())) {
            return "";
        }
        // Each run of line breaks becomes one space. Example: "Line1\r\n\r\nLine2 \n" becomes
        // "Line1 Line2".
        return notice.getContent().replaceAll("[\\r\\n]+", " ").trim();
    }
}
