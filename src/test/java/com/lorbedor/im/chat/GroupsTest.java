/*
 * Exercises groups through the app's real screens against a fresh backend for each test. The
 * signed-in user is either the owner of a group made through the contact picker (createGroup) or a
 * member of a group that olga makes over HTTP (groupOfOlga). signIn seeds a new account, its
 * friends and its user info, then starts from SplashActivity until the IM link is online. asUser
 * posts JSON to the backend as another client would, and standIn.im.pendingFor counts what the IM
 * link holds for a user. Each GroupChatActivity opened goes into chats, which tearDown destroys
 * before stopping the backend and releasing the local stores. Most steps wait with await, because
 * lists fill and requests finish off the test thread.
 */
package com.lorbedor.im.chat;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbedor.base.http.api.QrCodeResolverApi;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.im.AppStart;
import com.lorbedor.im.ImPeer;
import com.lorbedor.im.SplashActivity;
import com.lorbedor.im.chat.activity.GroupChatActivity;
import com.lorbedor.im.chat.activity.GroupChatSettingActivity;
import com.lorbedor.im.chat.activity.GroupInfoActivity;
import com.lorbedor.im.chat.activity.GroupNoticeActivity;
import com.lorbedor.imsdk.contact.activity.ContactInviteNewActivity;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.fragment.ContactTabGroupFragment;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.ChatMessageManager;
import unnamed.ConversationManager;
import unnamed.DatabaseHelper;

