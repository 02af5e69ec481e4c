/*
 * Central table of relative endpoint paths for the IM SDK's HTTP requests. Each request class in
 * this package returns one of these strings from getApi(), and the HTTP library resolves it
 * against its configured host. The public constants can be read from any package. The
 * package-private ones (conversation, group, friend and most message paths) can be referenced only
 * by classes in com.lorbedor.imsdk.http.api. Every value is a literal the server matches exactly,
 * so a changed character sends the request to a different endpoint.
 */
package com.lorbedor.imsdk.http.api;

public class ApiPath {
    /**
     * Public, unlike the block below, so code outside this package can use the token refresh path;
     * it is the only path here under /auth rather than /biz.
     */
    public static final String refreshToken = "/auth/account/v2/autoToken";
    /**
     * Conversation (dialog) endpoints; ConversationListApi, ConversationGetSingleMessageApi,
     * ConversationGetGroupMessageApi, ConversationDelApi and the two Dnd request classes in this
     * package read these.
     */
    static final String conversationList = "/biz/dialogs/getDialogsPaged";
    static final String conversationGetSingleMsg = "/biz/message/latestSingleMessages";
    static final String conversationGetGroupMsg = "/biz/message/latestGroupMessages";
    static final String conversationRead = "/biz/dialogs/settingReaded";
    static final String conversationDel = "/biz/dialogs/delDialog";
    static final String conversationTopGroup = "/biz/message/groupMsgTop";
    static final String conversationTopSingle = "/biz/message/singleMessageTop";
    /**
     * The group and single do-not-disturb paths are spelled differently from each other; keep both
     * exactly as written, because ConversationDndGroupApi and ConversationDndSingleApi send them
     * unchanged.
     */
    static final String conversationDndGroup = "/biz/message/groupChatNoPromt";
    static final String conversationDndSingle = "/biz/message/singleMessagePromt";

    static final String groupInvitePerson = "/biz/group/groupMemberInviteJoin";
    static final String groupKicOutPerson = "/biz/group/kickGroupMember";
    static final String groupQuit = "/biz/group/quitGroup";
    static final String groupDel = "/biz/group/dissolutionGroup"; //解散群
    static final String groupGetInfo = "/biz/group/getGroupInfo";
    static final String groupCreate = "/biz/group/createGroup";
    static final String groupNameModify = "/biz/group/groupName";
    static final String groupAvatarModify = "/biz/group/updateGroupAvatar";
    static final String groupNickNameModify = "/biz/group/groupNickName";
    static final String groupPrivateChatStatusSet = "/biz/group/groupPrivateChatStatus";
    static final String groupGetManagerList = "/biz/groupMember/listGroupManager";
    static final String groupCloseServerMsgNotifyStatusSet = "/biz/group/updateGroupMessageInformStatus";
    static final String groupSaveShowQrCode = "/biz/group/groupQrcodeShow";
    static final String groupCloseCallStatusSet = "/biz/group/updateGroupNetCallStatus";
    static final String groupIsShowHistorySet = "/biz/group/isShowHistory";
    static final String groupGetMemberListSync = "/biz/groupMember/syncGroupMembersPage";
    static final String groupGetMemberInfo = "/biz/groupMember/getMemberByGidUid";
    static final String groupDelMemberHistory = "/biz/group/deleteGroupMemberHistory";
    static final String groupGetChatBizCall = "/biz/call/getGroupNetCallInfo";
    /**
     * Unlike groupGetChatBizCall above, this path sits under /phone rather than /biz.
     */
    static final String groupGetChatCall = "/phone/group/getChatCall";
    static final String groupTransferGroupKing = "/biz/group/groupTransferOwner";
    static final String groupFindAllForbid = "/biz/group/findAllForbid";
    static final String groupGetForbid = "/biz/group/groupForbid";
    static final String groupGetGroupForbidStatus = "/biz/group/getGroupForbidState";
    static final String groupSaveGroupForbid = "/biz/group/groupForbidSendMsg";
    static final String groupSaveMemberForbid = "/biz/group/saveGroupMemberForbidV2";
    static final String groupNoticeGetInfo = "/biz/group/groupNoticeOne";
    static final String groupNoticeCreate= "/biz/group/createGroupNotice";
    static final String groupNoticeModify= "/biz/group/updateGroupNotice";
    static final String groupNoticeDelete= "/biz/group/delGroupNotice";
    static final String groupNoticeRead = "/biz/group/groupNoticeRead";
    static final String groupMemberActivityPage = "/biz/groupMember/activity/page";
    static final String groupActivityShow = "/biz/group/groupActivityShow";
    static final String groupAdminMember = "/biz/group/groupAdminMember";

    static final String friendInfo = "/biz/friend/detailByUserUidAndFriendUserUid";

    static final String messageDelete = "/biz/message/deleteMsg";
    static final String messageWithdraw = "/biz/message/messageRecall";
    static final String messageForward = "/biz/message/messageForwarding";
    static final String messageForwardPreCheck = "/biz/message/messageForwardPrecheck";
    static final String messageRead = "/biz/message/readMessage";
    static final String findServerMessage = "/biz/message/findServerMessage";
    static final String findServerOffLineMessage = "/biz/message/findServerOffLineMessage";
    static final String findSingleMessage = "/biz/message/findSingleMessage";
    static final String findGroupMessage = "/biz/message/findGroupMessage";
    static final String setReadTag = "/biz/dialogs/setReadTag";
    static final String clearMessage = "/biz/message/clearMessage";
    /**
     * From here down every constant is public and can be used outside this package.
     */
    public static final String errorAdd = "/biz/error/add";
    public static final String friendRecommend = "/biz/friend/recommentFriend";
    public static final String robotList = "/biz/robots/list";
    public static final String pushMsg = "/biz/message/pushMsg";
    public static final String USER_INFO = "/biz/user/userInfo";
    /**
     * The four chat link paths point at the /biz/tag endpoints, which is why the ChatLink request
     * classes carry tag-named fields such as tagName and tagUrl.
     */
    public static final String createChatLink = "/biz/tag/add";
    public static final String deleteChatLink = "/biz/tag/remove";
    public static final String updateChatLink = "/biz/tag/update";
    public static final String getChatLinkList = "/biz/tag/list";
    public static final String scheduleSetInfo = "/biz/schedule/setDeletion";
    public static final String scheduleGetInfo = "/biz/schedule/query";
}
