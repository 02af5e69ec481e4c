package com.lorbedor.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dradario.network.proxy.ProxyManager;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.im.chat.activity.SingleChatActivity;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.db.UpgradeContactHelper;
import com.lorbedor.imsdk.contact.db.greendao.DaoMaster;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.imsdk.netty.request.TcpHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.ChatMessageManager;
import unnamed.LiveDataBus;
import unnamed.NavTcpConfigManager;
import unnamed.SdkManager;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/** Test helper: the app's start against the stand-in backend, as the launcher runs it. */
public final class AppStart {

    /**
     * Only static helpers; never instantiated.
     */
    private AppStart() {
    }

    /**
     * Starts the stand-in and points the app's navigation nodes at it; the host's file system
     * reports a device's free space (Robolectric reports none, and the splash stops on that). The
     * app starts as freshly installed.
     */
    public static StandIn backend() throws Exception {
        // A fresh install: blankj's SPUtils keeps its preferences across the tests of one sandbox.
        SPUtils.getInstance().clear(true);
        // A fresh process: the SDK's config (a singleton that outlives a test) holds no signed-in user,
        // and its requests carry no token (an answer to one with the last test's token is sent again).
        SdkManager.getSdkConfig().setUserId(null).setToken(null);
        TcpHttpClient.removeGlobalHeader("token");
        // Nor does its event bus know the last test's screens (still observing it) or their values.
        Field channels = LiveDataBus.class.getDeclaredField("channels");
        // The field is private, so it is opened by reflection. Clearing the map drops every
        // channel together with its observers and last value.
        channels.setAccessible(true);
        ((Map<?, ?>) channels.get(LiveDataBus.get())).clear();
        // Direct connections, as a fresh install has (the proxy setting is a singleton too).
        ProxyManager.getInstance().clear();
        StandIn standIn = StandIn.start(0, 0);
        NavTcpConfigManager.getInstance().setNavigationNodes(Collections.singletonList(standIn.nav.address()));
        // In StatFs terms this registers 2,000,000 blocks in all, 1,000,000 free and 1,000,000
        // available, for the app's files directory.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 2_000_000, 1_000_000, 1_000_000);
        return standIn;
    }