/**
 * Groups, from a user's logged-in start: a group made of friends, whose messages reach its members
 * over the IM link and no longer a member removed; a member made a manager; a new name every
 * member sees; a request to join from a scanned group code, and one the owner approves; a group
 * send, from the conversation tab's add menu, to friends chosen; in another user's group, the mute
 * that owner sets and the notice the owner posts, read from the chat's banner and listed from its
 * link bar; a notice its owner
 * publishes with a translation picked on the notice screen; from the chat's settings, a friend
 * added, a nickname in the group, all muted, leaving (the chat then telling of it and closing) and
 * dissolving; a group made with the user reaching its list over the IM link; a removal read as its
 * sentence in a member's chat, live and from the group's history; all muted and the member alone
 * muted, each on and off (the own notice read as its sentence), a member invited and one approved,
 * a manager made and unmade and a notice published with notify (opened from its row) reaching a
 * member's open chat; the owner's group handed over from the settings and back, its chat (reopened
 * before) reloaded with the members' names.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    private StandIn standIn;
    /**
     * Controllers of every group chat opened through openChat, oldest first; tests reach the first
     * one by index 0, and tearDown destroys them all.
     */
    private final List<ActivityController<GroupChatActivity>> chats = new ArrayList<>();
    /**
     * Uid of the account signIn created; the helpers build requests and look up groups with it, so
     * signIn must run first.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        standIn = AppStart.backend();
    }

    @After
    public void tearDown() {
        // The chats close with the test: a chat left open hears the next test's group sync and,
        // finding its user outside the group, finishes every screen.
        for (ActivityController<GroupChatActivity> chat : chats) {
            // The controller steps through pause, stop and destroy in that order, matching the
            // lifecycle of an activity that setup() left resumed.
            chat.pause().stop().destroy();
        }
        AppStart.stop(standIn);
        // The database and contact store are released after each test, because each test signs in
        // as a fresh account.
        DatabaseHelper.getInstance().close();
        ContactDaoManager.getInstance().release();
    }

    @Test
    public void aGroupOfTwoFriendsGetsItsOwnersMessage() throws Exception {
        signIn("alice", "bob", "carol");
        String group = createGroup("bob", "carol");

        sendText(openChat(group), "hello group");
        await("the message held for both members", () ->
                standIn.im.pendingFor("bob") == 1 && standIn.im.pendingFor("carol") == 1);
        // The sender gets nothing held for itself, and the counts above must be exact, so a double
        // delivery would also fail.
        assertEquals(0, standIn.im.pendingFor(me));
    }

    @Test
    public void aKickedMemberGetsNoMoreMessages() throws Exception {
        signIn("alice", "bob", "carol");
        String group = createGroup("bob", "carol");

        GroupChatSettingActivity settings = settings(group);
        // The removal screen lists the group's members; carol is picked and the removal confirmed.
        settings.findViewById(R.id.tv_remove_member).performClick();
        Activity remove = AppStart.open(AppStart.next(settings, 5));
        RecyclerView rows = remove.findViewById(com.lorbedor.imsdk.contact.R.id.rv);
        await("the members listed", () -> row(rows, "carol") != null);
        row(rows, "carol").performClick();
        remove.findViewById(com.lorbedor.imsdk.contact.R.id.bt_confirm).performClick();
        // The screen finishing is the signal that the removal has gone through.
        await("carol removed", remove::isFinishing);

        // Each holds the group's notice of the removal.
        int bobs = standIn.im.pendingFor("bob");
        int carols = standIn.im.pendingFor("carol");
        sendText(openChat(group), "after the kick");
        // Counts were taken after the removal, so bob must gain exactly one message while carol's
        // count stays unchanged.
        await("the message held for bob", () -> standIn.im.pendingFor("bob") == bobs + 1);
        assertEquals(carols, standIn.im.pendingFor("carol"));
    }

    @Test
    public void aMemberPickedBecomesAManager() throws Exception {
        signIn("alice", "bob", "carol");
        String group = createGroup("bob", "carol");

        GroupChatSettingActivity settings = settings(group);
        Activity picker = pickOnTheManagersScreen(settings, R.id.group_change_admin_layout, "bob");
        await("bob made a manager", picker::isFinishing);

        // The check is made as carol, another member, so it reads the backend's state rather than
        // the owner's screen.
        JsonObject managers = asUser("/biz/groupMember/listGroupManager", "{\"groupId\":\"" + group + "\",\"userUid\":\"carol\"}");
        assertTrue(managers.getAsJsonArray("data").toString().contains("\"userUid\":\"bob\""));
    }

    @Test
    public void aRenameIsSeenByAMember() throws Exception {
        signIn("alice", "bob");
        String group = createGroup("bob");

        // The info screen is built directly from an intent carrying the group's id and an old
        // name, without going through the chat.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtra("chatId", group).putExtra("groupName", "old").putExtra("groupAvatar", "");
        Activity info = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.group_info_name_layout).performClick();
        Activity nick = AppStart.open(AppStart.next(info, 5));
        ((EditText) nick.findViewById(R.id.nickname_input)).setText("Weekend hikers");
        // The header's right-hand action saves the name, and the screen finishes once the save is
        // done.
        nick.findViewById(com.lorbedor.base.R.id.tv_right_sub_title).performClick();
        await("the new name saved", nick::isFinishing);

        JsonObject bobsList = asUser("/biz/group/syncGroupList", "{\"userUid\":\"bob\"}");
        // Bob belongs to this group only, so the first row of his synced list is this group.
        assertEquals("Weekend hikers", bobsList.getAsJsonObject("data").getAsJsonArray("rows").get(0)
                .getAsJsonObject().get("groupName").getAsString());
    }

    @Test
    public void aMutedMemberCannotSend() throws Exception {
        signIn("dave");
        String group = groupOfOlga();
        // Olga, the owner, mutes the signed-in user with expireTime -1, and the hint below must
        // then show the forever wording.
        asUser("/biz/group/saveGroupMemberForbidV2", "{\"groupId\":\"" + group + "\",\"userUid\":\"olga\",\"forbidUidList\":[\""
                + me + "\"],\"operationType\":1,\"expireTime\":-1}");

        Activity chat = openChat(group);
        TextView hint = chat.findViewById(R.id.chat_bar_estoppel_tv);
        await("the mute hint shown", hint::isShown);
        assertEquals(chat.getString(R.string.chat_group_estoppel_single_forever), hint.getText().toString());
        // While muted, the input field is hidden and the hint takes its place.
        assertFalse(chat.findViewById(R.id.chat_bar_input_et).isShown());
    }

    @Test
    public void aNoticeIsReadFromTheChatsBannerAndListedFromItsLinkBar() throws Exception {
        signIn("dave");
        String group = groupOfOlga();
        asUser("/biz/group/createGroupNotice", "{\"groupId\":\"" + group
                + "\",\"userUid\":\"olga\",\"noticeContent\":\"Trip on Saturday\",\"isTop\":1,\"isSendMsg\":1}");

        Activity chat = openChat(group);
        TextView banner = chat.findViewById(R.id.tv_group_notice);
        await("the notice on the banner", () -> banner.isShown() && banner.getText().toString().contains("Trip on Saturday"));
        // Closing the banner is what marks the notice read, which shows as readStatus 1 in the
        // user's notice list.
        chat.findViewById(R.id.bt_group_notice_close).performClick();
        String list = "{\"groupId\":\"" + group + "\",\"userUid\":\"" + me + "\"}";
        await("the notice read", () -> asUser("/biz/group/groupNotice", list).getAsJsonObject("data").getAsJsonArray("rows")
                .get(0).getAsJsonObject().get("readStatus").getAsInt() == 1);

        RecyclerView links = chat.findViewById(R.id.rv_link);
        // The link-bar item is found by its displayed string resource.
        String item = chat.getString(R.string.chat_link_setting);
        await("the notices' item on the link bar", () -> row(links, item) != null);
        row(links, item).performClick();
        RecyclerView notices = AppStart.open(AppStart.next(chat, 5)).findViewById(R.id.rv);
        await("the notice listed", () -> AppStart.itemShowing(notices, "Trip on Saturday") != null);
    }

    @Test
    public void aNoticeIsPublishedWithItsTranslation() throws Exception {
        signIn("alice", "bob");
        GroupChatActivity chat = (GroupChatActivity) openChat(createGroup("bob"));
        // Role 2 is the value the test also waits for when alice's chat reloads as the owner's.
        await("the group loaded", () -> chat.getGroupMemberRole() == 2);
        // Called with null, it opens the screen the test treats as the notice list; that list's
        // header action then opens the editor.
        chat.onTransferMsgClick(null);
        Activity list = AppStart.open(AppStart.next(chat, 5));
        list.findViewById(R.id.header_right_tv).performClick();
        GroupNoticeActivity editor = (GroupNoticeActivity) AppStart.open(AppStart.next(list, 5));
        ((EditText) editor.findViewById(R.id.notice_input)).setText("hello");
        editor.findViewById(R.id.ll_translate_channel).performClick();
        // The popup's recyclerView field is checked for null before its rows are searched.
        await("the channels listed", () -> editor.channelPopup.recyclerView != null && row(editor.channelPopup.recyclerView, "Plain") != null);
        row(editor.channelPopup.recyclerView, "Plain").performClick();
        editor.findViewById(R.id.ll_translate_language).performClick();
        await("the languages listed", () -> editor.languagePopup.recyclerView != null && row(editor.languagePopup.recyclerView, "French") != null);
        row(editor.languagePopup.recyclerView, "French").performClick();
        // After the pick the language popup is dismissed by hand, and the chosen language must
        // then appear in tv_language.
        editor.languagePopup.dismiss();
        await("French picked", () -> ((TextView) editor.findViewById(R.id.tv_language)).getText().toString().contains("French"));
        editor.findViewById(R.id.tv_submit_translate).performClick();

        Activity translate = AppStart.open(AppStart.next(editor, 5));
        // The backend's translation of "hello" into French is expected as "[fr] hello", searched
        // for anywhere in the window.
        await("the translation shown", () -> AppStart.viewShowing(translate.getWindow().getDecorView(), "[fr] hello") != null);
        translate.findViewById(R.id.bt_publish).performClick();
        // The question about notifying appears in the window rather than in the layout, so it is
        // found through the decor view.
        await("asked how to publish", () -> translate.getWindow().getDecorView().findViewById(R.id.tv_notify) != null);
        translate.getWindow().getDecorView().findViewById(R.id.tv_notify).performClick();
        String notices = "{\"groupId\":\"" + chat.chatId + "\",\"userUid\":\"bob\"}";
        // Read as bob, a member, the stored notice must hold the translated text.
        await("the notice stored with it", () -> asUser("/biz/group/groupNotice", notices).toString().contains("[fr] hello"));
    }

    @Test
    public void anApplicationIsApproved() throws Exception {
        signIn("alice", "bob");
        String group = createGroup("bob");
        // Erin's request is posted over HTTP so that the owner's settings have an application to
        // list.
        asUser("/biz/group/groupMemberApplyJoin", "{\"groupId\":\"" + group + "\",\"userUid\":\"erin\",\"applyDesc\":\"hi\"}");

        GroupChatSettingActivity settings = settings(group);
        settings.findViewById(R.id.tv_group_apply).performClick();
        Activity applications = AppStart.open(AppStart.next(settings, 5));
        await("the application listed", () -> applications.findViewById(R.id.rv) != null
                && row(applications.findViewById(R.id.rv), "erin") != null);
        // The agree button sits inside erin's row, and the confirm popup then appears in the same
        // activity.
        row(applications.findViewById(R.id.rv), "erin").findViewById(R.id.agree_btn).performClick();
        await("asked to confirm", () -> applications.findViewById(com.lorbedor.base.R.id.pop_custom_confirm_tv) != null);
        applications.findViewById(com.lorbedor.base.R.id.pop_custom_confirm_tv).performClick();
        // Erin is in the group once her own synced list counts exactly one group.
        await("erin in the group", () -> asUser("/biz/group/syncGroupList", "{\"userUid\":\"erin\"}")
                .getAsJsonObject("data").get("total").getAsInt() == 1);
    }

    @Test
    public void aGroupSendReachesTheChosenMembers() throws Exception {
        Activity main = signIn("alice", "bob", "carol", "dan");
        // The conversation tab's add icon opens a menu whose group-send item is found by its
        // string.
        main.findViewById(R.id.fragment_conversation_add_iv).performClick();
        String item = main.getString(R.string.menu_group_send);
        await("the add menu shown", () -> AppStart.viewShowing(main.getWindow().getDecorView(), item) != null);
        AppStart.viewShowing(main.getWindow().getDecorView(), item).performClick();
        Activity list = AppStart.open(AppStart.next(main, 5));
        list.findViewById(com.lorbedor.base.R.id.tv_right_sub_title).performClick();
        Intent sending = AppStart.next(list, 5);
        Activity send = AppStart.open(sending);
        RecyclerView chosen = send.findViewById(R.id.member_rv);
        // With no one chosen, the member list holds a single child, the add slot, which opens the
        // picker.
        await("the add slot shown", () -> chosen.getChildCount() == 1);
        chosen.getChildAt(0).performClick();
        Intent pick = AppStart.next(send, 5);
        Activity picker = AppStart.open(pick);
        RecyclerView rows = picker.findViewById(com.lorbedor.imsdk.contact.R.id.rv);
        for (String friend : new String[]{"bob", "carol"}) {
            await("the friends listed", () -> row(rows, friend) != null);
            row(rows, friend).performClick();
        }
        picker.findViewById(com.lorbedor.imsdk.contact.R.id.bt_confirm).performClick();
        // Robolectric does not pass results between activities by itself, so the picker's result
        // is handed to the send screen with the intent that started the picker.
        Shadows.shadowOf(send).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());

        ((EditText) send.findViewById(R.id.label_edt)).setText("hikers");
        ((EditText) send.findViewById(R.id.text_edt)).setText("Trip on Saturday");
        send.findViewById(R.id.send_tv).performClick();
        await("the message held for both chosen", () ->
                standIn.im.pendingFor("bob") == 1 && standIn.im.pendingFor("carol") == 1);
        // Dan is a friend who was not chosen and must get nothing.
        assertEquals(0, standIn.im.pendingFor("dan"));

        // Back on the list, the send's row shows the text sent and a readable time.
        await("the send closed", send::isFinishing);
        // The send's result code goes back to the list screen the same way.
        Shadows.shadowOf(list).receiveResult(sending, Shadows.shadowOf(send).getResultCode(), null);
        RecyclerView sent = list.findViewById(R.id.rv);
        await("the send listed", () -> row(sent, "Trip on Saturday") != null);
        String time = ((TextView) row(sent, "Trip on Saturday").findViewById(R.id.tv_time)).getText().toString();
        // The time must match the pattern: four-digit year, then two-digit month, day, hour,
        // minute and second.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void aScannedGroupIsAskedToJoin() throws Exception {
        signIn("erin");
        // Olga makes the group with bob only, so the signed-in erin is outside it.
        String group = asUser("/biz/group/createGroup", "{\"ownerUid\":\"olga\",\"groupMemberParams\":[{\"userUid\":\"bob\"}]}")
                .getAsJsonObject("data").get("groupId").getAsString();
        // The group code's data is built directly, with only the group id and name set, instead of
        // coming from a scan.
        QrCodeResolverApi.GroupData code = new QrCodeResolverApi.GroupData();
        code.setGroupInfo(new QrCodeResolverApi.GroupData.GroupInfoBean());
        code.getGroupInfo().setGid(group);
        code.getGroupInfo().setgName("hikers");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupProfileActivity.class).putExtra("groupInfo", code);
        Activity profile = Robolectric.buildActivity(GroupProfileActivity.class, intent).setup().get();
        profile.findViewById(com.lorbedor.base.R.id.tv_right_sub_title).performClick();
        await("the request sent", profile::isFinishing);
        JsonObject applications = asUser("/biz/group/groupMemberReqGroupId", "{\"groupId\":\"" + group + "\",\"userUid\":\"olga\"}");
        // The first of the owner's pending requests must come from the signed-in user.
        assertEquals(me, applications.getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("userUid").getAsString());
    }

    @Test
    public void aFriendAddedFromTheSettingsIsInTheGroup() throws Exception {
        signIn("alice", "bob", "carol");
        GroupChatSettingActivity settings = settings(createGroup("bob"));
        settings.findViewById(R.id.tv_add_member).performClick();
        Intent pick = AppStart.next(settings, 5);
        Activity picker = AppStart.open(pick);
        RecyclerView rows = picker.findViewById(com.lorbedor.imsdk.contact.R.id.rv);
        await("the friends listed", () -> row(rows, "carol") != null);
        row(rows, "carol").performClick();
        picker.findViewById(com.lorbedor.imsdk.contact.R.id.bt_confirm).performClick();
        // The picker's result is delivered by hand, as in the group send.
        Shadows.shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        await("carol in the group", () -> asUser("/biz/group/syncGroupList", "{\"userUid\":\"carol\"}")
                .getAsJsonObject("data").get("total").getAsInt() == 1);
    }

    @Test
    public void aMembersNicknameInTheGroupIsSeenByTheOwner() throws Exception {
        signIn("dave");
        String group = groupOfOlga();
        GroupChatSettingActivity settings = settings(group);
        // As a plain member, dave is not shown the mute-all switch.
        assertFalse(settings.findViewById(R.id.cb_mute_all).isShown());
        settings.findViewById(R.id.tv_group_nick).performClick();
        Activity nick = AppStart.open(AppStart.next(settings, 5));
        ((EditText) nick.findViewById(R.id.nickname_input)).setText("Davy");
        nick.findViewById(com.lorbedor.base.R.id.tv_right_sub_title).performClick();
        String members = "{\"groupId\":\"" + group + "\",\"userUid\":\"olga\"}";
        // No finish of the nickname screen is awaited; the test waits instead until olga's member
        // page shows the new nickname.
        await("the nickname seen by olga", () -> asUser("/biz/groupMember/syncGroupMembersPage", members).toString()
                .contains("\"nicknameInGroup\":\"Davy\""));
    }

    @Test
    public void allMutedByTheOwnerFromTheSettings() throws Exception {
        signIn("alice", "bob");
        String group = createGroup("bob");
        // The owner's mute-all check box needs no confirmation step; bob's group state must then
        // report 1.
        settings(group).findViewById(R.id.cb_mute_all).performClick();
        await("bob's group muted", () -> asUser("/biz/group/getGroupForbidState", "{\"groupId\":\"" + group
                + "\",\"userUid\":\"bob\"}").getAsJsonObject("data").get("isGroupForbid").getAsInt() == 1);
    }

    @Test
    public void aMemberLeavesFromTheSettings() throws Exception {
        signIn("dave");
        String group = groupOfOlga();
        settings(group).findViewById(R.id.tv_quit_group).performClick();
        // Leaving needs no confirmation here; the group's local entry is gone once the quit has
        // gone through.
        await("the group off dave's list", () -> ContactDaoManager.getInstance().getGroup(me, group) == null);
        assertFalse(asUser("/biz/group/getGroupInfo", "{\"groupId\":\"" + group + "\",\"userUid\":\"olga\"}")
                .toString().contains("\"userUid\":\"" + me + "\""));

        // The chat under the settings tells of it and closes.
        GroupChatActivity chat = chats.get(0).get();
        // The chat that settings() opened is the first entry in chats; its quitTipsPopup stays
        // null until the quit reaches it.
        await("the quit popup shown", () -> chat.quitTipsPopup != null && chat.quitTipsPopup.isShow());
        assertEquals(chat.getString(R.string.chat_msg_group_quit_by_me), chat.quitTipsPopup.contentText.getText().toString());
        // Only pressing OK closes the chat, so the finish is awaited after the click.
        chat.quitTipsPopup.okButton.performClick();
        await("the chat closed", chat::isFinishing);
    }

    @Test
    public void theOwnerDissolvesFromTheSettings() throws Exception {
        signIn("alice", "bob");
        String group = createGroup("bob");
        settings(group).findViewById(R.id.tv_dismiss_group).performClick();
        // This was alice's only group, so dissolving it empties her local list, and bob's synced
        // total must then be 0.
        await("the group off alice's list", () -> ContactDaoManager.getInstance().getGroups(me).isEmpty());
        assertEquals(0, asUser("/biz/group/syncGroupList", "{\"userUid\":\"bob\"}").getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void aGroupMadeWithTheUserShowsWithoutAFreshStart() throws Exception {
        signIn("dave");
        String group = groupOfOlga();
        // No sync is asked for here, so the group must reach the local store without one.
        await("the group in dave's group list", () -> ContactDaoManager.getInstance().getGroup(me, group) != null);
    }

    @Test
    public void aRemovalReadsAsASentenceInAMembersChat() throws Exception {
        signIn("dave");
        // Erin is given a real account so the removal sentence can name her.
        String erin = standIn.accounts.addSignedInAccount("erin", "secret1")[0];
        String group = groupOfOlga(erin);
        // The chat is open before the kick, so the sentence has to arrive live.
        RecyclerView rows = openChat(group).findViewById(R.id.chat_rv);
        kick(group, erin);
        await("the removal read in dave's chat", () -> AppStart.itemShowing(rows, "erin was removed from the group") != null);
    }

    @Test
    public void aGroupsHistoryKeepsItsSystemRows() throws Exception {
        signIn("dave");
        String erin = standIn.accounts.addSignedInAccount("erin", "secret1")[0];
        String group = groupOfOlga(erin);
        kick(group, erin);
        // The wait needs both the conversation and a stored message of display type 204 before the
        // clearing below acts on them.
        await("the notice stored in dave's chat and its row made", () -> ConversationManager.getInstance().getConversation(group) != null
                && ChatMessageManager.getInstance().loadGroupMessages(true, 0, group).stream().anyMatch(m -> m.getDisplayType() == 204));
        // As on a device that holds none of the chat, nor anything unread in it: its rows come from the group's history.
        ChatMessageManager.getInstance().clearMessages(group);
        ConversationManager.getInstance().setReadTag(group, 0);
        Activity chat = openChat(group);
        RecyclerView rows = chat.findViewById(R.id.chat_rv);
        await("the removal loaded from the history", () -> AppStart.itemShowing(rows, "erin was removed from the group") != null);
        // Erin's own notice was hers alone.
        assertNull(AppStart.itemShowing(rows, chat.getString(R.string.chat_msg_group_quite_already)));
    }

    @Test
    public void allMutedAndASingleMuteReachAMembersOpenChat() throws Exception {
        Activity main = signIn("dave");
        String group = groupOfOlga();
        Activity chat = openChat(group);
        TextView hint = chat.findViewById(R.id.chat_bar_estoppel_tv);
        // All muted, then the user alone: each on and off.
        String[][] mutes = {{"/biz/group/groupForbidSendMsg", "{\"groupId\":\"" + group + "\",\"userUid\":\"olga\",\"operationType\":"},
                {"/biz/group/saveGroupMemberForbidV2", "{\"groupId\":\"" + group + "\",\"userUid\":\"olga\",\"forbidUidList\":[\""
                        + me + "\"],\"expireTime\":-1,\"operationType\":"}};
        // Each endpoint is posted with operationType 1 and then 0, the value and closing brace
        // appended here; the first round's body ends "\"operationType\":1}".
        for (String[] mute : mutes) {
            for (int on : new int[]{1, 0}) {
                asUser(mute[0], mute[1] + on + "}");
                // The hint must follow every step, shown after 1 and hidden after 0, giving four
                // waits in all.
                await(mute[0] + " " + on + ": the mute hint " + (on == 1 ? "shown" : "hidden"), () -> hint.isShown() == (on == 1));
            }
        }
        // Once both mutes are lifted, the input is shown again.
        assertTrue(chat.findViewById(R.id.chat_bar_input_et).isShown());
        // The last, the user's own notice, reads as its sentence in the group's row of the conversation list.
        RecyclerView list = main.findViewById(R.id.fragment_conversation_rv);
        await("the own notice read as its sentence", () -> AppStart.itemShowing(list, "You have been unmuted") != null);
    }

    @Test
    public void anInvitedAndAnApprovedMemberReachAMembersOpenChat() throws Exception {
        signIn("dave");
        String erin = standIn.accounts.addSignedInAccount("erin", "secret1")[0];
        String frank = standIn.accounts.addSignedInAccount("frank", "secret1")[0];
        String group = groupOfOlga();
        RecyclerView rows = openChat(group).findViewById(R.id.chat_rv);
        // Olga invites erin while dave's chat is open, and the sentence must name both of them.
        asUser("/biz/group/groupMemberInviteJoin", "{\"groupId\":\"" + group + "\",\"userUid\":\"olga\",\"groupMemberParams\":[{\"userUid\":\""
                + erin + "\"}]}");
        await("the invitation read in dave's chat", () -> AppStart.itemShowing(rows, "olga invited erin to join the group") != null);

        asUser("/biz/group/groupMemberApplyJoin", "{\"groupId\":\"" + group + "\",\"userUid\":\"" + frank + "\"}");
        // The request's id is read from olga's pending list, and the batch verify with
        // verfiyStatus 1 then approves it.
        String request = asUser("/biz/group/groupMemberReqGroupId", "{\"groupId\":\"" + group + "\",\"userUid\":\"olga\"}")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("memreqUuid").getAsString();
        asUser("/biz/group/groupMemberReqVerifyBatch", "{\"verfiyUserId\":\"olga\",\"verfiyStatus\":1,\"memreqParams\":[{\"memreqUuid\":\""
                + request + "\"}]}");
        await("the approved member read in dave's chat", () -> AppStart.itemShowing(rows, "frank joined the group") != null);
    }

    @Test
    public void aManagerMadeAndUnmadeReachesAManagersOpenChat() throws Exception {
        signIn("dave");
        String erin = standIn.accounts.addSignedInAccount("erin", "secret1")[0];
        String group = groupOfOlga(erin);
        // Dave is made a manager before his chat opens, so the chat under test belongs to a
        // manager.
        manage(group, me, 1);
        RecyclerView rows = openChat(group).findViewById(R.id.chat_rv);
        manage(group, erin, 1);
        await("erin's new role read in dave's chat", () -> AppStart.itemShowing(rows, "erin is now a manager") != null);
        // operationType 2 takes the role back, as the manage comment states.
        manage(group, erin, 2);
        await("erin's role gone in dave's chat", () -> AppStart.itemShowing(rows, "erin is no longer a manager") != null);
    }

    @Test
    public void aTransferReachesTheNewOwnersOpenChat() throws Exception {
        signIn("alice", "bob");
        String group = createGroup("bob");
        RecyclerView first = openChat(group).findViewById(R.id.chat_rv);
        IMMessage said = ImPeer.text("bob", group, "see you at noon");
        // Bob's text is pushed into the chat through the backend's deliver, as a group message
        // carrying bob's nickname.
        standIn.im.deliver("bob", said.getChatMessage().toBuilder().setCType(ChatType.GroupChat).setNick("bob").build());
        await("bob's text shown", () -> AppStart.itemShowing(first, "see you at noon") != null);
        // The chat closed and opened again (its history fetched), its rows read back with their senders.
        chats.remove(0).pause().stop().destroy();
        // With the first controller removed from chats, the chat that settings() opens is index 0
        // again.
        GroupChatSettingActivity settings = settings(group);
        GroupChatActivity chat = chats.get(0).get();
        RecyclerView rows = chat.findViewById(R.id.chat_rv);
        // The row alone is not enough; the history must also have recorded bob as a group member.
        await("bob's text shown again, bob met in the history", () -> AppStart.itemShowing(rows, "see you at noon") != null
                && ChatMessageManager.getInstance().isGroupMember(group, "bob"));
        // Alice hands the group to bob from the settings; bob hands it back.
        Activity picker = pickOnTheManagersScreen(settings, R.id.group_change_master_layout, "bob");
        await("the group handed to bob", picker::isFinishing);
        // Bob hands ownership back over HTTP, naming the signed-in user as ownerUid.
        asUser("/biz/group/groupTransferOwner", "{\"groupId\":\"" + group + "\",\"userUid\":\"bob\",\"ownerUid\":\"" + me + "\"}");
        await("the new owner read in alice's chat", () -> AppStart.itemShowing(rows, "alice is now the group owner") != null);
        // Alice's own notice of it is among the rows once the chat has reloaded.
        await("alice's chat reloaded as the owner's", () -> chat.getGroupMemberRole() == 2
                && chat.msgList.stream().anyMatch(m -> m.getDisplayType() == 2061) && !rows.hasPendingAdapterUpdates());
        // The wait before needs role 2, a message of display type 2061 in msgList and no pending
        // adapter updates, so the row read here is already bound.
        TextView name = AppStart.itemShowing(rows, "see you at noon").findViewById(R.id.item_message_text_nickname_tv);
        assertEquals("bob", name.getText().toString());
    }

    @Test
    public void aNoticePublishedWithNotifyReachesAMembersChat() throws Exception {
        signIn("dave");
        String group = groupOfOlga();
        Activity chat = openChat(group);
        RecyclerView rows = chat.findViewById(R.id.chat_rv);
        asUser("/biz/group/createGroupNotice", "{\"groupId\":\"" + group
                + "\",\"userUid\":\"olga\",\"noticeContent\":\"Trip on Saturday\",\"isTop\":0,\"isSendMsg\":1}");
        await("the notice's row in dave's chat", () -> AppStart.itemShowing(rows, "[Group notice] Trip on Saturday") != null);
        // The row opens the notice once the chat has its group's info (the role the notice page is given).
        await("the group's info loaded", () -> ((GroupChatActivity) chat).groupEntity != null);
        AppStart.viewShowing(rows, "[Group notice] Trip on Saturday").performClick();
        Activity detail = AppStart.open(AppStart.next(chat, 5));
        await("the notice opened", () -> AppStart.viewShowing(detail.findViewById(R.id.tv_content), "Trip on Saturday") != null);
    }

    /** Olga makes uid a manager (operationType 1) or no longer (2). */
    private void manage(String group, String uid, int operationType) {
        asUser("/biz/group/groupAdminMember", "{\"groupId\":\"" + group + "\",\"userUid\":\"olga\",\"groupMemberUidList\":[\""
                + uid + "\"],\"operationType\":" + operationType + "}");
    }

    private void kick(String group, String uid) {
        // Olga, the owner, removes one member by uid; the signed-in user takes no part in the
        // request.
        asUser("/biz/group/kickGroupMember", "{\"groupId\":\"" + group + "\",\"userUid\":\"olga\",\"groupMemberUidList\":[\"" + uid + "\"]}");
    }

    /** The group chat's settings, opened from the chat's header, once they show the user's role. */
    /** On the settings' managers screen, the entry's member picker, with member picked and confirmed. */
    private static Activity pickOnTheManagersScreen(Activity settings, int entry, String member) throws Exception {
        // Three screens deep: the managers screen, then the picker for the chosen entry; the
        // caller waits for the returned picker to finish.
        settings.findViewById(R.id.tv_set_manager).performClick();
        Activity setManagers = AppStart.open(AppStart.next(settings, 5));
        setManagers.findViewById(entry).performClick();
        Activity picker = AppStart.open(AppStart.next(setManagers, 5));
        RecyclerView rows = picker.findViewById(com.lorbedor.imsdk.contact.R.id.rv);
        await("the members listed", () -> row(rows, member) != null);
        row(rows, member).performClick();
        picker.findViewById(com.lorbedor.imsdk.contact.R.id.bt_confirm).performClick();
        return picker;
    }

    private GroupChatSettingActivity settings(String group) throws Exception {
        GroupChatActivity chat = (GroupChatActivity) openChat(group);
        // The header's right action is called directly rather than clicked.
        chat.onHeaderRightClick();
        GroupChatSettingActivity settings = (GroupChatSettingActivity) AppStart.open(AppStart.next(chat, 5));
        // Either the quit row (member) or the dismiss row (owner) showing means the settings have
        // loaded the role.
        await("the role's rows shown", () -> settings.findViewById(R.id.tv_quit_group).isShown()
                || settings.findViewById(R.id.tv_dismiss_group).isShown());
        return settings;
    }

    /** A group that another user, olga, made with the signed-in user in it (and others, named by their accounts). */
    private String groupOfOlga(String... others) throws Exception {
        // Each extra uid adds one more member object: others {"u9"} appends ,{"userUid":"u9"}
        // after the signed-in user.
        StringBuilder more = new StringBuilder();
        for (String uid : others) {
            more.append(",{\"userUid\":\"").append(uid).append("\"}");
        }
        // The signed-in user is always the first member, nicknamed dave whatever the account,
        // which fits the tests that sign in as dave.
        return asUser("/biz/group/createGroup", "{\"ownerUid\":\"olga\",\"ownerNickname\":\"olga\",\"groupMemberParams\":[{\"userUid\":\""
                + me + "\",\"nickName\":\"dave\"}" + more + "]}").getAsJsonObject("data").get("groupId").getAsString();
    }

    /** What another user's client gets from a call of the backend. */
    private JsonObject asUser(String path, String json) {
        try {
            return call(path, json);
        } catch (java.io.IOException e) {
            // Turning the IOException into an AssertionError keeps the lambdas given to await free
            // of checked exceptions while still failing the test.
            throw new AssertionError(e);
        }
    }

    private JsonObject call(String path, String json) throws java.io.IOException {
        // The response must be a JSON object, or getAsJsonObject throws.
        return JsonParser.parseString(AppStart.post(standIn, path, json)).getAsJsonObject();
    }

    /**
     * A logged-in start of a new account (its friends, as a sync leaves them, in the contact store)
     * up to the main screen with the IM link signed in.
     */
    private Activity signIn(String account, String... friends) throws Exception {
        String[] uidAndToken = standIn.accounts.addSignedInAccount(account, "secret1");
        // The uid is set first, so the contact rows and login model below use the new account.
        me = uidAndToken[0];
        AppStart.plainContactStore(me);
        for (String friend : friends) {
            ContactEntity contact = new ContactEntity();
            contact.setFriendUserUID(friend);
            contact.setNickname(friend);
            contact.setStatus(1);
            ContactDaoManager.getInstance().insertOrReplace(me, contact);
        }
        LoginModel model = new LoginModel();
        model.setUserName(account);
        model.setUserUID(me);
        model.setToken(uidAndToken[1]);
        // The saved login model sends the splash down the logged-in path.
        AppConfig.getInstance().saveLoginModel(model);
        // What the main screen's user-info fetch leaves behind, in place before the screens use it.
        UserInfoApi.UserInfo info = new UserInfoApi.UserInfo();
        info.setUserUid(me);
        info.setNickname(account);
        AppConfig.getInstance().setUserInfo(info);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The opened main screen is returned for tests that use its tabs and add menu.
        Activity main = AppStart.open(AppStart.next(splash, 30));
        // Returning only once the IM link is online means later sends and pushes reach this
        // client.
        await("the IM link signed in", () -> standIn.im.isOnline(me));
        return main;
    }

    /** Creates a group with the friends picked as the private chat's settings open the picker; gives its id. */
    private String createGroup(String first, String... more) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactInviteNewActivity.class)
                .putExtra("invitedContactIds", "[\"" + first + "\"]");
        Activity picker = Robolectric.buildActivity(ContactInviteNewActivity.class, intent).setup().get();
        RecyclerView rows = picker.findViewById(com.lorbedor.imsdk.contact.R.id.rv);
        // Done needs the friends listed (the first one picked), which the picker fills on a background thread.
        await("the first friend listed", () -> row(rows, first) != null);
        for (String friend : more) {
            await("the friends listed", () -> row(rows, friend) != null);
            row(rows, friend).performClick();
        }
        picker.findViewById(com.lorbedor.imsdk.contact.R.id.bt_confirm).performClick();
        await("the group created", picker::isFinishing);
        // A sync is asked for explicitly, and the wait expects exactly one group, so this helper
        // suits a test that creates a single group.
        ContactTabGroupFragment.syncGroupList(me);
        await("the group in the group list", () -> ContactDaoManager.getInstance().getGroups(me).size() == 1);
        return ContactDaoManager.getInstance().getGroups(me).get(0).getGroupId();
    }

    /** The group chat, opened as the contacts' group list opens it. */
    private Activity openChat(String groupId) throws InterruptedException {
        // Syncing first lets groups made over HTTP be found; the chat intent takes the stored name
        // and avatar.
        ContactTabGroupFragment.syncGroupList(me);
        await("the group in the group list", () -> ContactDaoManager.getInstance().getGroup(me, groupId) != null);
        GroupEntity group = ContactDaoManager.getInstance().getGroup(me, groupId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("chatId", groupId).putExtra("chatName", group.getGroupName())
                .putExtra("chatAvatar", group.getGroupAvatar());
        ActivityController<GroupChatActivity> chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup();
        // Kept so tearDown can destroy it and tests can reach it by index.
        chats.add(chat);
        AppStart.awaitHistoryShown();
        return chat.get();
    }

    private static void sendText(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_bar_input_et)).setText(text);
        // The send button sends whatever the input holds.
        chat.findViewById(R.id.chat_bar_send_tv).performClick();
    }

    /**
     * Only the children the RecyclerView has laid out are searched, so a row that is off screen
     * gives null.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // The whole text must match exactly; a TextView holding more than the text does not match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
