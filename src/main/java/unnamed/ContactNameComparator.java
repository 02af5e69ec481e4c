/*
 * Sorts mixed list rows in one pass. unwrap turns subset friend nodes into their contacts, and
 * wordOf, pinyinOf and nameOf read the three sort keys from contacts or groups. compare applies
 * the keys in order and falls through to the next one only on a tie.
 */
package unnamed;

import com.lorbedor.imsdk.contact.adapter.ContactSubsetAdapter;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;

import java.util.Comparator;

/**
 * Orders contacts, groups and subset friend rows the way the lists show them: by index letter
 * (word) A to Z with "#" (names not starting with a letter, and disabled friends) last, then by
 * full pinyin, then by the name itself.
 */
public class ContactNameComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        String word1 = wordOf(o1);
        String word2 = wordOf(o2);
        boolean hash1 = isHash(word1);
        boolean hash2 = isHash(word2);
        if (hash1 != hash2) {
            // Hash rows go after letter rows: comparing word "A" with "#" gives hash1 false and
            // hash2 true, so -1 puts "A" first.
            return hash1 ? 1 : -1;
        }
        // All hash rows tie on the letter step, so among them the pinyin decides.
        if (!hash1) {
            // String.compareTo orders by character code, so an uppercase word sorts before any
            // lowercase one.
            int byWord = word1.compareTo(word2);
            if (byWord != 0) {
                return byWord;
            }
        }
        // A null pinyin counts as the empty string and so sorts before any non-empty pinyin.
        int byPinyin = nonNull(pinyinOf(o1)).compareTo(nonNull(pinyinOf(o2)));
        if (byPinyin != 0) {
            return byPinyin;
        }
        return nonNull(nameOf(o1)).compareTo(nonNull(nameOf(o2)));
    }

    private static boolean isHash(String word) {
        // Rows of any other type get a null word from wordOf and so join the hash group.
        return word == null || word.isEmpty() || "#".equals(word);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static Object unwrap(Object o) {
        if (o instanceof ContactSubsetAdapter.FriendNode) {
            return ((ContactSubsetAdapter.FriendNode) o).getContact();
        }
        return o;
    }

    private static String wordOf(Object o) {
        Object item = unwrap(o);
        if (item instanceof ContactEntity) {
            return ((ContactEntity) item).getWord();
        } else if (item instanceof GroupEntity) {
            return ((GroupEntity) item).getWord();
        }
        return null;
    }

    private static String pinyinOf(Object o) {
        Object item = unwrap(o);
        if (item instanceof ContactEntity) {
            return ((ContactEntity) item).getPinyin();
        } else if (item instanceof GroupEntity) {
            return ((GroupEntity) item).getPinyin();
        }
        return null;
    }

    private static String nameOf(Object o) {
        Object item = unwrap(o);
        if (item instanceof ContactEntity) {
            return ((ContactEntity) item).getNickNameOrRemark();
        } else if (item instanceof GroupEntity) {
            return ((GroupEntity) item).getGroupName();
        }
        // Objects other than contacts and groups fall back to toString for the final tie-break;
        // equal names give 0.
        return item == null ? null : item.toString();
    }
}
