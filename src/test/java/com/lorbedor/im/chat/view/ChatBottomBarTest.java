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
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Utils.init(app);
        bar = new ChatBottomBar(app);
    }

    @Test
    public void typedAtIsReplacedByThePickedPerson() {
        bar.getInput().setText("hi @");
        bar.getInput().setSelection(4);

        bar.insertAtMember("Ann", "u1", false);

        assertEquals("hi @Ann ", bar.getInput().getText().toString());
        ArrayList<HashMap<String, Object>> atInfo = bar.getAtInfo();
        assertEquals(1, atInfo.size());
        assertEquals("u1", atInfo.get(0).get("uid"));
        assertEquals("Ann", atInfo.get(0).get("name"));
    }

    @Test
    public void deletedMentionIsNotReported() {
        bar.insertAtUser("u2", "Bob");
        assertEquals(1, bar.getAtInfo().size());

        bar.getInput().setText("no mention left");

        assertTrue(bar.getAtInfo().isEmpty());
    }

    @Test
    public void muteHintReplacesTheInput() {
        bar.showEstoppelHint("muted");
        assertEquals(View.GONE, bar.getInput().getRootView().findViewById(
                com.lorbedor.im.chat.R.id.chat_bar_input_area).getVisibility());
        bar.hideEstoppelHint();
        assertEquals(View.VISIBLE, bar.getInput().getRootView().findViewById(
                com.lorbedor.im.chat.R.id.chat_bar_input_area).getVisibility());
    }
}
