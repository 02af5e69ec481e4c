/*
 * A TextWatcher that strips whitespace after each edit of one EditText, writing the cleaned text
 * back into the same Editable and repositioning the cursor.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps typed text free of spaces and line breaks, which no account, password or code field
 * accepts: what the user types or pastes is written back without them, keeping the cursor in place.
 */
public class EditTextWatcher implements TextWatcher {

    private final EditText editText;
    /**
     * Set while this watcher rewrites the text, because replace fires afterTextChanged again on
     * this watcher.
     */
    private boolean editing;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing || s == null) {
            return;
        }
        String text = s.toString();
        // \s covers spaces, tabs and line breaks alike.
        String cleaned = text.replaceAll("[\\s]", "");
        // Returning early when nothing changed also ends the second callback triggered by the
        // replace below.
        if (cleaned.equals(text)) {
            return;
        }
        editing = true;
        // The cursor moves back by the number of removed characters: "ab c" with the cursor at 4
        // becomes "abc" with the cursor at 3.
        int cursor = editText.getSelectionStart() - (text.length() - cleaned.length());
        s.replace(0, s.length(), cleaned);
        // The cursor is clamped to 0..length so setSelection never gets an out-of-range index.
        editText.setSelection(Math.max(0, Math.min(cursor, cleaned.length())));
        editing = false;
    }
}
