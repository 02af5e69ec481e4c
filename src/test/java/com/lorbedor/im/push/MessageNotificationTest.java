package com.lorbedor.im.push;

import static org.junit.Assert.assertEquals;
import static com.lorbedor.im.AppStart.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.AppStart;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.activity.SingleChatActivity;
import com.lorbedor.im.chat.activity.SystemNoticeListActivity;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.ChatMessageManager;
import unnamed.ConversationCallback;
import unnamed.ConversationManager;
import unnamed.PendingTask;
import unnamed.PushManager2;
import unnamed.SdkManager;
import unnamed.TimeUtil;
import unnamed.VibratorUtil;

/**
 * Message notifications: a message reaching the app in the background vibrates as the system
 * settings say (all on for a new user), none in a muted chat; in the foreground a system notice
 * vibrates once its notice list is closed again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppStart.backend();
    }

    @After
    public void tearDown() {
        AppStart.stop(standIn);
    }

    @Test
    public void anAnswerReachingTheAppInTheBackgroundVibrates() throws Exception {
        assertEquals(600L, answerInTheBackground(false));
    }

    @Test
    public void anAnswerInAMutedChatPlaysNothing() throws Exception {
        assertEquals(0L, answerInTheBackground(true));
    }

    @Test
    public void aSystemNoticeAfterTheNoticeListIsClosedVibratesAsForAChatNotOpen() throws Exception {
        String alice = AppStart.signIn(standIn, "alice", "secret-alice");
        Activity main = AppStart.startLoggedIn(standIn, alice);
        RecyclerView list = main.findViewById(ystx.pauqfbnyn.pqzvfdfoxt.R.id.fragment_conversation_rv);
        pushNotice(alice, "Maintenance tonight");
        await("the notice listed", () -> AppStart.itemShowing(list, "Maintenance tonight") != null);
        AppStart.itemShowing(list, "Maintenance tonight").findViewById(ystx.pauqfbnyn.pqzvfdfoxt.R.id.ll_content).performClick();
        Intent opened = AppStart.next(main, 5);
        assertEquals(SystemNoticeListActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<SystemNoticeListActivity> notices = Robolectric.buildActivity(SystemNoticeListActivity.class, opened).setup();
        AppStart.awaitHistoryShown();
        notices.get().finish();
        notices.pause().stop().destroy();

        await("the notice sound free to play again", () -> TimeUtil.now() - PushManager2.getInstance().lastPlayTime.get() >= 2000);
        pushNotice(alice, "Maintenance over");
        await("the new notice listed", () -> AppStart.itemShowing(list, "Maintenance over") != null);
        synchronized (PendingTask.class) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(600L, shadowOf(VibratorUtil.getVibrator()).getMilliseconds());
    }

    /** The operator's push of a system notice to uid. */
    private void pushNotice(String uid, String title) throws Exception {
        AppStart.post(standIn, "/biz/message/pushMsg", "{\"toUid\":\"" + uid + "\",\"title\":\"" + title + "\",\"notice\":\"details\"}");
    }

    /**
     * Alice writes to bob (her conversation with him made, muted if asked), bob answers on this
     * device, and the answer reaches alice's app started in the background: how long it vibrated.
     */
    private long answerInTheBackground(boolean muted) throws Exception {
        String[] alice = standIn.accounts.addSignedInAccount("alice", "secret1");
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        start(alice);
        send(bob[0], "hi");
        await("hi sent", () -> standIn.im.pendingFor(bob[0]) == 1 && ConversationManager.getInstance().getConversation(bob[0]) != null);
        if (muted) {
            // The request the chat settings' mute switch makes; the server, then the store, take it.
            SdkManager.getInstance().setConversationDnd(bob[0], true, new ConversationCallback() {
                @Override
                public void onSuccess(ConversationEntity conversation) {
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
            await("the chat muted", () -> ConversationManager.getInstance().getConversation(bob[0]).isDnd());
        }
        start(bob);
        send(alice[0], "hello");
        await("hello sent", () -> standIn.im.pendingFor(alice[0]) == 1);

        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());
        start(alice);
        await("the conversation updated", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(bob[0]);
            return last != null && last.getContent().contains("hello")
                    && last.getsMsgId().equals(ConversationManager.getInstance().getConversation(bob[0]).getLastMsgId());
        });
        // The IM thread stores the message and then plays its notice, both under PendingTask's lock.
        synchronized (PendingTask.class) {
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(VibratorUtil.getVibrator()).getMilliseconds();
    }

    /** This user's start on the device: the other's IM link closed and login cleared, this login stored. */
    private void start(String[] uidAndToken) throws Exception {
        AppStart.switchTo(standIn, uidAndToken);
        uidAndToken[1] = AppConfig.getInstance().getLoginModel().getToken();
    }

    /** A text sent from the private chat with peer. */
    private static void send(String peer, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class)
                .putExtra("chatId", peer).putExtra("chatName", "Peer").putExtra("chatAvatar", "");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.chat_bar_input_et)).setText(text);
        chat.findViewById(R.id.chat_bar_send_tv).performClick();
    }
}
