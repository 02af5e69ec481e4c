package com.lorbedor.im.chat;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.translate.TranslateManager;
import com.lorbedor.im.AppStart;
import com.lorbedor.im.ImPeer;
import com.lorbedor.im.SplashActivity;
import com.lorbedor.im.chat.bean.StickersBean;
import com.lorbedor.im.chat.fragment.LikeEmojiFragment;
import com.lorbedor.im.chat.fragment.StickersMallFragment;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.db.UpgradeContactHelper;
import com.lorbedor.imsdk.contact.db.greendao.DaoMaster;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.imsdk.netty.model.MsgBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.netty.channel.nio.NioEventLoopGroup;

import stubserver.StandIn;
import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.ChatMessageManager;
import unnamed.SdkManager;
import unnamed.SharedPrefsManager;

/**
 * Stickers and translation from the logged-in start: a sticker package added in the mall and a
 * sticker of it sent to the other user; a sticker liked in the mall, listed on the liked page and
 * removed there; a sticker liked in a chat, shown at once in its open panel and sent from there;
 * a chat's translation setting and a message translated under it; the default translation
 * setting, and its language asked for before a channel.
 */
@RunWith(RobolectricTestRunner.class)
public class StickersAndTranslationTest {

    private StandIn standIn;
    /** The main screen of the last start. */
    private Activity main;
    private final NioEventLoopGroup links = new NioEventLoopGroup(1);

    @Before
    public void setUp() throws Exception {
        standIn = AppStart.backend();
    }

