package com.lorbedor.base.activity;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.SPUtils;
import com.lorbedor.base.R;
import com.lorbedor.im.AppStart;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.QrCodeEncoder;
import unnamed.SdkManager;

/**
 * The scanner from a logged-in start, fed an album image as the picture selector hands one in: a
 * web page's login code leads to the scan-login screen, whose confirm logs that page in; the code
 * one user's card shows, scanned from the add menu of another's conversation tab, leads to that
 * user's contact detail; an image with no code gets the scanner's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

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
    public void aWebLoginCodeIsConfirmedFromTheScanLoginScreen() throws Exception {
        String uid = AppStart.loggedIn(standIn, "bob")[0];
        String code = standIn.discovery.newWebLogin();
        ScanActivity scan = scanAlbumImage(QrCodeEncoder.createQrCode(code, 400));

        ScanLoginActivity login = (ScanLoginActivity) AppStart.open(AppStart.next(scan, 10));
        login.mBinding.btConfirm.performClick();
        await("the web login confirmed", login::isFinishing);
        assertEquals(uid, standIn.discovery.webLogin(code).get("userUid").getAsString());
        assertEquals("1", standIn.discovery.webLogin(code).get("step").getAsString());
    }

    @Test
    public void oneUsersCodeScannedByAnotherOpensTheContactDetail() throws Exception {
        String alice = AppStart.signIn(standIn, "alice", "secret1");
        AppStart.startMain();
        await("the user info fetched", () -> AppConfig.getInstance().getUserInfo().getUserUid() != null);
        QrCodeActivity card = (QrCodeActivity) AppStart.open(new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class)
                .putExtra("chatId", alice).putExtra("name", "alice").putExtra("account", "alice").putExtra("type", 2));
        await("the card's code drawn", () -> card.qrBitmap != null);
        Bitmap code = card.qrBitmap.copy(Bitmap.Config.ARGB_8888, false);

        // Bob's device: a fresh start of his own, scanning from the conversation tab's add menu.
        AppStart.stop(null);
        SPUtils.getInstance().clear(true);
        SdkManager.getSdkConfig().setUserId(null).setToken(null);
        AppStart.signIn(standIn, "bob", "secret2");
        Activity main = AppStart.startMain();
        main.findViewById(R.id.fragment_conversation_add_iv).performClick();
        String item = main.getString(R.string.boot_scan);
        await("the add menu shown", () -> AppStart.viewShowing(main.getWindow().getDecorView(), item) != null);
        AppStart.viewShowing(main.getWindow().getDecorView(), item).performClick();
        Intent detail = AppStart.next(scanAlbumImage(AppStart.next(main, 5), code), 10);
        assertEquals("com.lorbedor.imsdk.contact.activity.ContactDetailActivity", detail.getComponent().getClassName());
        assertEquals(alice, detail.getStringExtra("userId"));
    }

    @Test
    public void anImageWithNoCodeIsRefused() throws Exception {
        AppStart.loggedIn(standIn, "bob");
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        ScanActivity scan = scanAlbumImage(blank);

        String expected = scan.getString(R.string.qr_parse_error);
        await("the scanner's message", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the scanner and hands it [image] as the album's pick. */
    static ScanActivity scanAlbumImage(Bitmap image) throws Exception {
        return scanAlbumImage(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class), image);
    }

    /** Opens the scanner as [intent] asks and hands it [image] as the album's pick. */
    static ScanActivity scanAlbumImage(Intent intent, Bitmap image) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        LocalMedia media = new LocalMedia();
        media.setCompressPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        new AlbumResultListener(scan).onResult(picked);
        return scan;
    }
}
