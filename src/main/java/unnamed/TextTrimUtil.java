/*
 * Keeps one shared, read-only word list in a volatile field that init and reset replace whole.
 * trim on any thread therefore works on a single consistent snapshot without locking. trim
 * lower-cases the text and each word in Locale.ROOT, finds their occurrences, and writes '*' over
 * the same positions in a copy of the original text.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.base.db.SensitiveWordManager;
import com.lorbedor.base.db.model.SensitiveWordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Masks the server's sensitive ("trim") words in text a user sends. init loads the words stored
 * for the current server (SensitiveWordManager) and is called again when the server pushes an
 * update; reset forgets them (the server changed). Each occurrence is replaced by as many '*' as
 * it has characters, so positions in the text stay valid.
 */
public final class TextTrimUtil {

    /**
     * Empty until init runs; after init it is an unmodifiable list sorted longest first.
     */
    private static volatile List<String> words = Collections.emptyList();

    private TextTrimUtil() {
    }

    public static void init() {
        List<String> loaded = new ArrayList<>();
        try {
            List<SensitiveWordEntity> entities = SensitiveWordManager.getInstance()
                    .getSensitiveWord(AppConfig.getInstance().getEnterpriseId());
            if (entities != null) {
                for (SensitiveWordEntity entity : entities) {
                    if (!TextUtils.isEmpty(entity.getWordText())) {
                        loaded.add(entity.getWordText());
                    }
                }
            }
        } catch (Exception e) {
            // A failed load still reaches the assignment below, so the list becomes empty rather
            // than keeping the words loaded before.
            LogHelper.warn("TextTrimUtil", "sensitive words not loaded, e=" + e);
        }
        // Longer words first, so a word that contains a shorter one is masked whole.
        loaded.sort((a, b) -> b.length() - a.length());
        words = Collections.unmodifiableList(loaded);
    }

    public static void reset() {
        words = Collections.emptyList();
    }

    /** The text with every sensitive word masked, ignoring case; null stays null. */
    public static String trim(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // The field is read once so that a concurrent init or reset cannot swap the list in the
        // middle of the loop.
        List<String> current = words;
        if (current.isEmpty()) {
            return content;
        }
        StringBuilder result = new StringBuilder(content);
        String lower = content.toLowerCase(Locale.ROOT);
        for (String word : current) {
            String needle = word.toLowerCase(Locale.ROOT);
            int from = 0;
            int at;
            while ((at = lower.indexOf(needle, from)) >= 0) {
                // The bound on result.length() keeps writes inside the original text if
                // lower-casing changed the length.
                for (int i = at; i < at + needle.length() && i < result.length(); i++) {
                    result.setCharAt(i, '*');
                }
                // The search resumes after each match, so matches never overlap: in "aaa" the word
                // "aa" masks only the first two characters, giving "**a".
                from = at + needle.length();
            }
        }
        return result.toString();
    }
}