    @After
    public void tearDown() {
        AppStart.stop(standIn);
        links.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    @Test
    public void aPackageAddedInTheMallIsTheUsersAndItsStickerReachesThePeer() throws Exception {
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret1");
        String alice = signIn("alice");
        Activity chat = openChat(bob[0]);

        // The chat's sticker search leads on to the mall; its package tab lists what alice lacks.
        chat.findViewById(R.id.chat_bar_stickers_iv).performClick();
        await("sticker popup", () -> chat.findViewById(R.id.bt_more) != null);
        chat.findViewById(R.id.bt_more).performClick();
        Intent mallIntent = AppStart.next(chat, 5);
        assertEquals("com.lorbedor.im.chat.activity.StickersMallActivity", mallIntent.getComponent().getClassName());
        Activity mall = AppStart.open(mallIntent);
        await("packages listed", () -> mallTab(mall, 2) != null && holder(mallTab(mall, 2), 1) != null);
        RecyclerView packages = mallTab(mall, 2);
        View weather = holder(packages, 1).itemView;
        assertEquals("Weather", ((TextView) weather.findViewById(R.id.tv_title)).getText().toString());
        weather.findViewById(R.id.bt_add).performClick();
        await("package added", () -> mall.getString(R.string.chat_emoji_added)
                .equals(((TextView) holder(packages, 1).itemView.findViewById(R.id.bt_add)).getText().toString()));
        assertTrue(SPUtils.getInstance().getString("collect_packages_" + alice).contains("\"set-2\""));
        mall.finish();

        // A sticker of it, found by name in the chat's sticker search, is sent to bob.
        chat.findViewById(R.id.chat_bar_stickers_iv).performClick();
        RecyclerView found = searchStickers(chat, "rain");
        holder(found, 0).itemView.performClick();
        await("sticker sent", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(bob[0]);
            return last != null && last.getStickersMsgContent() != null && last.isMeSend();
        });
        await("sticker delivered", () -> standIn.im.pendingFor(bob[0]) == 1);

        // Bob's start: the held message is his, a sticker of the package with its served image.
        chat.finish();
        signOut();
        signIn("bob", bob);
        Activity bobChat = openChat(alice);
        await("bob has the sticker", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(alice);
            return last != null && last.getStickersMsgContent() != null;
        });
        MsgBean received = ChatMessageManager.getInstance().getLastMessage(alice);
        assertEquals("set-2-2", received.getStickersMsgContent().getId());
        assertTrue(received.getStickersMsgContent().getImg().endsWith("/stub/stickers/set-2-2.png"));
        // It shows as its image, as a picture does.
        RecyclerView rows = bobChat.findViewById(R.id.chat_rv);
        await("the sticker's image shown", () -> holder(rows, 0) != null
                && holder(rows, 0).itemView.findViewById(R.id.item_message_image_iv) != null);
    }

    @Test
    public void aLikedStickerPickedInTheChatsStickerPanelReachesThePeer() throws Exception {
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret1");
        String[] alice = standIn.accounts.addSignedInAccount("alice", "secret1");
        // Liked on another device of alice's.
        AppStart.post(standIn, "/biz/stickersCollect/add", "{\"userUid\":\"" + alice[0] + "\",\"stickersKey\":\"set-1-1\","
                + "\"contentUrl\":\"http://" + standIn.server.address() + "/stub/stickers/set-1-1.png\",\"width\":64,\"height\":64}");
        signIn("alice", alice);
        Activity chat = openChat(bob[0]);

        // The sticker button shows the liked stickers under the bar; a pick is sent.
        chat.findViewById(R.id.chat_bar_stickers_iv).performClick();
        ShadowLooper.idleMainLooper();
        LikeEmojiFragment liked = (LikeEmojiFragment) ((FragmentActivity) chat).getSupportFragmentManager()
                .findFragmentById(R.id.chat_bar_stickers_panel);
        RecyclerView list = liked.getView().findViewById(R.id.rv);
        await("liked listed", () -> holder(list, 1) != null && "set-1-1".equals(liked.adapter.getItem(1).getStickersKey()));
        holder(list, 1).itemView.performClick();
        await("sticker sent", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(bob[0]);
            return last != null && last.getStickersMsgContent() != null && "set-1-1".equals(last.getStickersMsgContent().getId());
        });
        await("sticker delivered", () -> standIn.im.pendingFor(bob[0]) == 1);
    }

    @Test
    public void aStickerLikedInTheChatShowsInItsOpenPanel() throws Exception {
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret1");
        signIn("alice");
        Activity chat = openChat(bob[0]);
        LikeEmojiFragment liked = openLikedPanel(chat);
        RecyclerView found = searchStickers(chat, "rain");
        holder(found, 0).itemView.performLongClick();
        String save = chat.getString(R.string.chat_stickers_save);
        await("save asked", () -> text(chat, save) != null);
        text(chat, save).performClick();

        RecyclerView list = liked.getView().findViewById(R.id.rv);
        await("liked listed", () -> holder(list, 1) != null && "set-2-2".equals(liked.adapter.getItem(1).getStickersKey()));
    }

    @Test
    public void aCollectionDiffChangesTheLikedPanelsListOnlyOnTheMainThread() throws Exception {
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret1");
        signIn("alice");
        Activity chat = openChat(bob[0]);
        LikeEmojiFragment liked = openLikedPanel(chat);
        ThreadPoolExecutor io = (ThreadPoolExecutor) ThreadUtils.getIoPool();
        await("all quiet", () -> AppStart.idle(io) && ShadowLooper.shadowMainLooper().isIdle());
        List<StickersBean> shown = new ArrayList<>(liked.adapter.getData());
        StickersBean sticker = new StickersBean();
        sticker.setId("s1");
        sticker.setStickersKey("set-1-1");
        long done = io.getCompletedTaskCount();

        liked.applyDiffList(Collections.singletonList(sticker));
        // The IO half done, the main looper not run.
        long end = System.currentTimeMillis() + 40_000;
        while (io.getCompletedTaskCount() == done || !AppStart.idle(io)) {
            assertTrue("timed out: the diff computed", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertEquals(shown, liked.adapter.getData());

        ShadowLooper.idleMainLooper();
        assertEquals(4, liked.adapter.getData().size());
        assertEquals("set-1-1", liked.adapter.getItem(1).getStickersKey());
    }

    /** The sticker button shows the (empty) liked panel and the sticker search over it. */
    private static LikeEmojiFragment openLikedPanel(Activity chat) throws InterruptedException {
        chat.findViewById(R.id.chat_bar_stickers_iv).performClick();
        ShadowLooper.idleMainLooper();
        LikeEmojiFragment liked = (LikeEmojiFragment) ((FragmentActivity) chat).getSupportFragmentManager()
                .findFragmentById(R.id.chat_bar_stickers_panel);
        await("panel loaded", () -> liked.adapter.getData().size() == 3);
        return liked;
    }

    /** The chat's sticker search (over the liked panel) asked for name; its results once one shows. */
    private static RecyclerView searchStickers(Activity chat, String name) throws InterruptedException {
        await("sticker popup", () -> chat.findViewById(R.id.et_search) != null);
        EditText search = chat.findViewById(R.id.et_search);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = near(search, R.id.rv);
        await("sticker found", () -> holder(found, 0) != null);
        return found;
    }

    @Test
    public void aLikedStickerIsListedAndRemoved() throws Exception {
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret1");
        String alice = signIn("alice");
        Activity chat = openChat(bob[0]);
        chat.findViewById(R.id.chat_bar_stickers_iv).performClick();
        await("sticker popup", () -> chat.findViewById(R.id.bt_more) != null);
        chat.findViewById(R.id.bt_more).performClick();
        Activity mall = AppStart.open(AppStart.next(chat, 5));

        // Liked from the mall's single stickers: a long press and its confirmation.
        await("stickers listed", () -> mallTab(mall, 1) != null && holder(mallTab(mall, 1), 0) != null);
        holder(mallTab(mall, 1), 0).itemView.performLongClick();
        await("save asked", () -> text(mall, mall.getString(R.string.chat_stickers_save)) != null);
        text(mall, mall.getString(R.string.chat_stickers_save)).performClick();
        await("liked", () -> SPUtils.getInstance().getString("collect_stickers_" + alice).contains("\"set-1-1\""));
        mall.finish();

        // The liked page of the chat's sticker panel lists it after its own add tile; a long
        // press and two taps on the delete prompt remove it.
        LikeEmojiFragment liked = LikeEmojiFragment.newInstance(0, null);
        ((FragmentActivity) chat).getSupportFragmentManager().beginTransaction().add(android.R.id.content, liked).commitNow();
        RecyclerView list = liked.getView().findViewById(R.id.rv);
        await("liked listed", () -> holder(list, 1) != null && "set-1-1".equals(liked.adapter.getItem(1).getStickersKey()));
        holder(list, 1).itemView.performLongClick();
        String delete = chat.getString(R.string.chat_message_menu_delete);
        await("delete asked", () -> text(chat, delete) != null);
        text(chat, delete).performClick();
        String sure = chat.getString(R.string.chat_stickers_delete_confirm);
        await("delete confirmed", () -> text(chat, sure) != null);
        text(chat, sure).performClick();
        await("removed", () -> liked.adapter.getData().size() == 3);
        assertEquals("[]", SPUtils.getInstance().getString("collect_stickers_" + alice));
    }

    @Test
    public void anIncomingMessageTranslatedInAChatShowsTheTranslationUnderIt() throws Exception {
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret1");
        String alice = signIn("alice");
        Activity chat = openChat(bob[0]);
        ((EditText) chat.findViewById(R.id.chat_bar_input_et)).setText("hello");
        chat.findViewById(R.id.chat_bar_send_tv).performClick();
        await("hello held for bob", () -> standIn.im.pendingFor(bob[0]) == 1);
        chat.finish();
        signOut();
        signIn("bob", bob);
        Activity bobChat = openChat(alice);

        Activity setting = receiveSetting(bobChat);
        assertEquals("French", ((TextView) setting.findViewById(R.id.tv_translate_setting_language)).getText().toString());
        setting.finish();

        // Alice's message, translated from its long-press menu, shows the stand-in's translation.
        View list = bobChat.findViewById(R.id.chat_rv);
        translateHello(bobChat, list);
        await("translation shown", () -> text(list, "[fr] hello") != null);
    }

    @Test
    public void anIncomingMessageInAChatWithTranslationOnShowsItsTranslationUnderIt() throws Exception {
        String[] alice = standIn.accounts.addSignedInAccount("alice", "secret1");
        String bob = signIn("bob");
        Activity chat = openChat(alice[0]);
        Activity setting = receiveSetting(chat);
        setting.findViewById(R.id.ll_switch).performClick();
        setting.finish();

        new ImPeer(standIn.im, links).open().auth(alice[0], alice[1]).send(ImPeer.text(alice[0], bob, "hello"));
        View list = chat.findViewById(R.id.chat_rv);
        await("translation shown", () -> AppStart.itemShowing((RecyclerView) list, "[fr] hello") != null);
        assertNotNull(text(AppStart.itemShowing((RecyclerView) list, "[fr] hello"), "hello"));
    }

    @Test
    public void aSettingChangedOnTheUsersOtherDeviceTranslatesHere() throws Exception {
        String[] alice = standIn.accounts.addSignedInAccount("alice", "secret1");
        String bob = signIn("bob");
        Activity chat = openChat(alice[0]);

        // Bob's other device turns on French for what alice writes.
        AppStart.post(standIn, "/biz/userTranslate/uploadConfig", "{\"userUid\":\"" + bob + "\",\"dialogId\":\"" + alice[0]
                + "\",\"receiveChannel\":\"plain\",\"receiveChannelName\":\"Plain\",\"receiveTargetLang\":\"fr\","
                + "\"receiveTargetLangName\":\"French\",\"receiveTranslateSwitch\":1}");

        View list = chat.findViewById(R.id.chat_rv);
        ImPeer peer = new ImPeer(standIn.im, links).open().auth(alice[0], alice[1]);
        await("the setting taken", () -> TranslateManager.getInstance().getAutoTranslateSetting(bob, alice[0]) != null);
        peer.send(ImPeer.text(alice[0], bob, "hello"));
        await("translation shown", () -> AppStart.itemShowing((RecyclerView) list, "[fr] hello") != null);
    }

    @Test
    public void aTranslationStoppedForWantOfBalanceInAChatWithNoSendSettingKeepsTheChatOpen() throws Exception {
        String[] alice = standIn.accounts.addSignedInAccount("alice", "secret1");
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret1");
        // Bob's default (receive in French), set on another device: the chat takes it on its first translation.
        AppStart.post(standIn, "/biz/userTranslateDefault/upload", "{\"userUid\":\"" + bob[0] + "\",\"receiveChannel\":\"plain\","
                + "\"receiveChannelName\":\"Plain\",\"receiveTargetLang\":\"fr\",\"receiveTargetLangName\":\"French\"}");
        signIn("bob", bob);
        Activity chat = openChat(alice[0]);
        standIn.server.route("/biz/translate/translate", call -> StubServer.fail(40422, "insufficient balance"));
        new ImPeer(standIn.im, links).open().auth(alice[0], alice[1]).send(ImPeer.text(alice[0], bob[0], "hello"));

        View list = chat.findViewById(R.id.chat_rv);
        translateHello(chat, list);
        String tips = chat.getString(R.string.chat_translate_insufficient_tips);
        await("told of the balance", () -> tips.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(chat.isFinishing());
        assertEquals("fr", TranslateManager.getInstance().getAutoTranslateSetting(bob[0], alice[0]).getTranslateLanguageCode());
    }

    /** The chat's translation setting, from the more panel, receiving in French (channel 0, language 1). */
    /** Long-presses the message "hello" in the chat's list and picks translate from its menu. */
    private static void translateHello(Activity chat, View list) throws InterruptedException {
        await("hello shown", () -> text(list, "hello") != null);
        text(list, "hello").performLongClick();
        String translate = chat.getString(R.string.chat_menu_translate);
        await("menu shown", () -> text(chat, translate) != null);
        tap(text(chat, translate));
    }

    private static Activity receiveSetting(Activity chat) throws Exception {
        chat.findViewById(R.id.chat_bar_more_iv).performClick();
        tap(text(chat, chat.getString(R.string.chat_bar_menu_translate)));
        Activity setting = AppStart.open(AppStart.next(chat, 5));
        setting.findViewById(R.id.ll_translate_setting_channel).performClick();
        pick(setting, R.string.chat2_translate_pick_channel, 0);
        setting.findViewById(R.id.ll_translate_setting_language).performClick();
        pick(setting, R.string.chat2_translate_pick_language, 1);
        return setting;
    }

    @Test
    public void aLanguagePickedInTheDefaultSettingIsStoredAndSent() throws Exception {
        String alice = signIn("alice");
        Activity setting = openDefaultSetting();
        setting.findViewById(R.id.ll_translate_setting_channel).performClick();
        pick(setting, R.string.chat2_translate_pick_channel, 1);
        setting.findViewById(R.id.ll_translate_setting_language).performClick();
        pick(setting, R.string.chat2_translate_pick_language, 1);
        await("stored", () -> SharedPrefsManager.getPrefs().getString("TranslateDefaultConfig_" + alice, "")
                .contains("\"receiveTargetLang\":\"it\""));
        setting.finish();

        // Opened again, the screen shows what the stand-in was sent.
        Activity again = openDefaultSetting();
        TextView language = again.findViewById(R.id.tv_translate_setting_language);
        await("sent", () -> "Italian".equals(language.getText().toString()));
        assertEquals("Marked", ((TextView) again.findViewById(R.id.tv_translate_setting_channel)).getText().toString());
    }

    @Test
    public void aLanguageAskedForBeforeAChannelAsksForTheChannelFirst() throws Exception {
        signIn("alice");
        Activity setting = openDefaultSetting();
        setting.findViewById(R.id.ll_translate_setting_language).performClick();
        String tip = setting.getString(R.string.chat_translate_setting_tips1);
        await("told to pick a channel", () -> tip.equals(ShadowToast.getTextOfLatestToast()));
        String channels = setting.getString(R.string.chat2_translate_pick_channel);
        await("channel picker shown", () -> text(setting, channels) != null);
    }

    /** Mine tab, then its translation manager: the default translation setting. */
    private Activity openDefaultSetting() throws Exception {
        main.findViewById(R.id.rb_mine).performClick();
        await("translate manager shown", () -> main.findViewById(R.id.fragment_me_translate_manager_tv) != null
                && main.findViewById(R.id.fragment_me_translate_manager_tv).isShown());
        main.findViewById(R.id.fragment_me_translate_manager_tv).performClick();
        return AppStart.open(AppStart.next(main, 5));
    }

    /** The logged-in start of a new account; returns its uid once the IM link is signed in. */
    private String signIn(String account) throws Exception {
        return signIn(account, standIn.accounts.addSignedInAccount(account, "secret1"));
    }

    private String signIn(String account, String[] uidAndToken) throws Exception {
        LoginModel model = new LoginModel();
        model.setUserName(account);
        model.setUserUID(uidAndToken[0]);
        model.setToken(uidAndToken[1]);
        AppConfig.getInstance().saveLoginModel(model);
        // The user info the main screen fetches (the stand-in's user side does not answer it yet).
        UserInfoApi.UserInfo info = new UserInfoApi.UserInfo();
        info.setUserUid(uidAndToken[0]);
        AppConfig.getInstance().setUserInfo(info);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        main = AppStart.open(AppStart.next(splash, 30));
        await("IM link signed in", () -> standIn.im.isOnline(uidAndToken[0]));
        // The contact store is encrypted with SQLCipher, whose native library the host JVM lacks:
        // it is opened as a plain database of the same schema (as in SingleChatActivityTest).
        ContactDaoManager.getInstance().release();
        Field master = ContactDaoManager.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        master.set(ContactDaoManager.getInstance(), new DaoMaster(new UpgradeContactHelper(
                RuntimeEnvironment.getApplication(), "contact-" + uidAndToken[0] + ".db", uidAndToken[0], null).getWritableDb()));
        return uidAndToken[0];
    }

    /** The app leaves as a process ends: the IM link closed and the SDK config empty. */
    private void signOut() {
        ImClientBootstrap.getInstance().close();
        SdkManager.getSdkConfig().setUserId(null).setToken(null);
    }

    private static Activity openChat(String peer) throws InterruptedException {
        return AppStart.openSingleChat(peer, "peer");
    }

    /** The list of the mall's tab of this type (2 packages, 1 single stickers), once shown. */
    private static RecyclerView mallTab(Activity mall, int type) {
        for (Fragment f : ((FragmentActivity) mall).getSupportFragmentManager().getFragments()) {
            if (f instanceof StickersMallFragment && ((StickersMallFragment) f).mallType == type && f.getView() != null) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        return null;
    }

    /** The row at position once the list holds it (an empty list shows its empty view there). */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        if (list.getAdapter() instanceof BaseQuickAdapter
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() <= position) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Picks the item at position in the shown picker with this title. */
    private static void pick(Activity activity, int title, int position) throws InterruptedException {
        String titleText = activity.getString(title);
        await("picker shown", () -> text(activity, titleText) != null
                && holder(near(text(activity, titleText), R.id.rv), position) != null);
        holder(near(text(activity, titleText), R.id.rv), position).itemView.performClick();
        await("picker closed", () -> text(activity, titleText) == null);
    }

    /** Taps the view (a menu entry) that handles taps on this text. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown text view with exactly this text, if any. */
    private static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with this id closest around view (in a popup, its own list). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T near(View view, int id) {
        for (ViewParent p = view.getParent(); p instanceof ViewGroup; p = p.getParent()) {
            View found = ((ViewGroup) p).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
