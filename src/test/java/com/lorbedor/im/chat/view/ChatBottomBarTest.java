/*
 * Drives ChatBottomBar's mention handling directly on its EditText, outside any activity. Text and
 * caret position are set on getInput, then insertAtMember or insertAtUser adds a mention.
 * getAtInfo reports each mention as a map with uid, name, start and end, ordered by position in
 * the text. Later tests check that replacing the text drops mentions, and that the mute hint hides
 * the input area.
 */
package com.lorbedor.im.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mentions in the chat input: a picked person replaces the "@" the user typed, is reported with
 * the text on send, and is dropped once the "@name" is deleted from the text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBottomBarTest {

    private ChatBottomBar bar;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The theme is set before the bar is built, since AppCompat widgets inflated without an
        // AppCompat theme throw during inflation.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Utils.init(app);
        bar = new ChatBottomBar(app);
    }

    @Test
    public void typedAtIsReplacedByThePickedPerson() {
        bar.getInput().setText("hi @");
        // The caret goes to index 4, just after the typed "@" in "hi @".
        bar.getInput().setSelection(4);

        bar.insertAtMember("Ann", "u1", false);

        // The typed "@" is reused rather than doubled, and a space follows the name.
        assertEquals("hi @Ann ", bar.getInput().getText().toString());
        ArrayList<HashMap<String, Object>> atInfo = bar.getAtInfo();
        assertEquals(1, atInfo.size());
        assertEquals("u1", atInfo.get(0).get("uid"));
        assertEquals("Ann", atInfo.get(0).get("name"));

        // A person picked later but placed earlier comes first, with the offsets of the name.
        bar.getInput().setSelection(0);
        bar.insertAtUser("u2", "Bob");
        atInfo = bar.getAtInfo();
        assertEquals("u2", atInfo.get(0).get("uid"));
        assertEquals(1, atInfo.get(0).get("start"));
        assertEquals(4, atInfo.get(0).get("end"));
        assertEquals(9, atInfo.get(1).get("start"));
    }

    @Test
    public void twoPeopleOfOneNameAreEachReportedAtTheirOwnPlace() {
        bar.insertAtUser("u1", "Bob");
        // Each insert goes at the caret, which sits after the first "@Bob " (0 to 5), so the
        // second name starts at 6. Equal names are told apart by position, not by searching the
        // text.
        bar.insertAtUser("u2", "Bob");

        ArrayList<HashMap<String, Object>> atInfo = bar.getAtInfo();
        assertEquals(2, atInfo.size());
        assertEquals(1, atInfo.get(0).get("start"));
        assertEquals(6, atInfo.get(1).get("start"));
    }

    @Test
    public void deletedMentionIsNotReported() {
        bar.insertAtUser("u2", "Bob");
        assertEquals(1, bar.getAtInfo().size());

        // The text is replaced outright, with no key events, and the mention is still dropped, so
        // the check runs against the current text.
        bar.getInput().setText("no mention left");

        assertTrue(bar.getAtInfo().isEmpty());
    }

    @Test
    public void muteHintReplacesTheInput() {
        bar.showEstoppelHint("muted");
        // The input area is found through the root view, since it is not a direct child of the
        // input.
        assertEquals(View.GONE, bar.getInput().getRootView().findViewById(
                com.lorbedor.im.chat.R.id.chat_bar_input_area).getVisibility());
        bar.hideEstoppelHint();
        assertEquals(View.VISIBLE, bar.getInput().getRootView().findViewById(
                com.lorbedor.im.chat.R.id.chat_bar_input_area).getVisibility());
    }
}
