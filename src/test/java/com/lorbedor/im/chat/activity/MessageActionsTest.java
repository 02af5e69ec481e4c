/*
 * Drives alice's client under Robolectric against a backend started fresh for each test, while bob
 * (and, in one test, carol) talk to the IM server over Netty links opened through ImPeer. Each
 * test seeds the server or the local store, starts alice's main screen, moves between screens by
 * clicking list rows and building the activity from the intent that click started, then checks
 * what a peer link receives or what a screen shows. setUp's order matters: the backend first, the
 * recall window put in its config, then alice signed in, bob's account made and bob's link
 * authenticated with his uid and token. tearDown undoes this in reverse: the group chat activity
 * destroyed, the backend stopped, the message store closed and the event loop shut down.
 */
package com.lorbedor.im.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.AppStart;
import com.lorbedor.im.ImPeer;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.pop.MsgLongActionPop;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.TextMsgContent;
import com.lorbedor.imsdk.proto.message.BackDelMessage;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessageToACK;
import com.lorbedor.imsdk.proto.message.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.netty.channel.nio.NioEventLoopGroup;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.ChatMessageManager;
import unnamed.DatabaseHelper;
import unnamed.MsgTypeChecker;

/**
 * What a user does with the messages of a chat, from alice's logged-in start, with bob on the other
 * side of the IM link: withdraw from a message's long-press menu in the chat opened from alice's
 * conversation list, the history search of the conversation tab, a system notice opened from
 * the notice list, a group chat a fresh install gets from the server, and a member mentioned from
 * the long-press on their avatar in a group chat, who gets the mention sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActionsTest {

    /**
     * One event loop thread serves every ImPeer link a test opens; tearDown shuts it down only
     * after the backend has stopped.
     */
    private final NioEventLoopGroup links = new NioEventLoopGroup(1);
    private StandIn standIn;
    private String alice;
    /**
     * Bob's uid is at index 0 and his token at index 1, the pair auth takes.
     */
    private String[] bob;
    /**
     * Signed in before any test step, so whatever the server delivers to bob can be read back in
     * order with next(type).
     */
    private ImPeer bobLink;
    /** Closed with the test: left open, it would load the next test's group (of the same id) on its sync. */
    private ActivityController<GroupChatActivity> groupChat;

    @Before
    public void setUp() throws Exception {
        // A new backend per test, so accounts, groups and pending deliveries never carry over
        // between tests.
        standIn = AppStart.backend();
        // The operator's recall window, in minutes.
        standIn.boot.systemConfig().put("messageRecallTime", 2);
        // Alice's uid, which the tests use as a chat target, a toUid in pushes and the key of her
        // pending deliveries.
        alice = AppStart.signIn(standIn, "alice", "secret1");
        bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        // open() must precede auth(); the link returned is the one every later next or send on
        // bob's side uses.
        bobLink = new ImPeer(standIn.im, links).open().auth(bob[0], bob[1]);
    }

    @After
    public void tearDown() {
        // Only the mention test sets this, so it stays null everywhere else.
        if (groupChat != null) {
            // The lifecycle is wound down in the order Android runs it: pause, then stop, then
            // destroy.
            groupChat.pause().stop().destroy();
        }
        AppStart.stop(standIn);
        // The next test's user opens a message store of its own.
        DatabaseHelper.getInstance().close();
        // A quiet period of zero and a timeout of one second, so teardown waits at most a second
        // for the links' thread.
        links.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    @Test
    public void aWithdrawnMessageIsWithdrawnOnTheOtherSide() throws Exception {
        // The chat is opened from alice's conversation list only after bob's first message has
        // listed it.
        Activity chat = chatWithBob();
        // send returns the message as bob received it, whose server id (sMsgId) is what the
        // withdrawal must name.
        IMMessage got = send(chat, "sent by mistake");

        // Looked up before the menu opens so the final wait checks alice's own list.
        RecyclerView messages = chat.findViewById(R.id.chat_rv);
        pickFromMenu(chat, "sent by mistake", R.string.chat_menu_withdraw);
        // The withdraw item opens a confirmation popup; its confirm button exists only once that
        // popup is shown.
        AppStart.await("confirm", () -> chat.findViewById(R.id.pop_message_withdraw_content_sure_tv) != null);
        chat.findViewById(R.id.pop_message_withdraw_content_sure_tv).performClick();

        // The next chat message bob gets must be a BackMessage naming the same sMsgId the original
        // carried.
        IMMessage recall = bobLink.next(IMMessage.DataType.IMChatMessage);
        assertNotNull("bob was told", recall);
        assertEquals(IMChatMessage.MessageType.BackMessage, recall.getChatMessage().getMType());
        assertEquals(got.getChatMessage().getSMsgId(), recall.getChatMessage().getBackDelMessage().getSMsgId());
        AppStart.await("gone from alice's chat", () -> AppStart.viewShowing(messages, "sent by mistake") == null);
    }

    @Test
    public void aDeleteNoticeWithAnUnsentMessageInTheChatRemovesOnlyItsMessage() throws Exception {
        // Built before sending, so its client msgId is known and can later find the stored copy.
        IMMessage hi = ImPeer.text(bob[0], alice, "hi alice");
        bobLink.send(hi);
        // Alice starts after bob has sent, so the message reaches her on her first login.
        aliceStarts();
        // The client msgId is the fp the store and the chat list key messages by.
        String fp = hi.getChatMessage().getMsgId();
        AppStart.await("bob's message stored", () -> ChatMessageManager.getInstance().getMessage(bob[0], fp) != null);
        // A second message in the same chat that never reached the server, so it has no sMsgId the
        // delete notice could match.
        MsgBean unsent = MsgBean.obtainTextMsg(bob[0], 0, TextMsgContent.obtain("not sent"));
        unsent.setSendStatus(-1); // failed: the server never gave it an id
        ChatMessageManager.getInstance().saveMessage(unsent, bob[0]);
        SingleChatActivity chat = AppStart.openSingleChat(bob[0], "bob");
        // Both messages are listed before the notice, bob's first, so the check below shows
        // exactly one was removed.
        assertEquals(Arrays.asList(fp, unsent.getFp()), chat.msgList.stream().map(MsgBean::getFp).collect(Collectors.toList()));

        // The server id of bob's message, read from what alice's store kept.
        String sMsgId = ChatMessageManager.getInstance().getMessage(bob[0], fp).getsMsgId();
        // The server pushes alice a DelMessage from her to bob, with a fresh dashless UUID as
        // msgId and the same sMsgId in the message and in its BackDelMessage.
        standIn.im.push(alice, IMChatMessage.newBuilder().setMsgId(UUID.randomUUID().toString().replace("-", ""))
                .setSMsgId(sMsgId).setFrom(alice).setTo(bob[0]).setToUid(bob[0]).setSendTime(System.currentTimeMillis())
                .setCType(ChatType.SingleChat).setMType(IMChatMessage.MessageType.DelMessage)
                .setBackDelMessage(BackDelMessage.newBuilder().setSMsgId(sMsgId).build()).build());

        // Only bob's message may go; the chat stays open and keeps the unsent one alone.
        AppStart.await("bob's message gone", () -> chat.msgList.stream().noneMatch(m -> fp.equals(m.getFp())));
        assertFalse(chat.isFinishing());
        assertEquals(Collections.singletonList(unsent.getFp()), chat.msgList.stream().map(MsgBean::getFp).collect(Collectors.toList()));
    }

    @Test
    public void aForwardedMessageReachesTheOtherChat() throws Exception {
        // Carol's uid and token, in the same layout as bob's.
        String[] carol = standIn.accounts.addSignedInAccount("carol", "secret3");
        ImPeer carolLink = new ImPeer(standIn.im, links).open().auth(carol[0], carol[1]);
        // Carol writes first, so alice has a chat with her that the forward picker can offer.
        carolLink.send(ImPeer.text(carol[0], alice, "carol here"));
        Activity chat = chatWithBob();
        send(chat, "pass it on");
        pickFromMenu(chat, "pass it on", R.string.chat_menu_forward);

        // The activity the forward menu item starts, built from the intent it launched.
        Activity select = AppStart.open(AppStart.next(chat, 5));
        RecyclerView chats = select.findViewById(R.id.rec_list);
        // Carol's chat goes by her uid until the server's conversation list names it.
        AppStart.await("carol's chat offered", () -> AppStart.itemShowing(chats, "carol") != null
                || AppStart.itemShowing(chats, carol[0]) != null);
        // Whichever label the row carries by now, name or uid, is the one clicked.
        View carols = AppStart.itemShowing(chats, "carol");
        (carols != null ? carols : AppStart.itemShowing(chats, carol[0])).performClick();

        // Carol must get the text from alice, not from bob.
        IMMessage got = carolLink.next(IMMessage.DataType.IMChatMessage);
        assertEquals(alice, got.getChatMessage().getFrom());
        assertTrue(got.getChatMessage().getTextMessage().getContent().contains("pass it on"));
        // The picker finishes on the server's answer to the forward, not on the click itself.
        AppStart.await("the picker closed on the server's answer", select::isFinishing);
    }

    @Test
    public void theHistorySearchFindsAMessageByAWordAndNothingForAnother() throws Exception {
        // Bob's text arrives before alice starts, so her conversation list shows it as the last
        // message.
        bobLink.send(ImPeer.text(bob[0], alice, "meet at noon"));
        FragmentActivity main = aliceStarts();
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        AppStart.await("bob's chat listed", () -> AppStart.itemShowing(list, "meet at noon") != null);
        // The search icon of the conversation tab starts the history search screen.
        main.findViewById(R.id.fragment_conversation_search_iv).performClick();
        Activity search = AppStart.open(AppStart.next(main, 5));

        ((EditText) search.findViewById(R.id.search)).setText("noon");
        search.findViewById(R.id.search_iv).performClick();
        // A row of the results must show the word searched for.
        AppStart.await("bob's message found", () -> AppStart.viewShowing(search.findViewById(R.id.rv_data), "noon") != null);

        // The search button takes one tap a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) search.findViewById(R.id.search)).setText("midnight");
        search.findViewById(R.id.search_iv).performClick();
        // The second word matches nothing, so the empty view is what must show.
        AppStart.await("nothing found", () -> search.findViewById(R.id.empty_tv).isShown());
    }

    @Test
    public void aNoticeFromTheServerOpensFromTheNoticeList() throws Exception {
        // Pushed before alice starts, so the notice list row exists on her first load.
        push("{\"toUid\":\"" + alice + "\",\"title\":\"Maintenance\",\"notice\":\"Service pauses at two.\"}");
        FragmentActivity main = aliceStarts();
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        AppStart.await("the notices listed", () -> AppStart.itemShowing(list, "Maintenance") != null);
        // The row's content area takes the click that opens the notice list.
        AppStart.itemShowing(list, "Maintenance").findViewById(R.id.ll_content).performClick();
        Activity notices = AppStart.open(AppStart.next(main, 5));

        RecyclerView rows = notices.findViewById(R.id.rv);
        AppStart.await("the notice listed", () -> AppStart.itemShowing(rows, "Maintenance") != null);
        // Clicking the notice in the list opens its detail screen, where the notice body must
        // show.
        AppStart.itemShowing(rows, "Maintenance").performClick();
        Activity detail = AppStart.open(AppStart.next(notices, 5));
        assertNotNull(AppStart.viewShowing(detail.findViewById(R.id.content_tv), "Service pauses at two."));
    }

    @Test
    public void aFreshInstallGetsItsGroupChatFromTheServer() throws Exception {
        // The group exists on the server with bob's message in it before any device of alice's
        // connects.
        String group = bobsGroupSays("see you all");
        // Alice read it on a device of hers before this one.
        ImPeer before = new ImPeer(standIn.im, links).open().auth(alice, AppConfig.getInstance().getLoginModel().getToken());
        // The first chat message this link receives is bob's group message; its sMsgId is what the
        // ACK names.
        String sMsgId = before.next(IMMessage.DataType.IMChatMessage).getChatMessage().getSMsgId();
        before.send(IMMessage.newBuilder().setDataType(IMMessage.DataType.IMChatMessageToACK)
                .setChatMessageToAck(IMChatMessageToACK.newBuilder().setSMsgId(sMsgId).build()).build());
        // Nothing left pending for alice on the server, so her start here gets no live delivery of
        // the message.
        AppStart.await("acknowledged", () -> standIn.im.pendingFor(alice) == 0);

        FragmentActivity main = aliceStarts();
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        AppStart.await("the group's chat listed", () -> AppStart.itemShowing(list, "see you all") != null);
        // The conversation list already shows the text, yet the local store has no message for the
        // group.
        assertNull("not on this device yet", ChatMessageManager.getInstance().getLastMessage(group));
        AppStart.itemShowing(list, "see you all").findViewById(R.id.ll_content).performClick();
        Activity chat = AppStart.open(AppStart.next(main, 5));
        // The chat's history therefore has to come from the server for the text to show.
        AppStart.await("its history shown", () -> AppStart.viewShowing(chat.findViewById(R.id.chat_rv), "see you all") != null);
    }

    @Test
    public void aLongPressOnAMembersAvatarMentionsThem() throws Exception {
        String group = bobsGroupSays("see you all");
        FragmentActivity main = aliceStarts();
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        AppStart.await("the group's chat listed", () -> AppStart.itemShowing(list, "see you all") != null);
        AppStart.itemShowing(list, "see you all").findViewById(R.id.ll_content).performClick();
        // Built from the launched intent here, not through AppStart.open, so the controller is
        // kept and tearDown can destroy it.
        groupChat = Robolectric.buildActivity(GroupChatActivity.class, AppStart.next(main, 5)).setup();
        GroupChatActivity chat = groupChat.get();
        RecyclerView messages = chat.findViewById(R.id.chat_rv);
        // The avatar's menu is for a member the chat knows.
        AppStart.await("bob's message shown, bob known", () -> AppStart.itemShowing(messages, "see you all") != null
                && ChatMessageManager.getInstance().getGroupMember(group, bob[0]) != null);
        // History loading must have finished before the long-press, or its result could rebind the
        // row being used.
        AppStart.awaitHistoryShown();
        // The long-press is on the avatar of bob's message, not on its text.
        AppStart.itemShowing(messages, "see you all").findViewById(R.id.item_message_text_avatar).performLongClick();
        // The popup is read from the activity's actionPopup field; it must be a MsgLongActionPop
        // offering an "@bob" item.
        AppStart.await("the mention offered", () -> chat.actionPopup instanceof MsgLongActionPop
                && AppStart.itemShowing(((MsgLongActionPop) chat.actionPopup).recyclerView, "@bob") != null);
        AppStart.itemShowing(((MsgLongActionPop) chat.actionPopup).recyclerView, "@bob").performClick();
        EditText input = chat.findViewById(R.id.chat_bar_input_et);
        // Picking the mention fills the input with the name, an at sign before it and one trailing
        // space.
        assertEquals("@bob ", input.getText().toString());

        // Appended, so the "@bob " prefix stays ahead of the typed text.
        input.append("please bring the life jackets");
        chat.findViewById(R.id.chat_bar_send_tv).performClick();
        // Bob gets a mention of himself: his uid between the marks, his name in its at-info.
        IMChatMessage got = bobLink.next(IMMessage.DataType.IMChatMessage).getChatMessage();
        // On the wire the shown "@bob" becomes bob's uid between two MENTION_MARKs, followed by
        // the space and the text.
        assertEquals(MsgTypeChecker.MENTION_MARK + bob[0] + MsgTypeChecker.MENTION_MARK + " please bring the life jackets",
                got.getAtMessage().getContent());
        // The first at-info entry carries bob's uid.
        assertEquals(bob[0], got.getAtMessage().getAtInfo(0).getUId());
        // Alice's own row shows the mention with the name, not the uid.
        AppStart.await("shown as a mention", () -> AppStart.itemShowing(messages, "@bob please bring the life jackets") != null);
    }

    /** Bob makes a group with alice and says [text] in it, signed with his name; gives the group's id. */
    private String bobsGroupSays(String text) throws java.io.IOException {
        // The group id is cut out of the raw JSON answer: the text after the first "groupId":" up
        // to the next quote; an answer without that key throws on the [1] index.
        String group = post("/biz/group/createGroup", "{\"ownerUid\":\"" + bob[0] + "\",\"groupMemberParams\":[{\"userUid\":\""
                + alice + "\"}]}").split("\"groupId\":\"")[1].split("\"")[0];
        IMMessage said = ImPeer.text(bob[0], group, text);
        // ImPeer.text builds a single-chat message; it is rebuilt with the group chat type and
        // bob's nick, with everything else kept.
        bobLink.send(said.toBuilder().setChatMessage(said.getChatMessage().toBuilder().setCType(ChatType.GroupChat)
                .setNick("bob").build()).build());
        return group;
    }

    /** The operator pushes a system notice. */
    private void push(String json) throws java.io.IOException {
        // The push counts as accepted only if the answer mentions an sMsgId.
        assertTrue(post("/biz/message/pushMsg", json).contains("sMsgId"));
    }

    /** A call of the backend, as the operator or another client makes it; gives the answer. */
    private String post(String path, String json) throws java.io.IOException {
        return AppStart.post(standIn, path, json);
    }

    /** Alice's logged-in start: the main screen, its IM link signed in. */
    private FragmentActivity aliceStarts() throws Exception {
        return AppStart.startLoggedIn(standIn, alice);
    }

    /**
     * Alice types and sends text; bob gets it, and the server's ACK marks it sent in the chat's own
     * list (which its long-press menu reads; the store is marked first), its row bound again.
     */
    private IMMessage send(Activity chat, String text) throws InterruptedException {
        // Waits until the chat's history is loaded before typing.
        AppStart.awaitHistoryShown();
        ((EditText) chat.findViewById(R.id.chat_bar_input_et)).setText(text);
        chat.findViewById(R.id.chat_bar_send_tv).performClick();
        // The message bob's link receives next must carry the typed text.
        IMMessage got = bobLink.next(IMMessage.DataType.IMChatMessage);
        assertTrue(got.getChatMessage().getTextMessage().getContent().contains(text));
        RecyclerView messages = chat.findViewById(R.id.chat_rv);
        // Done when the entry whose fp is the msgId bob received has send status 2 and the adapter
        // has no pending updates left.
        AppStart.await("sent", () -> ((ChatActivity<?>) chat).msgList.stream().anyMatch(m -> m.getSendStatus() == 2
                && m.getFp().equals(got.getChatMessage().getMsgId())) && !messages.hasPendingAdapterUpdates());
        return got;
    }

    /** Long-presses the message showing [text] and picks the menu item [item]. */
    private static void pickFromMenu(Activity chat, String text, int item) throws InterruptedException {
        // The row is matched by its visible text, so text must be unique enough among the shown
        // messages.
        RecyclerView messages = chat.findViewById(R.id.chat_rv);
        AppStart.await("message shown", () -> AppStart.viewShowing(messages, text) != null);
        AppStart.viewShowing(messages, text).performLongClick();
        // The menu is found by its localized item label, read through getString(item).
        AppStart.await("menu shown", () -> chat.findViewById(R.id.pop_message_menu_rv) != null
                && AppStart.itemShowing(chat.findViewById(R.id.pop_message_menu_rv), chat.getString(item)) != null);
        AppStart.itemShowing(chat.findViewById(R.id.pop_message_menu_rv), chat.getString(item)).performClick();
    }

    /** Bob writes; alice's logged-in start lists the chat, and she opens it from the list. */
    private Activity chatWithBob() throws Exception {
        // Bob's message makes the conversation that alice's list shows on her start.
        bobLink.send(ImPeer.text(bob[0], alice, "hi alice"));
        FragmentActivity main = aliceStarts();
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        AppStart.await("bob's chat listed", () -> AppStart.itemShowing(list, "hi alice") != null);
        AppStart.itemShowing(list, "hi alice").findViewById(R.id.ll_content).performClick();
        // The chat screen built from the intent the row click started.
        return AppStart.open(AppStart.next(main, 5));
    }
}
