/*
 * Drives the chat app under Robolectric against the backend that AppStart.backend() starts before
 * each test and AppStart.stop() ends after it. Each test signs users in and opens a private chat.
 * It then feeds the chat a picture, a file or a text through the same entry points the pickers and
 * the input bar use, and waits with await on the server's pending count, the local message store
 * read through last, and the views on screen. Screens are reached by a click and then openNext, so
 * each step relies on the click before it having queued that screen's intent.
 */
package com.lorbedor.im.chat;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.lorbedor.im.AppStart;
import com.lorbedor.base.oss.minio.model.Config;
import com.lorbedor.im.chat.activity.ChatHistoryActivity;
import com.lorbedor.im.chat.activity.CommonFileDetailActivity;
import com.lorbedor.im.chat.activity.FileDetailActivity;
import com.lorbedor.im.chat.activity.FileSelectorActivity;
import com.lorbedor.im.chat.activity.PictureResultCallback;
import com.lorbedor.im.chat.activity.SingleChatActivity;
import com.lorbedor.im.chat.activity.SingleChatManageActivity;
import com.lorbedor.im.mine.activity.CollectListActivity;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.ChatMessageManager;

/**
 * Media messages through the app's own upload service: what one user sends from the chat is
 * uploaded, carries the stand-in's address and reaches the other user, whose image loading opens
 * the sealed picture and whose chat history shows it in its grid.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaMessagesTest {

    /**
     * Backend handle shared by every test and helper: accounts, the IM queue (im), the upload
     * service (files) and its server address.
     */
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
    public void aPictureOneUserSendsLoadsFromItsAddressAndFillsTheReceiversHistoryGrid() throws Exception {
        // Each call returns the account's uid at index 0, the form signIn and the chat lookups
        // take.
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        String[] alice = standIn.accounts.addSignedInAccount("alice", "secret1");
        signIn(alice);
        SingleChatActivity chat = openChat(bob[0]);
        File picture = picture();
        pick(chat, picture, "image/png");
        // One message queued on the server for bob while bob is still signed out.
        await("the picture sent", () -> standIn.im.pendingFor(bob[0]) == 1);

        // Switching the device to bob is what lets the queued picture reach him.
        signIn(bob);
        // On bob's side the message is stored under alice's uid, so last(alice[0]) reads it.
        await("the picture received", () -> last(alice[0]) != null && last(alice[0]).getMessageType() == 1);
        String url = last(alice[0]).getImageMsgContent().getNetPath();
        // The URL is passed as the assertion message so a mismatch shows the actual address.
        assertTrue(url, url.startsWith("http://" + standIn.server.address() + "/"));
        // Pictures go up sealed; the app's image loading opens them to the picture sent (40 x 30).
        FutureTarget<Bitmap> loaded = Glide.with(RuntimeEnvironment.getApplication()).asBitmap().load(url).submit();
        await("the picture loaded from its address", loaded::isDone);
        // The decoded size must equal the 40 x 30 bitmap that picture() writes.
        assertEquals("40x30", loaded.get().getWidth() + "x" + loaded.get().getHeight());
        // Bob's chat settings, Chat history, Photos & videos: the picture's cell a square at its column's width.
        SingleChatActivity bobs = openChat(alice[0]);
        bobs.onHeaderRightClick();
        Activity settings = openNext(bobs, SingleChatManageActivity.class.getName());
        settings.findViewById(R.id.chat_history_tv).performClick();
        RecyclerView grid = openNext(settings, ChatHistoryActivity.class.getName()).findViewById(R.id.chat_history_media_rv);
        await("the picture's cell laid out", () -> grid.getChildCount() == 1 && !grid.isLayoutRequested());
        View cell = grid.getChildAt(0);
        // Integer division keeps the expected side whole; a 1080-wide grid expects 270x270.
        assertEquals(grid.getWidth() / 4 + "x" + grid.getWidth() / 4, cell.getWidth() + "x" + cell.getHeight());
    }

    @Test
    public void aFileLongerThanOnePartGoesUpInPartsAndOpensFromTheFileScreen() throws Exception {
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        signIn(standIn.accounts.addSignedInAccount("alice", "secret1"));
        SingleChatActivity chat = openChat(bob[0]);
        // One byte array that is 3000 bytes longer than Config.burstSize, so it cannot fit in a
        // single part.
        byte[] data = new byte[(int) Config.burstSize + 3000];
        // A fixed seed gives the same bytes every run, so the final byte comparison is repeatable.
        new Random(7).nextBytes(data);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.bin");
        Files.write(file.toPath(), data);
        // The file picker's answer, as FileSelectorActivity gives it.
        chat.fileSelectLauncher.launch(new Intent(chat, FileSelectorActivity.class));
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(FileSelectorActivity.EXTRA_PATH_LIST, new ArrayList<>(Collections.singletonList(file.getPath()))));
        // Waits on both the server queue and the stored send status 2, since either can change
        // first.
        await("the file sent", () -> standIn.im.pendingFor(bob[0]) == 1 && last(bob[0]).getSendStatus() == 2);
        // The chat's own row learns the status after the store does.
        await("the file's row sent", () -> chat.msgList.stream()
                .anyMatch(row -> row.getFp().equals(last(bob[0]).getFp()) && row.getSendStatus() == 2));

        // The file's row opens the file screen, whose open button hands over the file's address.
        click(chat.findViewById(R.id.chat_rv), "report.bin");
        // Opening the row first requests FileDetailActivity, which in turn requests
        // CommonFileDetailActivity.
        Activity entry = openNext(chat, FileDetailActivity.class.getName());
        Activity details = openNext(entry, CommonFileDetailActivity.class.getName());
        assertEquals("report.bin", ((TextView) details.findViewById(R.id.tv_file_name)).getText().toString());
        details.findViewById(R.id.bt_open).performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        // The open button may start other activities first; the loop skips them and expects an
        // ACTION_VIEW intent to be queued.
        while (!Intent.ACTION_VIEW.equals(view.getAction())) {
            view = shadowOf(details).getNextStartedActivity();
        }
        // Reading the URL's whole body back and matching every byte shows the parts were joined in
        // order.
        try (InputStream in = new URL(view.getData().toString()).openStream()) {
            assertArrayEquals(data, in.readAllBytes());
        }
    }

    @Test
    public void anUploadTheServerRefusesMarksTheMessageFailed() throws Exception {
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        signIn(standIn.accounts.addSignedInAccount("alice", "secret1"));
        // Caps request bodies at 64 bytes, and the test expects this cap to refuse the picture
        // upload.
        standIn.files.setMaxBodyBytes(64);
        SingleChatActivity chat = openChat(bob[0]);
        pick(chat, picture(), "image/png");

        await("the message failed", () -> last(bob[0]) != null && last(bob[0]).getSendStatus() == -1);
        assertEquals(-1, last(bob[0]).getUploadFileStatus());
        // Nothing reached the IM queue, so the refused upload stopped the message from being sent.
        assertEquals(0, standIn.im.pendingFor(bob[0]));
        // The picture's row offers the resend icon.
        await("the resend icon shown", () -> chat.findViewById(R.id.item_message_text_status_iv) != null
                && chat.findViewById(R.id.item_message_text_status_iv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCollectedMessageIsListedInTheCollectionsAndDeleted() throws Exception {
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        Activity main = signIn(standIn.accounts.addSignedInAccount("alice", "secret1"));
        SingleChatActivity chat = openChat(bob[0]);
        ((EditText) chat.findViewById(R.id.chat_bar_input_et)).setText("keep this");
        chat.findViewById(R.id.chat_bar_send_tv).performClick();
        await("the text sent", () -> standIn.im.pendingFor(bob[0]) == 1 && last(bob[0]).getSendStatus() == 2);
        await("the text shown", () -> find(chat.findViewById(R.id.chat_rv), "keep this") != null);

        // Long press on the message, then the menu's collect entry.
        find(chat.findViewById(R.id.chat_rv), "keep this").performLongClick();
        // Lets the long press's menu appear before click searches the window for its entry.
        ShadowLooper.idleMainLooper();
        click(chat.getWindow().getDecorView(), chat.getString(R.string.chat_menu_collect));
        await("the collect confirmed", () -> chat.getString(R.string.chat_toast_collect_success)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Mine -> collections lists it.
        main.findViewById(R.id.rb_mine).performClick();
        // Runs the queued tab switch so the Mine screen's collect entry exists before it is
        // clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.fragment_me_collect_tv).performClick();
        Activity collections = openNext(main, CollectListActivity.class.getName());
        await("the collection listed", () -> find(collections.findViewById(R.id.rv), "keep this") != null);

        // Its delete button, then the confirmation, removes it.
        View row = find(collections.findViewById(R.id.rv), "keep this");
        // The delete button sits in an ancestor of the text view, so the loop climbs parents until
        // one holds bt_delete.
        while (row.findViewById(R.id.bt_delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.bt_delete).performClick();
        // Shows the confirmation popup before its confirm button is looked up in the decor view.
        ShadowLooper.idleMainLooper();
        collections.getWindow().getDecorView().findViewById(R.id.pop_custom_confirm_tv).performClick();
        await("the collection gone", () -> find(collections.findViewById(R.id.rv), "keep this") == null);
    }

    /** The logged-in start of a user on this device: the splash, the main screen, the IM link. */
    private Activity signIn(String[] uidAndToken) throws Exception {
        Activity main = AppStart.switchTo(standIn, uidAndToken);
        // Later steps read the current user from AppConfig, so the test waits until it holds this
        // uid.
        await("the user's info fetched", () -> uidAndToken[0].equals(AppConfig.getInstance().getUserInfo().getUserUid()));
        return main;
    }

    /** Opens the screen of that class that the app asked for next (other requests are passed over). */
    private static Activity openNext(Activity from, String className) throws Exception {
        // Takes queued intents from the activity one by one, passing over intents with no
        // component or with another class, and fails with AssertionError once none are left.
        for (Intent next = AppStart.next(from, 20); next != null; next = AppStart.next(from, 20)) {
            if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                return AppStart.open(next);
            }
        }
        throw new AssertionError(className + " not opened");
    }

    /** The private chat opened as the contact screen opens it. */
    private static SingleChatActivity openChat(String peer) throws InterruptedException {
        // "Peer" is passed as the chat's display name.
        return AppStart.openSingleChat(peer, "Peer");
    }

    /** Hands the chat the picker's result, as the picture selector does. */
    private static void pick(SingleChatActivity chat, File file, String mimeType) {
        // path and realPath both point at the file, and the size is read from disk.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setMimeType(mimeType);
        media.setSize(file.length());
        // A one-item list, as when a single item is picked.
        new PictureResultCallback(chat).onResult(new ArrayList<>(Collections.singletonList(media)));
    }

    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid fill only, so the image has real content to encode.
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The view showing a text that holds text within root, or null. */
    private static View find(View root, String text) {
        // Searches depth-first in child order and returns the first shown TextView whose text
        // contains the given string; a TextView is not a ViewGroup, so the search stops there.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown view in the tree holds the text, which the awaits use to test for
        // absence.
        return null;
    }

    /** Taps the text's view, or the nearest view around it that takes taps. */
    private static void click(View root, String text) {
        View view = find(root, text);
        // Assumes find returned a view and that it or some ancestor has a click listener, as on
        // list rows whose listener sits on the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted, such as a started screen or a popup, before the caller
        // continues.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the newest stored message of that chat, or null when there is none.
     */
    private static MsgBean last(String chatId) {
        return ChatMessageManager.getInstance().getLastMessage(chatId);
    }
}
