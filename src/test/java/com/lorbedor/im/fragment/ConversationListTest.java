package com.lorbedor.im.fragment;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lorbedor.im.AppStart;
import com.lorbedor.im.ImPeer;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.GroupNotice;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.netty.channel.nio.NioEventLoopGroup;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stubserver.StandIn;
import unnamed.ChatMessageManager;
import unnamed.SdkManager;
import unnamed.WalletNavigator;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * The conversation list of the main screen: the messages tab's unread badge and reading all by
 * dragging it away, a new chat's unread count, a chat's draft on its row, the rows' swipe menu
 * (pin, delete), the helper conversations of the server's own senders (join applications as they
 * come, their row keeping its name, payment notices) opening their screens, and a group made by
 * another user named on its row with its notice summed up.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    /**
     * Created per test by AppStart.backend() and handed to AppStart.stop in tearDown.
     */
    private StandIn standIn;
    /**
     * One thread serves every ImPeer link of a test.
     */
    private final NioEventLoopGroup peers = new NioEventLoopGroup(1);
    /**
     * Filled by friendsWrote with bob's data at index 0 and carol's at 1. The links stay open, so
     * tests can send live messages after the app has started.
     */
    private final String[] friends = new String[2];
    private final ImPeer[] links = new ImPeer[2];

    @Before
    public void setUp() throws Exception {
        standIn = AppStart.backend();
    }

    @After
    public void tearDown() {
        AppStart.stop(standIn);
        // Zero quiet period and at most one second of waiting, so tearDown does not linger on the
        // peer links.
        peers.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    @Test
    public void theBadgeCountsTheUnreadAndDraggingItAwayReadsAll() throws Exception {
        String alice = friendsWrote("from bob", "from carol");
        FragmentActivity main = AppStart.startLoggedIn(standIn, alice);
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        TextView badge = main.findViewById(R.id.msg_num);
        // Four unread: two messages from each of two friends.
        await("the badge shows the four unread", () -> badge.isShown() && "4".contentEquals(badge.getText()));
        // A live message after the sync: its row keeps it, and its place on top, once read.
        links[0].send(ImPeer.text(friends[0], alice, "from bob 3"));
        // Five after bob's live message, and his row now shows its text.
        await("bob's live message counted", () -> "5".contentEquals(badge.getText()) && AppStart.itemShowing(list, "from bob 3") != null);

        // A synthetic drag that all shares one downTime: down at (10,10), a move to (10,400) 20 ms
        // later, and up at 40 ms, which carries the badge about 390 px away.
        long t = SystemClock.uptimeMillis();
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 400, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 400, 0));
        // Three things must hold: carol's row still shows her last text, the top row is still
        // bob's (reading does not reorder rows), and no row shows an unread count.
        await("every row read", () -> AppStart.itemShowing(list, "from carol 2") != null
                && AppStart.viewShowing(list.getChildAt(0), "from bob 3") != null && noUnreadShown(list));
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // The server's own dialogs query must also report zero unread, so reading all reached the
        // server and not only the screen.
        assertEquals(0, JsonParser.parseString(AppStart.post(standIn, "/biz/dialogs/getDialogsPaged", "{\"userUid\":\"" + alice + "\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("unReadTotalCount").getAsInt());
    }

    @Test
    public void aRowIsPinnedAndAnotherDeletedFromItsSwipeMenu() throws Exception {
        FragmentActivity main = AppStart.startLoggedIn(standIn, friendsWrote("from bob", "from carol"));
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        // Carol wrote last in friendsWrote, so her row starts on top of the two rows.
        await("carol's chat on top", () -> list.getChildCount() == 2 && AppStart.viewShowing(list.getChildAt(0), "from carol") != null);

        menuItem(AppStart.itemShowing(list, "from bob"), main.getString(R.string.mine_conversation_pin)).performClick();
        // Pinning lifts bob's row above carol's more recent one.
        await("bob's chat pinned on top", () -> AppStart.viewShowing(list.getChildAt(0), "from bob") != null);
        menuItem(AppStart.itemShowing(list, "from carol"), main.getString(R.string.chat_menu_delete)).performClick();
        await("carol's chat gone", () -> list.getChildCount() == 1);

        SmartRefreshLayout refresh = main.findViewById(R.id.srl);
        // The refresh pulls the server's list, so carol's missing row proves the delete reached
        // the server.
        refresh.autoRefresh();
        await("refreshed", () -> !refresh.isRefreshing());
        assertNull(AppStart.itemShowing(list, "from carol"));
        assertEquals(1, list.getChildCount());
        // The pinned row offers unpinning now.
        assertNotNull(AppStart.viewShowing(AppStart.itemShowing(list, "from bob"), main.getString(R.string.mine_conversation_unpin)));
    }

    @Test
    public void aJoinApplicationReachesTheOpenMainScreenAndOpensTheApplications() throws Exception {
        String bob = AppStart.signIn(standIn, "bob", "secret-bob");
        // The group id is cut out of the raw response text between "groupId":" and the next quote.
        // A response without that key makes the split throw.
        String group = AppStart.post(standIn, "/biz/group/createGroup", "{\"ownerUid\":\"" + bob
                + "\",\"groupMemberParams\":[{\"userUid\":\"carol\"}]}").split("\"groupId\":\"")[1].split("\"")[0];
        FragmentActivity main = AppStart.startLoggedIn(standIn, bob);
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        SmartRefreshLayout refresh = main.findViewById(R.id.srl);
        // The list is synced before the application is made, so the application's row has to
        // arrive live.
        refresh.autoRefresh();
        await("the list synced", () -> !refresh.isRefreshing());

        // Element 0 is used as the account's uid here. Elsewhere, element 1 is passed to auth
        // alongside it.
        String erin = standIn.accounts.addSignedInAccount("erin", "secret-erin")[0];
        AppStart.post(standIn, "/biz/group/groupMemberApplyJoin", "{\"groupId\":\"" + group + "\",\"userUid\":\"" + erin + "\",\"applyDesc\":\"hi\"}");
        // The format string is filled with an empty argument and trimmed, leaving its fixed text
        // to find the row by.
        String applications = main.getString(R.string.chat2_apply_to_group, "").trim();
        await("the application's row shown as it came", () -> AppStart.itemShowing(list, applications) != null);
        // A second application: the row keeps its name, not the group's that its notice is signed with.
        String fred = standIn.accounts.addSignedInAccount("fred", "secret-fred")[0];
        AppStart.post(standIn, "/biz/group/groupMemberApplyJoin", "{\"groupId\":\"" + group + "\",\"userUid\":\"" + fred + "\",\"applyDesc\":\"hi\"}");
        await("the second application counted", () -> "2".equals(unreadOf(list, applications)));
        TextView name = AppStart.itemShowing(list, applications).findViewById(R.id.item_conversation_name_tv);
        // The row's name must stay this fixed value rather than take the group name carried by the
        // second notice.
        assertEquals("100008", name.getText().toString());
        AppStart.itemShowing(list, applications).findViewById(R.id.ll_content).performClick();
        Activity screen = AppStart.open(AppStart.next(main, 5));
        await("erin's application shown by name", () -> screen.findViewById(R.id.rv) != null
                && AppStart.itemShowing(screen.findViewById(R.id.rv), "erin") != null);
        TextView time = AppStart.itemShowing(screen.findViewById(R.id.rv), "erin").findViewById(R.id.tv_time);
        // The time must read as digits in the form yyyy/MM/dd HH:mm. The text itself is the
        // failure message, so a mismatch shows what was displayed.
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void aPointsExchangeSendsAPaymentNoticeThatOpensTheNotices() throws Exception {
        FragmentActivity main = AppStart.startLoggedIn(standIn, AppStart.signIn(standIn, "alice", "secret-alice"));
        // Check-in and a points exchange in the wallet are the actions expected to produce the
        // payment notice.
        AppStart.checkIn(main);
        WalletNavigator.getInstance().getRouter().openWallet(false);
        Activity wallet = AppStart.open(AppStart.next(main, 5));
        wallet.findViewById(R.id.show).performClick();
        AppStart.exchangePoints(wallet);

        ((RadioButton) main.findViewById(R.id.rb_msg)).performClick();
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        ((SmartRefreshLayout) main.findViewById(R.id.srl)).autoRefresh();
        String notices = main.getString(R.string.chat_payment_notice_title);
        await("the payment notices listed", () -> AppStart.itemShowing(list, notices) != null);
        AppStart.itemShowing(list, notices).findViewById(R.id.ll_content).performClick();
        Activity screen = AppStart.open(AppStart.next(main, 5));
        String exchanged = main.getString(R.string.conversation_payment_wallet_point_exchange);
        RecyclerView rows = screen.findViewById(R.id.rv);
        await("the exchange's notice shown", () -> AppStart.itemShowing(rows, exchanged) != null);
        // The screen asks for the first page twice; once both pulls are done it lists what is stored.
        await("both pulls done", () -> ((ThreadPoolExecutor) SdkManager.getInstance().executor).getActiveCount() == 0
                && rows.getAdapter().getItemCount() == ChatMessageManager.getInstance().loadSingleMessages(true, 0, "100009").size());
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aGroupMadeByAnotherUserIsNamedOnItsRowAndItsNoticeSummed() throws Exception {
        String dave = AppStart.signIn(standIn, "dave", "secret-dave");
        FragmentActivity main = AppStart.startLoggedIn(standIn, dave);
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        String[] olga = standIn.accounts.addSignedInAccount("olga", "secret-olga");
        // Olga owns the group and dave is its member, so the row's name lists their nicknames in
        // that order, joined by ", ".
        String group = AppStart.post(standIn, "/biz/group/createGroup", "{\"ownerUid\":\"" + olga[0] + "\",\"ownerNickname\":\"olga\","
                + "\"groupMemberParams\":[{\"userUid\":\"" + dave + "\",\"nickName\":\"dave\"}]}").split("\"groupId\":\"")[1].split("\"")[0];
        await("the group's row named", () -> AppStart.itemShowing(list, "olga, dave") != null);

        // Olga's own link sends a GroupNotice message addressed to the group in both to and toUid,
        // as a group chat.
        new ImPeer(standIn.im, peers).open().auth(olga[0], olga[1]).send(IMMessage.newBuilder().setDataType(IMMessage.DataType.IMChatMessage)
                .setChatMessage(IMChatMessage.newBuilder().setMsgId("notice-1").setFrom(olga[0]).setNick("olga").setTo(group).setToUid(group)
                        .setSendTime(System.currentTimeMillis()).setCType(ChatType.GroupChat).setMType(IMChatMessage.MessageType.GroupNotice)
                        .setGroupNotice(GroupNotice.newBuilder().setNoticeId("n1").setContent("Trip on Saturday").build()).build()).build());
        // The row's summary is the localized notice prefix followed directly by the notice
        // content.
        String summary = main.getString(R.string.chat_quote_content_group_notice) + "Trip on Saturday";
        await("the notice summed up on the row", () -> AppStart.viewShowing(AppStart.itemShowing(list, "olga, dave"), summary) != null);
    }

    @Test
    public void aNewChatsRowCountsEachMessageOfItsFirstBurst() throws Exception {
        String alice = AppStart.signIn(standIn, "alice", "secret-alice");
        FragmentActivity main = AppStart.startLoggedIn(standIn, alice);
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        // Bob and carol, with no chat with alice yet, write 2 and 3 messages at once.
        String[] names = {"bob", "carol"};
        for (int n = 0; n < 2; n++) {
            String[] friend = standIn.accounts.addSignedInAccount(names[n], "secret-" + names[n]);
            ImPeer link = new ImPeer(standIn.im, peers).open().auth(friend[0], friend[1]);
            // For n = 0, i runs from 1 to 2, so bob sends two messages. For n = 1 it runs to 3, so
            // carol sends three. That is five in total.
            for (int i = 1; i <= n + 2; i++) {
                link.send(ImPeer.text(friend[0], alice, "from " + names[n] + " " + i));
            }
        }
        TextView badge = main.findViewById(R.id.msg_num);
        // Each row is found by its last message. The badge must sum both rows: 2 + 3 = 5.
        await("each message counted", () -> "2".equals(unreadOf(list, "from bob 2")) && "3".equals(unreadOf(list, "from carol 3"))
                && "5".contentEquals(badge.getText()));
    }

    @Test
    public void aDraftShowsOnItsRowUntilCleared() throws Exception {
        String alice = friendsWrote("from bob", "from carol");
        FragmentActivity main = AppStart.startLoggedIn(standIn, alice);
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        await("bob's chat listed", () -> AppStart.itemShowing(list, "from bob 2") != null);
        Activity chat = openChat(main, list, "from bob 2");
        ((EditText) chat.findViewById(R.id.chat_bar_input_et)).setText("see you at");
        // Finishing with text left in the input is what stores the draft that the row then shows.
        chat.finish();
        String draft = main.getString(R.string.mine_conversation_draft, "see you at");
        await("the draft on bob's row", () -> AppStart.itemShowing(list, draft) != null);

        // A new message, then the server's rows synced: the draft stays.
        links[0].send(ImPeer.text(friends[0], alice, "from bob 3"));
        // The row is still found by the draft, with one unread, so a new message does not replace
        // the draft text.
        await("bob's new message counted", () -> "1".equals(unreadOf(list, draft)));
        SmartRefreshLayout refresh = main.findViewById(R.id.srl);
        refresh.autoRefresh();
        await("refreshed, the draft kept", () -> !refresh.isRefreshing() && AppStart.itemShowing(list, draft) != null);
        chat = openChat(main, list, draft);
        EditText input = chat.findViewById(R.id.chat_bar_input_et);
        // Reopening the chat restores the draft into the input.
        assertEquals("see you at", input.getText().toString());
        // Emptying the input and leaving clears the draft, so the row goes back to the last
        // message.
        input.setText("");
        chat.finish();
        await("the last message back on bob's row", () -> AppStart.itemShowing(list, draft) == null
                && AppStart.itemShowing(list, "from bob 3") != null);
    }

    private static Activity openChat(Activity main, RecyclerView list, String text) throws Exception {
        // The click goes to ll_content inside the row, the view that opens the chat.
        AppStart.itemShowing(list, text).findViewById(R.id.ll_content).performClick();
        Activity chat = AppStart.open(AppStart.next(main, 5));
        await("the chat open", () -> chat.findViewById(R.id.chat_bar_input_et) != null);
        return chat;
    }

    /** The unread count the row showing [text] shows ("" when it shows none); null without such a row. */
    private static String unreadOf(RecyclerView list, String text) {
        View row = AppStart.itemShowing(list, text);
        // A missing row gives null, a hidden count gives "", and a shown count gives its text.
        TextView unread = row == null ? null : row.findViewById(R.id.item_conversation_unread_tv);
        return unread == null ? null : unread.isShown() ? unread.getText().toString() : "";
    }

    /**
     * Bob and carol, signed in elsewhere, each write two messages to alice while she is offline
     * (their uids and links kept in friends and links); gives alice's uid.
     */
    private String friendsWrote(String bobsText, String carolsText) throws Exception {
        String alice = AppStart.signIn(standIn, "alice", "secret-alice");
        String[] texts = {bobsText, carolsText};
        String[] names = {"bob", "carol"};
        for (int i = 0; i < 2; i++) {
            String[] friend = standIn.accounts.addSignedInAccount(names[i], "secret-" + names[i]);
            ImPeer link = new ImPeer(standIn.im, peers).open().auth(friend[0], friend[1]);
            friends[i] = friend[0];
            links[i] = link;
            link.send(ImPeer.text(friend[0], alice, texts[i] + " 1"));
            link.send(ImPeer.text(friend[0], alice, texts[i] + " 2"));
            // The count held for alice adds up: 2 after bob and 4 after carol. Waiting each time
            // keeps bob's messages before carol's, which makes carol's chat the latest.
            int held = 2 * (i + 1);
            await("held for alice", () -> standIn.im.pendingFor(alice) == held);
        }
        return alice;
    }

    /** The item of a row's swipe menu titled [title] (the view its clicks go to). */
    private static View menuItem(View row, String title) {
        // The title's TextView is found and its parent returned, because the parent takes the
        // clicks. A title that is not shown makes getParent throw.
        return (View) AppStart.viewShowing(row, title).getParent();
    }

    private static boolean noUnreadShown(RecyclerView list) {
        // Only the rows currently attached to the RecyclerView are checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.item_conversation_unread_tv).isShown()) {
                return false;
            }
        }
        return true;
    }
}