    /**
     * A logged-in start: an account made and signed in on the server's side, its login stored as a
     * login leaves it, and the splash run until it asks for the main screen. Returns the uid and
     * the session token the start refreshed.
     */
    public static String[] loggedIn(StandIn standIn, String account) throws Exception {
        // The password is derived from the account, so each account gets its own; for example,
        // account a gets secret-a.
        String uid = signIn(standIn, account, "secret-" + account);
        // Up to 30 s (600 polls of 50 ms) for the splash to ask for its next screen.
        Intent main = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 30);
        // A null intent, meaning a timeout, fails the start just as any screen other than
        // MainActivity does, and the message shows what was asked for.
        if (main == null || !"com.lorbedor.im.activity.MainActivity".equals(main.getComponent().getClassName())) {
            throw new AssertionError("the logged-in start asked for " + main);
        }
        // The token is read from AppConfig after the splash has run, so it is the one the start
        // left stored, not the one signIn saved.
        return new String[]{uid, AppConfig.getInstance().getLoginModel().getToken()};
    }

    /**
     * Closes the IM link the start opened (the SDK's singletons outlive a test) and the stand-in, if
     * running, and takes the test's screens off their windows: a listener they left in the SDK
     * would otherwise lay one out after the test, when Robolectric holds no application.
     */
    public static void stop(StandIn standIn) {
        // EnumSet.range includes both ends and every stage declared between them, so only
        // activities in those stages are visited.
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.STOPPED)) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                // peekDecorView returns null when no window content was ever made, and does not
                // make one.
                View decor = activity.getWindow().peekDecorView();
                if (decor != null && decor.isAttachedToWindow()) {
                    // Removed synchronously, so nothing of the window is left to be laid out after
                    // the test.
                    activity.getWindowManager().removeViewImmediate(decor);
                }
            }
        }
        ImClientBootstrap.getInstance().close();
        // What a logout forgets: the next test's user (a new store) knows none of this one's group tables.
        ChatMessageManager.getInstance().clear();
        if (standIn != null) {
            standIn.stop();
        }
    }

    /** The next activity the app asked to open, waiting up to [seconds] while the main looper runs. */
    public static Intent next(Activity activity, int seconds) throws InterruptedException {
        // The loop runs seconds × 20 rounds of 50 ms, so next(activity, 30) polls 600 times. Each
        // round runs the looper first, so posted work gets to start the activity before the check.
        // Null is returned when nothing was started in time.
        for (int i = 0; i < seconds * 20; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Opens the activity an intent names, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the component's class and casts it with asSubclass, which throws
        // ClassCastException when it names no Activity. setup drives create, start and resume as a
        // launch does.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the contact store of uid as a plain database of the same schema: the app opens it
     * with SQLCipher, whose native library the host's JVM can't load.
     */
    public static void plainContactStore(String uid) throws Exception {
        // Releases the current store first. Its daoMaster field is then replaced by reflection
        // with one over a plain database file, contact-<uid>.db, which getWritableDb opens through
        // the helper.
        ContactDaoManager.getInstance().release();
        Field master = ContactDaoManager.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        master.set(ContactDaoManager.getInstance(), new DaoMaster(new UpgradeContactHelper(
                RuntimeEnvironment.getApplication(), "contact-" + uid + ".db", uid, null).getWritableDb()));
    }

    /** An account signed in on the stand-in, whose login the app holds as stored: returns its uid. */
    public static String signIn(StandIn standIn, String account, String password) {
        String[] uidAndToken = standIn.accounts.addSignedInAccount(account, password);
        LoginModel model = new LoginModel();
        model.setUserName(account);
        model.setUserUID(uidAndToken[0]);
        model.setToken(uidAndToken[1]);
        // Saved through AppConfig as a login saves it, so the splash finds a stored login.
        AppConfig.getInstance().saveLoginModel(model);
        return uidAndToken[0];
    }

    /**
     * Another user's start on this device: the IM link closed, the stored login and the SDK's user
     * cleared, this user's login stored and the main screen opened with its IM link up.
     */
    public static FragmentActivity switchTo(StandIn standIn, String[] uidAndToken) throws Exception {
        // The steps run in order: close the old link, wipe preferences and the SDK's user and
        // token, then store the new login. Only after that does the start begin, so it sees the
        // new user alone.
        ImClientBootstrap.getInstance().close();
        SPUtils.getInstance().clear(true);
        SdkManager.getSdkConfig().setUserId(null).setToken(null);
        LoginModel model = new LoginModel();
        // The uid doubles as the user name here; only the uid and the token come from the caller.
        model.setUserName(uidAndToken[0]);
        model.setUserUID(uidAndToken[0]);
        model.setToken(uidAndToken[1]);
        AppConfig.getInstance().saveLoginModel(model);
        return startLoggedIn(standIn, uidAndToken[0]);
    }

    /** The start of uid, whose login the app holds: the main screen, its IM link up. */
    public static FragmentActivity startLoggedIn(StandIn standIn, String uid) throws Exception {
        // Swapped in before startMain, so whatever the main screen opens from the contact store is
        // the plain database.
        plainContactStore(uid);
        FragmentActivity main = startMain();
        await("the IM link up", () -> standIn.im.isOnline(uid));
        return main;
    }

    /** The app's start with a stored login: the splash leads to the main screen, which is opened. */
    public static FragmentActivity startMain() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash gets 30 s to ask for the next screen. That intent is opened and cast, so it
        // must name a FragmentActivity.
        FragmentActivity main = (FragmentActivity) open(next(splash, 30));
        // Runs what the main screen posted while starting, before the caller looks at it.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Mine → sign in: the day's 10 points, from the main screen. */
    public static void checkIn(Activity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        // Runs the tab switch's posted work before the sign-in button is looked up in the Mine
        // page.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.fragment_me_bt_sign_in).performClick();
        // Opens, as the system would, the sign-in screen the button asks for, allowing 5 s.
        Activity signIn = open(next(main, 5));
        TextView points = signIn.findViewById(R.id.tv_total_points);
        // A fresh account's total reads 0. Waiting for it makes the click below act on loaded
        // info; afterwards the total reads 10.
        await("sign-in info shown", () -> "0".contentEquals(points.getText()));
        signIn.findViewById(R.id.bt_sign_in).performClick();
        await("points of the day shown", () -> "10".contentEquals(points.getText()));
        // Finished before returning; the caller goes on from the main screen.
        signIn.finish();
    }

    /** The wallet's balance shown and the day's 10 points exchanged into it. */
    public static void exchangePoints(Activity wallet) throws Exception {
        wallet.findViewById(R.id.tv_recharge).performClick();
        // The popup's views are found through the wallet activity, and it counts as open once
        // edt_points can be found.
        await("exchange popup", () -> wallet.findViewById(R.id.edt_points) != null);
        ((EditText) wallet.findViewById(R.id.edt_points)).setText("10");
        wallet.findViewById(R.id.tv_sure).performClick();
        // The 10 points exchanged must show as a balance of 10.00, two decimals.
        await("exchanged balance shown", () -> "10.00".contentEquals(((TextView) wallet.findViewById(R.id.tv_money)).getText()));
    }

    /** A call of the backend as another client or the operator makes it (a JSON POST); the answer's body. */
    public static String post(StandIn standIn, String path, String json) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + standIn.server.address() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test before the body is read.
        org.junit.Assert.assertEquals(200, http.getResponseCode());
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Waits up to 40 s (a loaded machine runs several times slower), running the main looper, until the condition holds; fails with [what] otherwise. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is fixed once. Each round runs the looper and checks, and fails only after
        // that if the 40 s are up, so a condition met at the last check still passes.
        long end = System.currentTimeMillis() + 40_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            org.junit.Assert.assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** The private chat with peer, opened as the contact screen opens it, once its history page is shown. */
    public static SingleChatActivity openSingleChat(String peer, String name) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class)
                .putExtra("chatId", peer).putExtra("chatName", name).putExtra("chatAvatar", "");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        awaitHistoryShown();
        return chat;
    }

    /**
     * Waits until the history fetch an open chat started has put the page it read in the chat's
     * list: that page takes the place of what the list shows, a message sent meanwhile too.
     */
    public static void awaitHistoryShown() throws InterruptedException {
        // Three things must hold in the same round, checked after a looper run: the SDK's executor
        // has no running or queued task, blankj's IO pool has none either, and the main looper has
        // nothing due.
        await("the history page shown", () -> idle(SdkManager.getInstance().executor) && idle(ThreadUtils.getIoPool())
                && ShadowLooper.shadowMainLooper().isIdle());
    }

    /** Whether a pool of the app's (a ThreadPoolExecutor) runs nothing and holds nothing queued. */
    public static boolean idle(ExecutorService pool) {
        // The cast throws ClassCastException for a pool of any other kind. The JDK gives
        // getActiveCount only as an approximate count, and await re-checks it every round.
        ThreadPoolExecutor threads = (ThreadPoolExecutor) pool;
        return threads.getActiveCount() == 0 && threads.getQueue().isEmpty();
    }

    /** The view, or the first view inside it, showing text that contains [text]; null when none does. */
    public static View viewShowing(View view, String text) {
        // Only shown TextViews count, buttons and edit fields included. isShown needs the view and
        // all its ancestors to be visible and attached.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in order, depth first, so the first match in layout order
            // wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewShowing(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item of the list that shows [text]; null when none does. */
    public static View itemShowing(RecyclerView list, String text) {
        // Only the items now laid out are children, so items scrolled off and recycled are not
        // searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (viewShowing(list.getChildAt(i), text) != null) {
                // Returns the item's root view, not the text view found inside it.
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
