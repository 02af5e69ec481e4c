package com.lorbedor.im.push;

import static org.junit.Assert.assertEquals;
import static com.lorbedor.im.AppStart.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lorbedor.im.AppStart;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.activity.SingleChatActivity;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.ChatMessageManager;
import unnamed.ConversationCallback;
import unnamed.ConversationManager;
import unnamed.PendingTask;
import unnamed.SdkManager;
import unnamed.VibratorUtil;

/**
 * Message notifications: a message reaching the app in the background vibrates as the system
 * settings say (all on for a new user), none in a muted chat.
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
        // 600 ms is what the notice vibrates for under the settings a new user has.
        assertEquals(600L, answerInTheBackground(false));
    }

    @Test
    public void anAnswerInAMutedChatPlaysNothing() throws Exception {
        assertEquals(0L, answerInTheBackground(true));
    }

    /**
     * Alice writes to bob (her conversation with him made, muted if asked), bob answers on this
     * device, and the answer reaches alice's app started in the background: how long it vibrated.
     */
    private long answerInTheBackground(boolean muted) throws Exception {
        // Each array holds the uid at index 0 and the token at index 1; start overwrites the token
        // after every switch.
        String[] alice = standIn.accounts.addSignedInAccount("alice", "secret1");
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        start(alice);
        send(bob[0], "hi");
        // Alice's hi must be queued on the server for bob, and her conversation with him stored
        // locally, before mute can be set on that conversation.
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
        // Bob answers from this device, so the answer waits on the server until alice is back.
        start(bob);
        send(alice[0], "hello");
        await("hello sent", () -> standIn.im.pendingFor(alice[0]) == 1);

        // An empty running-process list means the app has no foreground process when alice is
        // started again.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());
        start(alice);
        // The wait ends only when bob's last stored message holds hello and its id equals the
        // conversation's last message id, so both the message store and the conversation are
        // updated.
        await("the conversation updated", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(bob[0]);
            return last != null && last.getContent().contains("hello")
                    && last.getsMsgId().equals(ConversationManager.getInstance().getConversation(bob[0]).getLastMsgId());
        });
        // The IM thread stores the message and then plays its notice, both under PendingTask's lock.
        synchronized (PendingTask.class) {
            // Holding the same lock keeps the IM thread from being between storing and playing
            // while the looper drains, so any vibration has been requested by the time it is read.
            ShadowLooper.idleMainLooper();
        }
        // This is the shadow vibrator's last requested duration; it is 0 if nothing vibrated.
        return shadowOf(VibratorUtil.getVibrator()).getMilliseconds();
    }

    /** This user's start on the device: the other's IM link closed and login cleared, this login stored. */
    private void start(String[] uidAndToken) throws Exception {
        // switchTo stores a new login for this user, so the token in the array is refreshed for
        // the next switch back.
        AppStart.switchTo(standIn, uidAndToken);
        uidAndToken[1] = AppConfig.getInstance().getLoginModel().getToken();
    }

    /** A text sent from the private chat with peer. */
    private static void send(String peer, String text) {
        // chatId names the peer; the chat name and avatar are fixed values that play no part in
        // the checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class)
                .putExtra("chatId", peer).putExtra("chatName", "Peer").putExtra("chatAvatar", "");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.chat_bar_input_et)).setText(text);
        chat.findViewById(R.id.chat_bar_send_tv).performClick();
    }
}
