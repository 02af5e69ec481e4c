/*
 * Runs wallet features through the app's screens with accounts signed in on the StandIn backend:
 * daily check-in points, a pay password, a private red packet sent from the balance and then
 * received under the other account, a group red packet seen live by a separate IM peer, and a pay
 * password reset by SMS code. start saves a LoginModel, boots from the splash, and waits until the
 * IM server reports the user online. chat, redPacketEntry, type and sendEnvelope then drive the
 * screens. tearDown stops the backend, the peer event loop and the app's database and contact
 * stores.
 */
package com.lorbedor.redpack;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.view.EditShowHideView;
import com.lorbedor.im.AppStart;
import com.lorbedor.im.ImPeer;
import com.lorbedor.im.SplashActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.chat.activity.GroupChatActivity;
import com.lorbedor.im.mine.R;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.fragment.ContactTabGroupFragment;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.redpack.activity.WalletActivity;
import com.lorbedor.redpack.view.Keyboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.netty.channel.nio.NioEventLoopGroup;
import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.DatabaseHelper;
import unnamed.SdkManager;
import unnamed.WalletNavigator;

/**
 * Check-in, wallet, pay password and red packets through the screens, from the app's logged-in
 * start against the stand-in's bookkeeping.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletFlowTest {

    private StandIn standIn;
    /**
     * One thread for the ImPeer connections the group test opens; shut down in tearDown.
     */
    private final NioEventLoopGroup links = new NioEventLoopGroup(1);

    @Before
    public void setUp() throws Exception {
        standIn = AppStart.backend();
    }

    @After
    public void tearDown() {
        AppStart.stop(standIn);
        // No quiet period, at most one second to stop.
        links.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        // These stores are singletons that outlive the test instance, so they are closed after
        // each test.
        DatabaseHelper.getInstance().close();
        ContactDaoManager.getInstance().release();
    }

    @Test
    public void signsInOnceADay() throws Exception {
        Activity main = loggedIn("alice");
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.fragment_me_bt_sign_in).performClick();
        Activity signIn = AppStart.open(AppStart.next(main, 5));
        TextView points = signIn.findViewById(R.id.tv_total_points);
        // A new account starts at 0 points, with the button enabled.
        await("sign-in info shown", () -> "0".contentEquals(points.getText()));
        assertTrue(signIn.findViewById(R.id.bt_sign_in).isEnabled());

        signIn.findViewById(R.id.bt_sign_in).performClick();
        // One check-in shows 10 points and disables the button.
        await("points of the day shown", () -> "10".contentEquals(points.getText()));
        assertFalse(signIn.findViewById(R.id.bt_sign_in).isEnabled());

        // The button's click debouncing lets a second click through after a second.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        signIn.findViewById(R.id.bt_sign_in).performClick();
        await("second sign refused", () -> "already signed in today".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second check-in leaves the points unchanged.
        assertEquals("10", points.getText().toString());
    }

    @Test
    public void redPacketMovesItsAmountFromOneBalanceToTheOther() throws Exception {
        // addSignedInAccount returns the UID at index 0 and the token at index 1.
        String[] alice = standIn.accounts.addSignedInAccount("alice", "secret1");
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        Activity main = start("alice", alice);
        AppStart.checkIn(main);
        Activity chat = chat(alice[0], bob[0], "bob");

        // No pay password yet: the red-packet entry leads to setting one, entered twice.
        Activity setPsw = redPacketEntry(chat);
        // Six digits set the pay password, and the confirm screen it opens takes them again.
        type(setPsw, "135790");
        Activity confirm = AppStart.open(AppStart.next(setPsw, 5));
        type(confirm, "135790");
        await("pay password set", confirm::isFinishing);

        // More than the balance (which starts at nothing) is refused; the popup leads to the wallet.
        Activity envelope = redPacketEntry(chat);
        // 20 is more than the empty balance.
        sendEnvelope(envelope, "20", "135790");
        await("insufficient balance popup", () -> envelope.findViewById(R.id.pop_custom_confirm_tv) != null);
        envelope.findViewById(R.id.pop_custom_confirm_tv).performClick();
        // Built through a controller with the intent the popup led to, so pause and resume can
        // reload the balance later.
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class, AppStart.next(envelope, 5)).setup();
        TextView balance = wallet.get().findViewById(R.id.tv_money);
        // The balance starts hidden; the eye shows it.
        wallet.get().findViewById(R.id.show).performClick();
        await("empty balance shown", () -> "0.00".contentEquals(balance.getText()));

        // The day's points exchanged into the balance.
        AppStart.exchangePoints(wallet.get());

        // The first envelope screen is closed before a new one is opened.
        envelope.finish();
        Activity sending = redPacketEntry(chat);
        // 3.00 is sent from a balance the exchange raised to 10.00, leaving 7.00.
        sendEnvelope(sending, "3", "135790");
        await("red packet sent", sending::isFinishing);
        // Alice's chat shows what she sent, as it does for text.
        String greeting = chat.getString(R.string.chat_envelope_private_greetings);
        await("own red packet shown", () -> bubble(chat.findViewById(R.id.chat_rv), greeting) != null);
        // Pausing and resuming the wallet makes it read the balance again.
        wallet.pause().resume();
        await("balance after sending", () -> "7.00".contentEquals(balance.getText()));
        // The newest record is first, and a sent amount shows negative.
        await("send record", () -> "-3.00".equals(firstRecordMoney(wallet.get())));

        // Bob's app, on a device of his own (a fresh install): the red packet arrived over the IM link; he opens it.
        ImClientBootstrap.getInstance().close();
        SPUtils.getInstance().clear(true);
        SdkManager.getSdkConfig().setUserId(null).setToken(null);
        Activity bobMain = start("bob", bob);
        Activity bobChat = chat(bob[0], alice[0], "alice");
        RecyclerView messages = bobChat.findViewById(R.id.chat_rv);
        // The packet reached the second account over the IM link and shows with its greeting.
        await("red packet shown with its greeting", () -> bubble(messages, greeting) != null);
        bubble(messages, greeting).performClick();
        await("red packet popup", () -> bobChat.findViewById(R.id.bt_open) != null);
        bobChat.findViewById(R.id.bt_open).performClick();
        Activity detail = AppStart.open(AppStart.next(bobChat, 10));
        TextView received = detail.findViewById(R.id.envelope_detail_amount_tv);
        await("received amount shown", () -> "3.00".contentEquals(received.getText()));

        // The router opens the wallet; the screen it starts is read from the main screen.
        WalletNavigator.getInstance().getRouter().openWallet(false);
        Activity bobWallet = AppStart.open(AppStart.next(bobMain, 5));
        bobWallet.findViewById(R.id.show).performClick();
        await("receiver's balance", () -> "3.00".contentEquals(((TextView) bobWallet.findViewById(R.id.tv_money)).getText()));
        // A received amount shows without a sign.
        await("receive record", () -> "3.00".equals(firstRecordMoney(bobWallet)));
    }

    @Test
    public void aGroupRedPacketReachesAMemberLive() throws Exception {
        String[] alice = standIn.accounts.addSignedInAccount("alice", "secret1");
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        // Creates the group on the backend over HTTP; the ID is the text after the first
        // "groupId":" up to the next quote.
        String group = AppStart.post(standIn, "/biz/group/createGroup", "{\"ownerUid\":\"" + alice[0]
                + "\",\"groupMemberParams\":[{\"userUid\":\"" + bob[0] + "\"}]}").split("\"groupId\":\"")[1].split("\"")[0];
        // A raw IM connection signed in as the second account, outside the app, so what the group
        // receives can be read directly.
        ImPeer bobLink = new ImPeer(standIn.im, links).open().auth(bob[0], bob[1]);
        Activity main = start("alice", alice);
        AppStart.checkIn(main);
        AppStart.plainContactStore(alice[0]);
        ContactTabGroupFragment.syncGroupList(alice[0]);
        // The group must be in the contact store before the group chat screen can use it.
        await("the group stored", () -> ContactDaoManager.getInstance().getGroup(alice[0], group) != null);
        // The group chat is opened directly by an intent carrying the group ID and a name.
        Activity chat = Robolectric.buildActivity(GroupChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupChatActivity.class).putExtra("chatId", group).putExtra("chatName", "group")).setup().get();
        AppStart.awaitHistoryShown();

        // A pay password, and the day's points exchanged into the balance.
        Activity setPsw = redPacketEntry(chat);
        type(setPsw, "135790");
        Activity confirm = AppStart.open(AppStart.next(setPsw, 5));
        type(confirm, "135790");
        await("pay password set", confirm::isFinishing);
        WalletNavigator.getInstance().getRouter().openWallet(false);
        Activity wallet = AppStart.open(AppStart.next(main, 5));
        wallet.findViewById(R.id.show).performClick();
        AppStart.exchangePoints(wallet);

        // One packet of 2.00 for the group: bob's link gets it as it is sent.
        Activity envelope = redPacketEntry(chat);
        ((EditText) envelope.findViewById(R.id.fragment_envelope_public_count_edt)).setText("1");
        ((EditText) envelope.findViewById(R.id.fragment_envelope_public_amount_edt)).setText("2");
        // Waits past the click debouncing before sending, then one more second before typing the
        // password.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        envelope.findViewById(R.id.fragment_envelope_public_btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        type(envelope, "135790");
        await("red packet sent", envelope::isFinishing);
        // The peer's next chat message must be the red packet, addressed to the group, with the
        // greeting as its remark.
        IMChatMessage got = bobLink.next(IMMessage.DataType.IMChatMessage).getChatMessage();
        assertEquals(IMChatMessage.MessageType.RedPacketMessage, got.getMType());
        assertEquals(group, got.getTo());
        String greeting = chat.getString(R.string.chat_envelope_private_greetings);
        assertEquals(greeting, got.getRedPacketMessage().getRedPacketRemark());
        // The sender's group chat shows it too.
        await("own red packet shown", () -> bubble(chat.findViewById(R.id.chat_rv), greeting) != null);
    }

    @Test
    public void payPasswordResetWithACodeFromTheOutboxThenAWrongOneRefused() throws Exception {
        // The phone number is used as the account name.
        String phone = "13800000001";
        String[] me = standIn.accounts.addSignedInAccount(phone, "secret1");
        Activity main = start(phone, me);
        // The user info the main screen stores, with the phone on record (the stand-in's user info carries none).
        await("user info stored", () -> me[0].equals(AppConfig.getInstance().getUserInfo().getUserUid()));
        UserInfoApi.UserInfo info = AppConfig.getInstance().getUserInfo();
        // The phone is added to the stored user info, since the reset by phone needs one.
        info.setUserPhone(phone);
        AppConfig.getInstance().setUserInfo(info);

        WalletNavigator.getInstance().getRouter().openWallet(false);
        Activity wallet = AppStart.open(AppStart.next(main, 5));
        wallet.findViewById(R.id.ll_setting).performClick();
        Activity settings = AppStart.open(AppStart.next(wallet, 5));
        settings.findViewById(R.id.tv_forget_psw).performClick();
        Activity ways = AppStart.open(AppStart.next(settings, 5));
        // Waits past the click debouncing before the next tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ways.findViewById(R.id.tv_verify_phone).performClick();
        Activity find = AppStart.open(AppStart.next(ways, 5));

        // The code is sent after the text captcha, and read back from the outbox.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        find.findViewById(R.id.send_code_btn).performClick();
        // The captcha dialog's content description carries the captcha text, which the test types
        // back.
        Dialog captcha = ShadowDialog.getLatestDialog();
        View captchaText = captcha.findViewById(R.id.imCode);
        await("captcha shown", () -> captchaText.getContentDescription() != null && captchaText.getContentDescription().length() > 0);
        ((EditText) captcha.findViewById(R.id.etCode)).setText(captchaText.getContentDescription());
        captcha.findViewById(R.id.sure).performClick();
        // The backend records the code under the phone number once it is sent.
        await("code sent", () -> standIn.accounts.lastCode(phone) != null);
        ((EditText) find.findViewById(R.id.et_verification_code)).setText(standIn.accounts.lastCode(phone));
        ((EditShowHideView) find.findViewById(R.id.input_pass)).getEditText().setText("246802");
        ((EditShowHideView) find.findViewById(R.id.input_pass_confirm)).getEditText().setText("246802");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        find.findViewById(R.id.tv_sure).performClick();
        await("pay password set", find::isFinishing);

        // Changing it asks for the current one: a wrong one is refused, the new one lets the change on.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settings.findViewById(R.id.tv_change_psw).performClick();
        Activity verify = AppStart.open(AppStart.next(settings, 5));
        type(verify, "111111");
        await("wrong pay password refused", () -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // Six deletes clear up to six digits left over from the refused entry before the right
        // password is typed.
        type(verify, "<<<<<<246802");
        Intent change = AppStart.next(verify, 10);
        // The verified change screen is opened with pageType 20.
        assertEquals(20, change.getIntExtra("pageType", -1));
    }

    /** The app started with this account signed in, on its main screen. */
    private Activity loggedIn(String account) throws Exception {
        return start(account, standIn.accounts.addSignedInAccount(account, "secret1"));
    }

    /**
     * Saving the login model before the splash makes the boot go straight to the main screen; the
     * wait ends only when the IM server sees the UID online.
     */
    private Activity start(String account, String[] uidAndToken) throws Exception {
        LoginModel model = new LoginModel();
        model.setUserName(account);
        model.setUserUID(uidAndToken[0]);
        model.setToken(uidAndToken[1]);
        AppConfig.getInstance().saveLoginModel(model);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppStart.next(splash, 30);
        Activity main = AppStart.open(next);
        await("IM link signed in", () -> standIn.im.isOnline(uidAndToken[0]));
        return main;
    }

    /** The private chat with peer, opened as the contact screen opens it, me's contact store opened plain. */
    private static Activity chat(String me, String peerUid, String peerName) throws Exception {
        AppStart.plainContactStore(me);
        return AppStart.openSingleChat(peerUid, peerName);
    }

    /** The chat bar's red-packet entry: the screen it leads to, opened. */
    private static Activity redPacketEntry(Activity chat) throws Exception {
        ViewGroup menus = chat.findViewById(R.id.chat_bar_menu_grid);
        menus.getChildAt(menus.getChildCount() - 1).performClick();
        return AppStart.open(AppStart.next(chat, 10));
    }

    /** Types digits on a pay-password keyboard (rows of three, 0 under 8; '<' deletes). */
    private static void type(Activity activity, String digits) {
        Keyboard keyboard = activity.findViewById(R.id.keyboard_view);
        for (char c : digits.toCharArray()) {
            // '1' to '9' map to positions 0 to 8, '0' to 10 and '<' to 11; for example, '7' is
            // position 6, row 2, column 0.
            int position = c == '<' ? 11 : c == '0' ? 10 : c - '1';
            ((ViewGroup) keyboard.getChildAt(position / 3)).getChildAt(position % 3).performClick();
        }
        // Lets the keyboard's callbacks run before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    /** The send-envelope screen: an amount, sent after the pay password. */
    private static void sendEnvelope(Activity envelope, String amount, String payPassword) throws Exception {
        ((EditText) envelope.findViewById(R.id.fragment_envelope_single_amount_edt)).setText(amount);
        // Waits past the button's debouncing, then one second after the click for the password
        // keyboard before typing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        envelope.findViewById(R.id.fragment_envelope_single_btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        type(envelope, payPassword);
    }

    /** The bubble of the chat list showing exactly this text (a red packet shows its greeting), or null. */
    private static View bubble(RecyclerView list, String text) {
        // Only rows currently laid out as children are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.item_message_text_content_tv);
            if (content != null && text.contentEquals(content.getText())) {
                return content;
            }
        }
        return null;
    }

    private static String firstRecordMoney(Activity wallet) {
        RecyclerView records = wallet.findViewById(R.id.rec_wallet_record);
        View row = records.getChildAt(0);
        // null when the list has no rows yet or the first row has no amount view.
        return row == null || row.findViewById(R.id.tv_money) == null ? null
                : ((TextView) row.findViewById(R.id.tv_money)).getText().toString();
    }
}
