package com.lorbedor.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.im.AppStart;
import com.lorbedor.im.ImPeer;
import com.lorbedor.im.SplashActivity;
import com.lorbedor.imsdk.netty.im.utils.CallbackUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.netty.channel.nio.NioEventLoopGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.ImClientManager;
import unnamed.OnlineStatusListener;
import unnamed.OnlineStatusNotifier;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * A logged-in start refreshes the token and asks for the main screen by its class name; opened,
 * it signs the IM link in, shows the conversation tab (messages tab checked) listing a chat whose
 * message arrived while the user was offline, with its last message and unread count, which opening
 * the chat clears; the contacts and mine tabs open from the navigation. A recreated main screen
 * reports a friend's status change once.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandIn standIn;
    private final NioEventLoopGroup peers = new NioEventLoopGroup(1);

    @Before
    public void setUp() throws Exception {
        standIn = AppStart.backend();
    }

    @After
    public void tearDown() {
        AppStart.stop(standIn);
        peers.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    @Test
    public void aLoggedInStartOpensTheMainScreenOnTheConversationTab() throws Exception {
        String[] uidAndToken = standIn.accounts.addSignedInAccount("alice", "secret1");
        LoginModel model = new LoginModel();
        model.setUserName("alice");
        model.setUserUID(uidAndToken[0]);
        model.setToken(uidAndToken[1]);
        AppConfig.getInstance().saveLoginModel(model);
        AppStart.plainContactStore(uidAndToken[0]);
        // Bob, signed in elsewhere, writes to alice while she is offline.
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        new ImPeer(standIn.im, peers).open().auth(bob[0], bob[1]).send(ImPeer.text(bob[0], uidAndToken[0], "hello while away"));
        AppStart.await("held for alice", () -> standIn.im.pendingFor(uidAndToken[0]) == 1);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppStart.next(splash, 30);
        assertEquals("com.lorbedor.im.activity.MainActivity", next.getComponent().getClassName());
        // The start took the token-refresh path: the stored login holds the new token.
        assertNotEquals(uidAndToken[1], AppConfig.getInstance().getLoginModel().getToken());

        FragmentActivity main = (FragmentActivity) AppStart.open(next);
        ShadowLooper.idleMainLooper();
        // The main screen signs the SDK in: the IM link authenticates with the refreshed token.
        for (int i = 0; i < 300 && !standIn.im.isOnline(uidAndToken[0]); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("the IM link authenticated", standIn.im.isOnline(uidAndToken[0]));

        Fragment conversations = main.getSupportFragmentManager().findFragmentById(R.id.main_tab_content);
        assertEquals("com.lorbedor.im.fragment.ConversationFragment", conversations.getClass().getName());
        assertTrue(conversations.isVisible());
        assertEquals(View.VISIBLE, conversations.getView().findViewById(R.id.fragment_conversation_rv).getVisibility());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_msg)).isChecked());

        RecyclerView list = conversations.getView().findViewById(R.id.fragment_conversation_rv);
        AppStart.await("bob's chat listed with its last message and one unread",
                () -> AppStart.itemShowing(list, "hello while away") != null && "1".equals(unreadOf(list, "bob")));
        assertNotEquals("", ((TextView) AppStart.itemShowing(list, "hello while away").findViewById(R.id.item_conversation_time_tv)).getText().toString());
        AppStart.itemShowing(list, "hello while away").findViewById(R.id.ll_content).performClick();
        Intent chat = AppStart.next(main, 5);
        assertEquals("com.lorbedor.im.chat.activity.SingleChatActivity", chat.getComponent().getClassName());
        assertEquals(bob[0], chat.getStringExtra("chatId"));
        AppStart.open(chat);
        // The row keeps its last message.
        AppStart.await("opening the chat read it", () -> "".equals(unreadOf(list, "hello while away")));

        ((RadioButton) main.findViewById(R.id.rb_contact)).performClick();
        ShadowLooper.idleMainLooper();
        Fragment contacts = main.getSupportFragmentManager().findFragmentByTag("com.lorbedor.imsdk.contact.fragment.FriendFragment");
        assertTrue(contacts.isVisible());
        assertFalse(conversations.isVisible());
        assertNotNull(contacts.getChildFragmentManager().findFragmentByTag("contact_list_0").getView());

        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        ShadowLooper.idleMainLooper();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("com.lorbedor.im.fragment.MineFragment");
        assertTrue(mine.isVisible());
        assertFalse(contacts.isVisible());
    }

    @Test
    public void aFriendComingOnlineIsReportedOnceAfterTheMainScreenIsRecreated() throws Exception {
        String alice = AppStart.signIn(standIn, "alice", "secret-alice");
        String bob = standIn.accounts.addSignedInAccount("bob", "secret-bob")[0];
        AppStart.plainContactStore(alice);
        // A fresh process: no main screen of an earlier test listens.
        ImClientManager.getInstance().onlineStatusListeners.clear();
        Intent next = AppStart.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 30);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        AppStart.await("the IM link up", () -> standIn.im.isOnline(alice));
        main.recreate();
        ShadowLooper.idleMainLooper();

        List<String> heard = new ArrayList<>();
        OnlineStatusListener listener = (online, uid, extra) -> heard.add(uid + (online ? " online" : " offline"));
        OnlineStatusNotifier.getInstance().addListener(listener);
        try {
            CallbackUtils.updateOnlineStatus(true, bob, "{\"ip\":\"10.0.0.2\",\"area\":\"Lisbon\"}");
            AppStart.await("bob's status reported", () -> !heard.isEmpty());
            assertEquals(List.of(bob + " online"), heard);
        } finally {
            OnlineStatusNotifier.getInstance().removeListener(listener);
        }
    }

    /** The unread count the row showing [text] shows ("" when it shows none); null without such a row. */
    private static String unreadOf(RecyclerView list, String text) {
        View row = AppStart.itemShowing(list, text);
        TextView unread = row == null ? null : row.findViewById(R.id.item_conversation_unread_tv);
        return unread == null ? null : unread.isShown() ? unread.getText().toString() : "";
    }
}
