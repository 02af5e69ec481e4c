package com.lorbedor.im.chat.activity;

import static com.lorbedor.im.AppStart.await;
import static com.lorbedor.im.AppStart.awaitHistoryShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.racing.models.BootInfo;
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
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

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
     * The uid of the signed-in user. It is also used as the token's login uid and the API path,
     * and it names the contact database file.
     */
    private static final String ME = "3000001";
    /**
     * The chat partner's uid. The stored message is saved under this uid, and the same value is
     * passed as the intent's chatId, so the screen reads back the message saved here.
     */
    private static final String PEER = "3000002";

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        standIn = StandIn.start(0, 0);
        // What sign-in leaves behind: the SDK config of the user, the user info and the boot info.
        SdkManager.getSdkConfig().setContext(app);
        // The setters chain, so one config object gets the user id, token, login uid and API path
        // in turn.
        SdkManager.getSdkConfig().setUserId(ME).setToken("token-me").setLoginUid(ME).setApiPath(ME);
        UserInfoApi.UserInfo me = new UserInfoApi.UserInfo();
        me.setUserUid(ME);
        AppConfig.getInstance().setUserInfo(me);
        BootInfo boot = new BootInfo();
        boot.setConfigInfo(new RaceHttpResultEntity());
        AppConfig.getInstance().setBootInfo(boot);
        // The contact database is encrypted with SQLCipher, whose native library the host JVM
        // lacks: the contact store is opened as a plain database of the same schema instead.
        Field master = ContactDaoManager.class.getDeclaredField("daoMaster");
        // Reflection goes around the private field. If the field is renamed, getDeclaredField
        // throws NoSuchFieldException and setUp fails before any test runs.
        master.setAccessible(true);
        // The helper opens "contact-3000001.db" as a writable database. Its DaoMaster replaces the
        // singleton's, so every later contact query in the test reads this plain file.
        master.set(ContactDaoManager.getInstance(), new com.lorbedor.imsdk.contact.db.greendao.DaoMaster(
                new UpgradeContactHelper(app, "contact-" + ME + ".db", ME, null).getWritableDb()));
    }

    @After
    public void tearDown() {
        ImClientBootstrap.getInstance().close();
        DatabaseHelper.getInstance().close();
        ContactDaoManager.getInstance().release();
        standIn.stop();
    }

    @Test
    public void showsStoredMessagesAndSendsTypedText() throws Exception {
        // An incoming text from the peer: meSend is false, and both sender uids are the peer's.
        MsgBean stored = MsgBean.obtainTextMsg(PEER, 0, TextMsgContent.obtain("stored hello"));
        stored.setMeSend(false);
        stored.setFromUid(PEER);
        stored.setFromRealUid(PEER);
        // The timestamp is 60 000 ms, one minute, before now, so the stored message sorts before
        // the one sent later in the test.
        stored.setLocalSendTime(System.currentTimeMillis() - 60_000);
        ChatMessageManager.getInstance().saveMessage(stored, PEER);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class)
                .putExtra("chatId", PEER).putExtra("chatName", "Peer").putExtra("chatAvatar", "");
        // setup() drives the activity through create, start, resume and visible, so the list
        // exists and loading can begin.
        Activity activity = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.chat_rv);

        // The search walks the whole list subtree, so the text counts once any row shows it.
        await("stored message shown", () -> viewShowing(list, "stored hello"));
        awaitHistoryShown();

        ((EditText) activity.findViewById(R.id.chat_bar_input_et)).setText("typed hello");
        activity.findViewById(R.id.chat_bar_send_tv).performClick();

        // Content is matched with contains rather than equals, so the check holds whether
        // getContent returns the bare text or a form that wraps it.
        await("sent message stored", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(PEER);
            return last != null && last.isMeSend() && last.getContent().contains("typed hello");
        });
        MsgBean sent = ChatMessageManager.getInstance().getLastMessage(PEER);
        assertNotNull(sent);
        // The sent message must target the chatId from the intent, the same key under which the
        // stored message was saved.
        assertEquals(PEER, sent.getTargetId());
        await("sent message shown", () -> viewShowing(list, "typed hello"));
    }

    /**
     * Depth-first search: a TextView whose text contains the substring matches, and a ViewGroup
     * matches if any descendant does. Visibility is not checked, and "hello" alone would match
     * both texts, which is why the test uses distinct phrases.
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
