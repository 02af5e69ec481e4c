/*
 * Runs SingleChatActivity directly under Robolectric, with a backend from StandIn.start(0, 0) and
 * the signed-in state written by hand in setUp instead of by a real sign-in. Each test stores
 * messages through ChatMessageManager, opens the chat with the same extras the contact screen
 * gives, waits for the history load and then checks the store, msgList, the adapter or the SDK's
 * listener. awaitIoDone lets a test stop between the IO pool's work and the main looper running
 * what it posted, to check what the list holds in that gap; viewShowing searches a view tree for
 * text.
 */
package com.lorbedor.im.chat.activity;

import static com.lorbedor.im.AppStart.await;
import static com.lorbedor.im.AppStart.awaitHistoryShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.im.AppStart;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.db.UpgradeContactHelper;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.TextMsgContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.ChatMessageManager;
import unnamed.DatabaseHelper;
import unnamed.SdkManager;

/**
 * The private chat opened as the contact screen opens it (chatId, chatName, chatAvatar): it shows
 * the messages stored for the chat, and text typed and sent goes the SDK's send path into the store
 * and onto the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatActivityTest {

    /**
     * ME serves as the signed-in uid, the API path and part of the contact database's file name;
     * PEER is the chat's target.
     */
    private static final String ME = "3000001";
    private static final String PEER = "3000002";

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        // Utils must hold the application before the SDK and the screens use it.
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        standIn = StandIn.start(0, 0);
        // What sign-in leaves behind: the SDK config of the user, the user info and the boot info.
        SdkManager.getSdkConfig().setContext(app);
        // The SDK config gets the context, ids and token that a sign-in would set.
        SdkManager.getSdkConfig().setUserId(ME).setToken("token-me").setLoginUid(ME).setApiPath(ME);
        UserInfoApi.UserInfo me = new UserInfoApi.UserInfo();
        me.setUserUid(ME);
        AppConfig.getInstance().setUserInfo(me);
        BootInfo boot = new BootInfo();
        // The boot info carries an empty config entity.
        boot.setConfigInfo(new RaceHttpResultEntity());
        AppConfig.getInstance().setBootInfo(boot);
        // The contact database is encrypted with SQLCipher, whose native library the host JVM
        // lacks: the contact store is opened as a plain database of the same schema instead.
        Field master = ContactDaoManager.class.getDeclaredField("daoMaster");
        // daoMaster is private, so reflection opens it before the plain database is put in.
        master.setAccessible(true);
        master.set(ContactDaoManager.getInstance(), new com.lorbedor.imsdk.contact.db.greendao.DaoMaster(
                new UpgradeContactHelper(app, "contact-" + ME + ".db", ME, null).getWritableDb()));
    }

    @After
    public void tearDown() {
        // The IM client, the message store and the contact store are all released before the
        // backend stops.
        ImClientBootstrap.getInstance().close();
        DatabaseHelper.getInstance().close();
        ContactDaoManager.getInstance().release();
        standIn.stop();
    }

    @Test
    public void showsStoredMessagesAndSendsTypedText() throws Exception {
        // A message received from PEER, not sent by this user.
        MsgBean stored = MsgBean.obtainTextMsg(PEER, 0, TextMsgContent.obtain("stored hello"));
        stored.setMeSend(false);
        stored.setFromUid(PEER);
        stored.setFromRealUid(PEER);
        // Dated 60 000 ms before now, earlier than anything the test sends.
        stored.setLocalSendTime(System.currentTimeMillis() - 60_000);
        ChatMessageManager.getInstance().saveMessage(stored, PEER);

        // The three extras the contact screen passes; the avatar is empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class)
                .putExtra("chatId", PEER).putExtra("chatName", "Peer").putExtra("chatAvatar", "");
        Activity activity = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.chat_rv);

        // Passes once any view under the chat list shows the stored text.
        await("stored message shown", () -> viewShowing(list, "stored hello"));
        awaitHistoryShown();

        ((EditText) activity.findViewById(R.id.chat_bar_input_et)).setText("typed hello");
        activity.findViewById(R.id.chat_bar_send_tv).performClick();

        // The send path must have stored the typed text as this user's own last message in the
        // peer's chat.
        await("sent message stored", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(PEER);
            return last != null && last.isMeSend() && last.getContent().contains("typed hello");
        });
        MsgBean sent = ChatMessageManager.getInstance().getLastMessage(PEER);
        assertNotNull(sent);
        // The sent message's target is the peer whose chat was open.
        assertEquals(PEER, sent.getTargetId());
        await("sent message shown", () -> viewShowing(list, "typed hello"));
    }

    @Test
    public void aHistoryRefreshChangesTheChatsListOnlyWhenItsDiffIsDispatched() throws Exception {
        // One stored message, so the first page holds exactly one.
        ChatMessageManager.getInstance().saveMessage(MsgBean.obtainTextMsg(PEER, 0, TextMsgContent.obtain("stored hello")), PEER);
        ChatActivity<?> chat = Robolectric.buildActivity(SingleChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SingleChatActivity.class).putExtra("chatId", PEER).putExtra("chatName", "Peer").putExtra("chatAvatar", "")).setup().get();
        awaitHistoryShown();
        assertEquals(1, chat.msgList.size());
        // A snapshot of what is shown before the refresh.
        List<MsgBean> shown = new ArrayList<>(chat.msgList);
        // The refresh is the shown list plus one new message.
        List<MsgBean> refreshed = new ArrayList<>(shown);
        refreshed.add(MsgBean.obtainTextMsg(PEER, 0, TextMsgContent.obtain("refreshed hello")));
        // A copy goes in, so later additions to refreshed never reach the activity.
        chat.updateMsgList(new ArrayList<>(refreshed));
        // The refresh's IO work done and its answer posted, the main looper not yet run.
        awaitIoDone();
        // Checked twice with a pause between, so work the first pass set off is finished too.
        Thread.sleep(100);
        awaitIoDone();
        // Until the main looper runs, msgList is unchanged even though the diff is ready.
        assertEquals(shown, new ArrayList<>(chat.msgList));
        // A message received before the answer is run stays, after the refreshed ones.
        MsgBean live = MsgBean.obtainTextMsg(PEER, 0, TextMsgContent.obtain("live hello"));
        // A live message arrives while the refresh's answer still waits on the main looper.
        chat.addMsgToList(live);
        // Runs the posted answer: the refreshed list goes in, the live message kept after it.
        ShadowLooper.idleMainLooper();
        refreshed.add(live);
        // Expected: the stored message, the refreshed one, then the live one.
        assertEquals(refreshed, new ArrayList<>(chat.msgList));
        assertNotNull(AppStart.itemShowing(chat.findViewById(R.id.chat_rv), "live hello"));
    }

    @Test
    public void aClosedChatLeavesNoReadStatusListenerInTheSdk() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class)
                .putExtra("chatId", PEER).putExtra("chatName", "Peer").putExtra("chatAvatar", "");
        // The controller is kept so the activity can be destroyed below.
        ActivityController<SingleChatActivity> chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup();
        awaitHistoryShown();
        // Open, the chat has a read status listener set in the SDK.
        assertNotNull(SdkManager.getInstance().getMsgStatusListener());
        chat.pause().stop().destroy();
        // Destroying the chat must clear that listener.
        assertNull(SdkManager.getInstance().getMsgStatusListener());
    }

    @Test
    public void aChatOpenedAtAMessageOutsideItsFirstPageShowsTheListItLoadsAtOnce() throws Exception {
        // Messages are spaced 1 000 ms apart from a minute back, so message 0 is the oldest and
        // the last one the newest.
        long start = System.currentTimeMillis() - 60_000;
        List<MsgBean> stored = new ArrayList<>();
        // Five messages more than a page, so the oldest five fall outside the first page.
        for (int i = 0; i < ChatMessageManager.PAGE_SIZE + 5; i++) {
            MsgBean msg = MsgBean.obtainTextMsg(PEER, 0, TextMsgContent.obtain("message " + i));
            msg.setMeSend(false);
            msg.setFromUid(PEER);
            msg.setFromRealUid(PEER);
            msg.setLocalSendTime(start + i * 1000L);
            ChatMessageManager.getInstance().saveMessage(msg, PEER);
            stored.add(msg);
        }
        // The position extras point at message 0, the oldest, which the first page leaves out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class)
                .putExtra("chatId", PEER).putExtra("chatName", "Peer").putExtra("chatAvatar", "")
                .putExtra("isComeInWithPosition", true).putExtra("positionMsgFp", stored.get(0).getFp())
                .putExtra("positionMsgTime", stored.get(0).getLocalSendTime());
        ChatActivity<?> chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        awaitHistoryShown();
        // The first page holds the newest PAGE_SIZE messages, so it starts at index 5.
        assertEquals(stored.get(5), chat.msgList.get(0));
        // Starts as the first page; replaced by whatever msgList holds on each full change
        // notification.
        List<MsgBean> told = new ArrayList<>(chat.msgList);
        // Records the list each time the adapter is told its whole data changed.
        chat.chatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.clear();
                told.addAll(chat.msgList);
            }
        });
        // The message is looked for 800 ms after the first page; what the list was told is checked with the clock still.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        // Waits until msgList no longer starts at message 5, i.e. the positioned load has replaced
        // it.
        await("the list replaced", () -> !chat.msgList.isEmpty() && !stored.get(5).equals(chat.msgList.get(0)));
        // The replaced list is every stored message, oldest first.
        assertEquals(stored, new ArrayList<>(chat.msgList));
        // The adapter was told of the change with that full list in place, not with a partial one.
        assertEquals(stored, told);
    }

    /** Waits, without running the main looper, until the IO pool is idle and the main looper has work due. */
    private static void awaitIoDone() throws InterruptedException {
        // Fails the test after 40 000 ms.
        long end = System.currentTimeMillis() + 40_000;
        // Keeps waiting while the IO pool is still busy or the main looper has nothing due yet.
        while (!AppStart.idle(ThreadUtils.getIoPool()) || ShadowLooper.shadowMainLooper().isIdle()) {
            assertTrue("timed out: the IO task done", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Walks the tree depth-first; a TextView matches when its text contains the given text, not
     * only when it equals it.
     */
    private static boolean viewShowing(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (viewShowing(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
