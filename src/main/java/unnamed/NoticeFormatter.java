/*
 * Null notices and null content both give "". Otherwise only leading and trailing whitespace is
 * removed; inner line breaks stay.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.GroupEntity;

/**
 * Text shown for a group notice: its content without surrounding blank lines; "" for no notice.
 */
public final class NoticeFormatter {

    private NoticeFormatter() {
    }

    public static String formatContent(GroupEntity.GroupNoticeDTO notice) {
        if (notice == null || notice.getContent() == null) {
            return "";
        }
        // Example: "\n  Hello\nWorld \n" becomes "Hello\nWorld".
        return notice.getContent().replaceAll("^\\s+|\\s+$", "");
    }
}
