package com.lorbedor.im.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.base.view.EditShowHideView;
import com.lorbedor.im.AppStart;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.login.activity.LoginActivity;
import com.lorbedor.login.activity.PassActivity;
import com.lorbedor.redpack.activity.WalletActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.DeviceIdUtils;
import unnamed.SdkManager;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * The mine tab's jobs from a logged-in start: the profile, the login password, the device
 * security code, account closing, the app update check, the wallet and complaints (logout:
 * PushManagerTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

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
    public void aNewNicknameShowsOnTheNextStart() throws Exception {
        // signIn returns the uid the server gave the account, which is compared below with the
        // SDK's user id.
        String uid = AppStart.signIn(standIn, "alice", "secret1");
        FragmentActivity main = AppStart.startMain();
        // The stored user info arrives only after the main screen starts, so the test waits for it
        // before reading the SDK config.
        waitFor(() -> AppConfig.getInstance().getUserInfo() != null);
        // The user info keeps the SDK's IM user the uid.
        assertEquals(uid, SdkManager.getInstance().getConfig().getUserId());
        // Tapping the avatar opens the personal screen, whose nickname row opens the edit screen;
        // the right title on that screen saves.
        mineTab(main).findViewById(R.id.fragment_me_avatar).performClick();
        Activity personal = AppStart.open(AppStart.next(main, 1));
        personal.findViewById(R.id.personal_nickname_ll).performClick();
        Activity nickname = AppStart.open(AppStart.next(personal, 1));
        ((EditText) nickname.findViewById(R.id.nickname_edt)).setText("Alice B");
        nickname.findViewById(R.id.tv_right_sub_title).performClick();
        // The test waits for the edit screen to finish before the restart below, so the save has
        // completed first.
        waitFor(nickname::isFinishing);

        // The next start, as a new process; the stored user info still holds the old name.
        ImClientBootstrap.getInstance().close();
        // The SDK config's setters chain, so one statement clears both the user id and the token.
        SdkManager.getSdkConfig().setUserId(null).setToken(null);
        main = AppStart.startMain();
        // The test waits until the stored user info holds the new nickname, and only then checks
        // the text the tab shows.
        waitFor(() -> "Alice B".equals(AppConfig.getInstance().getUserInfo().getNickname()));
        assertEquals("Alice B", ((TextView) mineTab(main).findViewById(R.id.fragment_me_nickname_tv)).getText().toString());
    }

    @Test
    public void aChangedLoginPasswordRefusesTheOldOne() throws Exception {
        AppStart.signIn(standIn, "bob", "secret1");
        FragmentActivity main = AppStart.startMain();
        mineTab(main).findViewById(R.id.fragment_me_security_tv).performClick();
        Activity security = AppStart.open(AppStart.next(main, 1));
        security.findViewById(R.id.security_setting_modify_tv).performClick();
        // The modify row first opens a screen that checks the current password, then one that
        // takes the new password twice.
        Activity origin = AppStart.open(AppStart.next(security, 10));
        type(origin, R.id.origin_pwd_edt, "secret9");
        // Toasts are reset before each tap expected to raise one, so a toast left from earlier
        // cannot satisfy the check.
        ShadowToast.reset();
        origin.findViewById(R.id.tv_right_sub_title).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // secret9 is not bob's password, so the check screen stays open and only shows this toast.
        assertEquals("The current password is wrong", ShadowToast.getTextOfLatestToast());
        type(origin, R.id.origin_pwd_edt, "secret1");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the button takes one tap a second
        origin.findViewById(R.id.tv_right_sub_title).performClick();
        Activity newPwd = AppStart.open(AppStart.next(origin, 10));
        type(newPwd, R.id.new_pwd_edt, "newSecret2");
        type(newPwd, R.id.again_pwd_edt, "newSecret2");
        newPwd.findViewById(R.id.tv_right_sub_title).performClick();
        waitFor(newPwd::isFinishing);

        // A fresh login must refuse the old password and accept the new one, which shows the
        // server holds the change.
        PassActivity pass = passScreenFor("bob");
        pass.mBinding.etPass.getEditText().setText("secret1");
        ShadowToast.reset();
        pass.submitLogin();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        pass.mBinding.etPass.getEditText().setText("newSecret2");
        pass.submitLogin();
        assertEquals("com.lorbedor.im.activity.MainActivity", AppStart.next(pass, 20).getComponent().getClassName());
    }

    @Test
    public void aDeviceSecurityCodeIsAskedForAtANewDevicesLogin() throws Exception {
        AppStart.signIn(standIn, "carol", "secret1");
        FragmentActivity main = AppStart.startMain();
        mineTab(main).findViewById(R.id.fragment_me_security_tv).performClick();
        Activity security = AppStart.open(AppStart.next(main, 1));
        security.findViewById(R.id.device_security_ll).performClick();
        Activity setCode = AppStart.open(AppStart.next(security, 1));
        // The same six digits go into both fields, so the code is accepted and the screen
        // finishes.
        type(setCode, R.id.edt_new_code, "246810");
        type(setCode, R.id.edt_again_new_code, "246810");
        setCode.findViewById(R.id.tv_right_sub_title).performClick();
        waitFor(setCode::isFinishing);

        // The app installed on another phone: a new device id.
        Field cached = DeviceIdUtils.class.getDeclaredField("cached");
        cached.setAccessible(true);
        // The field is static, so set takes null as its target. The device_id preferences are then
        // cleared and committed at once, before the login below runs.
        cached.set(null, null);
        RuntimeEnvironment.getApplication().getSharedPreferences("device_id", Context.MODE_PRIVATE).edit().clear().commit();
        PassActivity pass = passScreenFor("carol");
        pass.mBinding.etPass.getEditText().setText("secret1");
        pass.submitLogin();
        // With a security code set and the device id changed, the right password leads to the
        // new-device screen instead of the main screen.
        assertEquals("com.lorbedor.login.activity.NewDeviceLoginActivity", AppStart.next(pass, 20).getComponent().getClassName());
    }

    @Test
    public void aClosedAccountCanNoLongerLogIn() throws Exception {
        AppStart.signIn(standIn, "frank", "secret1");
        FragmentActivity main = AppStart.startMain();
        // The user info must be loaded before the account-closing flow starts.
        waitFor(() -> AppConfig.getInstance().getUserInfo() != null);
        mineTab(main).findViewById(R.id.fragment_me_system_tv).performClick();
        Activity settings = AppStart.open(AppStart.next(main, 1));
        // Closing the account goes through a password check screen, and its next button ends on
        // the login screen.
        settings.findViewById(R.id.unsubscribe_tv).performClick();
        Activity verPass = AppStart.open(AppStart.next(settings, 1));
        type(verPass, R.id.ver_pwd_edt, "secret1");
        verPass.findViewById(R.id.bt_next).performClick();
        assertEquals("com.lorbedor.login.activity.LoginActivity", AppStart.next(verPass, 20).getComponent().getClassName());

        // Logging in again with the same password must now fail with the general wrong-login
        // message.
        PassActivity pass = passScreenFor("frank");
        pass.mBinding.etPass.getEditText().setText("secret1");
        ShadowToast.reset();
        pass.submitLogin();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionShowsTheUpdatePopup() throws Exception {
        standIn.mine.publishVersion("1.0.1", "Faster start", false, new byte[]{1, 2, 3});
        AppStart.signIn(standIn, "erin", "secret1");
        FragmentActivity main = AppStart.startMain();
        // The popup's view is found through the activity only while it shows, so waiting for a
        // non-null view waits for the popup.
        waitFor(() -> main.findViewById(R.id.pop_update_version_tv) != null);
        assertTrue(((TextView) main.findViewById(R.id.pop_update_version_tv)).getText().toString().contains("1.0.1"));
    }

    @Test
    public void aServerWithNothingPublishedSaysTheAppIsTheLatest() throws Exception {
        // The check goes over the IM link: the main screen's own link is up first.
        FragmentActivity main = AppStart.startLoggedIn(standIn, AppStart.signIn(standIn, "ivan", "secret1"));
        mineTab(main).findViewById(R.id.fragment_me_about_tv).performClick();
        Activity about = AppStart.open(AppStart.next(main, 1));
        ShadowToast.reset();
        about.findViewById(R.id.bt_check_update).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
        // With nothing published, only the toast comes and the about screen has no update popup.
        assertNull(about.findViewById(R.id.pop_update_version_tv));
    }

    @Test
    public void theWalletRowOpensTheWallet() throws Exception {
        AppStart.signIn(standIn, "gina", "secret1");
        FragmentActivity main = AppStart.startMain();
        View wallet = mineTab(main).findViewById(R.id.fragment_me_wallet_tv);
        // The wallet row must be visible on the tab before it is tapped.
        assertTrue(wallet.isShown());
        wallet.performClick();
        // open returns the started activity, which is checked by its type rather than by class
        // name.
        assertTrue(AppStart.open(AppStart.next(main, 20)) instanceof WalletActivity);
    }

    @Test
    public void aComplaintWithAPictureReachesTheServer() throws Exception {
        String uid = AppStart.signIn(standIn, "hana", "secret1");
        FragmentActivity main = AppStart.startMain();
        mineTab(main).findViewById(R.id.fragment_me_complain_tv).performClick();
        Activity complain = AppStart.open(AppStart.next(main, 20));
        ((EditText) complain.findViewById(R.id.system_complain_content_edt)).setText("Spam from a stranger");
        ((EditText) complain.findViewById(R.id.system_complain_email_edt)).setText("hana@example.com");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the picker takes one tap in 600 ms
        ((RecyclerView) complain.findViewById(R.id.system_complain_photo_rv)).getChildAt(0).performClick();
        // The picture selector's answer, handed to the listener the form gave it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        // A 40 by 30 bitmap written as a PNG into the cache directory gives the picked media a
        // real file to upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path and the real path both point at that file, and the MIME type is PNG.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setMimeType("image/png");
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(Collections.singletonList(media)));
        // Idling runs the form's handling of the picked picture before the submit tap.
        ShadowLooper.idleMainLooper();
        complain.findViewById(R.id.system_complain_submit_btn).performClick();
        AppStart.await("the complaint sent", complain::isFinishing);
        // The first feedback entry the server received must carry the uid, the typed text and a
        // non-empty image field.
        Map<String, Object> sent = standIn.mine.feedback().get(0);
        assertEquals(uid, sent.get("userUid"));
        assertEquals("Spam from a stranger", sent.get("ufbComment"));
        assertFalse(((String) sent.get("ufbImages")).isEmpty());
    }

    /**
     * Clicks the mine tab on every call, drains the main looper so the fragment transaction runs,
     * and returns the view of the fragment tagged with MineFragment's class name.
     */
    private static View mineTab(FragmentActivity main) {
        main.findViewById(R.id.rb_mine).performClick();
        ShadowLooper.idleMainLooper();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("com.lorbedor.im.fragment.MineFragment");
        return mine.getView();
    }

    /**
     * These fields are EditShowHideView wrappers, so the text goes into their inner edit text.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditShowHideView) screen.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Builds a new login screen, enters the account, taps next and opens the password screen that
     * follows, so login can be checked apart from the main screen.
     */
    private static PassActivity passScreenFor(String account) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.mBinding.etAccount.getEditText().setText(account);
        screen.findViewById(R.id.bt_next).performClick();
        return (PassActivity) AppStart.open(AppStart.next(screen, 1));
    }

    /**
     * Tries up to 300 rounds, 50 ms apart (about 15 seconds), draining the main looper each round
     * so posted work runs. The final assertTrue fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
