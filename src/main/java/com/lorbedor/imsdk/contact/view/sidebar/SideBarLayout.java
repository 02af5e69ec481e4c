/*
 * Vertical index of letters, built by setSidebarList as one TextView child per letter. The layout
 * takes every touch itself, maps the finger's y to the child under it, highlights that child
 * through selectWord and reports its letter to the listener. selectWord is also how the list keeps
 * the highlight in step while scrolling. selectedWord records the current letter, so repeated
 * calls with the same letter do nothing.
 */
package com.lorbedor.imsdk.contact.view.sidebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lorbedor.imsdk.contact.R;

import java.util.Arrays;

/**
 * The letter index beside the friends list: one row per index letter; touching or sliding over it
 * reports the letter under the finger, and the list reports back the letter of its first visible
 * row, which is then highlighted.
 */
public class SideBarLayout extends LinearLayout {

    /**
     * Told the letter under the finger while the index is touched.
     */
    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }

    /**
     * Kept in the same order as the child views; null after setSidebarList(null).
     */
    private String[] sidebarList;
    private String selectedWord;
    private OnLetterSelectedListener listener;

    public SideBarLayout(Context context) {
        this(context, null);
    }

    public SideBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setSideBarLayout(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    public String[] getSidebarList() {
        return sidebarList;
    }

    /**
     * Shows these letters, top to bottom, and forgets the highlighted one.
     */
    public void setSidebarList(String[] letters) {
        // The array is copied so that later changes to the caller's array cannot drift from the
        // child views.
        sidebarList = letters == null ? null : Arrays.copyOf(letters, letters.length);
        // Cleared because the old children are removed, so the next selectWord call repaints the
        // new rows even for the same letter.
        selectedWord = null;
        removeAllViews();
        if (sidebarList == null) {
            return;
        }
        for (String letter : sidebarList) {
            TextView tv = new TextView(getContext());
            tv.setText(letter);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.contact_sidebar_text));
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Highlights the letter of the first visible row; a letter not in the index clears it.
     */
    public void selectWord(String word) {
        // Skips repainting when the letter is unchanged; a null word always repaints and resets
        // every row to the normal colour.
        if (word != null && word.equals(selectedWord)) {
            return;
        }
        selectedWord = word;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean selected = word != null && word.contentEquals(tv.getText());
            tv.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.contact_sidebar_selected : R.color.contact_sidebar_text));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepts, so the child TextViews never receive touches and every event reaches
        // onTouchEvent.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Down and move both map the finger, so sliding from A to C reports A, B and C in turn; a
        // y that falls on no row reports nothing but still consumes the event.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            String letter = letterAt(event.getY());
            if (letter != null) {
                selectWord(letter);
                if (listener != null) {
                    listener.onLetterSelected(letter);
                }
            }
            return true;
        }
        // Up and cancel are consumed so the gesture ends here, and the highlight stays on the last
        // letter.
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || super.onTouchEvent(event);
    }

    private String letterAt(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            // Child bounds are in this layout's coordinates, the same as event.getY(), so no
            // offset is needed.
            if (y >= tv.getTop() && y < tv.getBottom()) {
                return tv.getText().toString();
            }
        }
        return null;
    }
}
