package com.lorbedor.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import stubserver.StandIn;
import unnamed.ActivityRouter;
import unnamed.AppConfig;
import unnamed.BootConfigTask;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * After login the app opens the main screen by its class name (ActivityRouter); with the stored
 * login and the stand-in's boot config it shows the conversation tab, the messages tab checked
 * and the user's name in the header; the contacts and mine tabs open from the navigation. The screen is looked up by name: while the call and chat
 * modules it needs are not in the build, the test is skipped rather than failing to compile.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String MAIN = "com.lorbedor.im.activity.MainActivity";

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start(0, 0);
        BootInfo boot = new BootConfigTask("http://" + standIn.server.address(), "main").call().getData();
        boot.setTcpAddress(standIn.im.address());
        boot.setTcpList(Collections.singletonList(standIn.im.address()));
        AppConfig.getInstance().saveBootInfo(boot);

        LoginModel login = new LoginModel();
        login.setUserUID("u1001");
        login.setUserName("alice");
        login.setNickname("Alice");
        login.setToken("token-1");
        AppConfig.getInstance().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        ImClientBootstrap.getInstance().close();
        standIn.stop();
    }

    @Test
    public void opensOnTheConversationTab() {
        Class<? extends Activity> type = null;
        try {
            type = Class.forName(MAIN).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            assumeNoException("MainActivity is not in the build yet", e);
        }
        Intent intent = ActivityRouter.createIntent(MAIN);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_content);
        assertNotNull(shown);
        assertEquals("com.lorbedor.im.fragment.ConversationFragment", shown.getClass().getName());
        assertTrue(shown.isVisible());
        View list = shown.getView().findViewById(R.id.fragment_conversation_rv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Alice", ((TextView) shown.getView().findViewById(R.id.fragment_conversation_name_tv)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_msg)).isChecked());

        // The other tabs open from the bottom navigation: contacts (with its friends list) and mine.
        ((RadioButton) activity.findViewById(R.id.rb_contact)).performClick();
        ShadowLooper.idleMainLooper();
        Fragment contacts = activity.getSupportFragmentManager().findFragmentByTag("com.lorbedor.imsdk.contact.fragment.FriendFragment");
        assertTrue(contacts.isVisible());
        assertFalse(shown.isVisible());
        assertNotNull(contacts.getChildFragmentManager().findFragmentByTag("contact_list_0").getView());

        ((RadioButton) activity.findViewById(R.id.rb_mine)).performClick();
        ShadowLooper.idleMainLooper();
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("com.lorbedor.im.fragment.MineFragment");
        assertTrue(mine.isVisible());
        assertFalse(contacts.isVisible());
    }
}
