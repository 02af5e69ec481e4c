/*
 * Handles a server message announcing a created group. It looks up the group by id, or creates a
 * new entity, then copies the group's settings onto it. It also copies the current user's nickname
 * and avatar from the invitee list, saves the group and asks the message listener to refresh. A
 * sync replay for a group that already exists stops there. Otherwise it builds a system message
 * listing the invitees and starts a background fetch of the member list. The message is inserted
 * into the chat only when it should be shown, then a sound or notification is triggered, and the
 * receive callback runs for cached users.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.netty.im.utils.CThreadPoolExecutor;
import com.lorbedor.imsdk.netty.im.utils.CallbackUtils;
import com.lorbedor.imsdk.netty.im.utils.MsgNotificationUtil;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.SystemMsgContent;
import com.lorbedor.imsdk.proto.message.CreateGroupMessage;
import com.lorbedor.imsdk.proto.message.GroupInfo;
import com.lorbedor.imsdk.proto.message.IMServerMessage;
import com.lorbedor.imsdk.proto.message.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群创建消息处理器
 */
public class GroupCreateMessageHandler implements ServerMessageHandler {

    /**
     * 处理群组创建消息
     *
     * @param message 包含创建群信息的IMServerMessage
     * @param isSync 为 true 且群已存在时，只更新群信息，不生成系统消息
     */
    @Override
    public void onMessage(IMServerMessage message, boolean isSync) {
        // The server send time becomes the system message's local send time, so the message is
        // ordered by when the server sent it.
        long localSendTime = message.getSendTime();
        // 获取创建群的消息内容
        CreateGroupMessage groupCreated = message.getCreateGroupMessage();
        String sMsgId = message.getSMsgId();

        // 检查群是否已存在
        GroupDbManager groupDbManager = GroupDbManager.getInstance();
        // The result is kept as existingGroup because the sync early return below depends on
        // whether the group was already stored.
        GroupEntity existingGroup = groupDbManager.findGroup(groupCreated.getGid());

        // 获取群信息
        GroupInfo groupInfo = groupCreated.getGroupInfo();
        List<UserInfo> inviteUids = groupCreated.getInviteUidList();

        // 群不存在时新建实体
        GroupEntity group;
        // Reusing the stored entity means any field not set below keeps its saved value.
        if (existingGroup == null) {
            group = new GroupEntity();
        } else {
            // 群已存在，更新已有实体
            group = existingGroup;
        }

        // 更新群信息
        group.setGroupId(groupInfo.getGId());
        group.setGroupName(groupCreated.getGName());
        group.setGroupAvatar(groupCreated.getGHeader());
        group.setGroupStatus(groupInfo.getGStatus());
        // The member count is the number of invitees carried in this message.
        group.setMemberCount(groupCreated.getInviteUidList().size());
        // Each server flag maps to true only when it equals 1; any other value gives false.
        group.setMsgNoPromt(groupInfo.getMsgNoPromt() == 1);
        group.setMsgTop(groupInfo.getMsgTop() == 1);
        group.setCreateTime(groupInfo.getCreateTime());
        group.setMaxMemberCount(groupInfo.getMaxMemberCount());
        group.setGroupChat(groupInfo.getIsGroupChat() == 1);
        group.setNeedVerify(groupInfo.getIsNeedVerify() == 1);
        group.setPrivateChat(groupInfo.getIsPrivateChat() == 1);
        group.setNetCall(groupInfo.getIsNetCall() == 1);
        group.setMessageInform(true);

        // Only the invitee whose uid equals the configured user id fills the user's own fields. If
        // several match, the last one wins; if none match, those fields are left as they are.
        for (UserInfo inviteUid : inviteUids) {
            if (inviteUid.getUId().equals(SdkManager.getInstance().getConfig().getUserId())) {
                group.setNicknameInGroup(inviteUid.getUNick());
                group.setUserUid(inviteUid.getUId());
                group.setAvatar(inviteUid.getUHeader());
            }
        }
        // 保存群到数据库
        groupDbManager.saveGroup(group);
        // Called after the save, so the listener reads the updated group.
        if (SdkManager.getInstance().getMessageListener() != null) {
            SdkManager.getInstance().getMessageListener().refresh();
        }

        // Example: isSync true with a stored group returns here, with no system message,
        // notification or member fetch. isSync true with no stored group continues.
        if (isSync && existingGroup != null) {
            return;
        }
        // ========== 生成系统消息 ==========
        MsgBean sysgroupMsg;

        // showMsg becomes true only in the branch where the creator's uid is the current user.
        boolean showMsg = false;

        // 判断是不是自己创建的群
        if (groupCreated.getUid().equals(SdkManager.getInstance().getConfig().getUserId())) {
            sysgroupMsg = MsgBean.createBaseSystemMsg(2001);
            showMsg = true;
        } else {
            sysgroupMsg = MsgBean.createBaseSystemMsg(200);
        }
        sysgroupMsg.setsMsgId(sMsgId);
        sysgroupMsg.setLocalSendTime(localSendTime);
        sysgroupMsg.setMessage_mode(1);
        SystemMsgContent systemMsgContent = new SystemMsgContent();
        // The sender field holds the group id, while the creator's uid and nickname go in the
        // real-sender and name fields.
        sysgroupMsg.setFromUid(groupCreated.getGid());
        sysgroupMsg.setFromRealUid(groupCreated.getUid());
        sysgroupMsg.setFromRealName(groupCreated.getNick());
        sysgroupMsg.setFromNickName(groupCreated.getNick());
        SystemMsgHelper.attachGroupContext(sysgroupMsg, groupCreated.getGid(), groupCreated.getUid());

        // 填充 operatedUsers（群被邀请的成员列表）
        if (groupCreated.getInviteUidList() != null && !groupCreated.getInviteUidList().isEmpty()) {
            // One entry per invitee, in list order. A null or empty list leaves operatedUsers
            // unset.
            List<SystemMsgContent.UserInfo> operatedUsers = new ArrayList<>();
            for (UserInfo inviteUid : groupCreated.getInviteUidList()) {
                SystemMsgContent.UserInfo userInfo = new SystemMsgContent.UserInfo(
                        inviteUid.getUId(),
                        inviteUid.getUNick());
                // 每个邀请操作对象也有自己的 context
                SystemMsgHelper.attachOperatorContext(userInfo, groupCreated.getGid(), inviteUid.getUId());
                operatedUsers.add(userInfo);
            }
            systemMsgContent.setOperatedUsers(operatedUsers);
        }
        // Example: a group created by another user gives showMsg false, so needDisplay is false
        // even when the message is not silent.
        boolean needDisplay = groupCreated.getIsSilence() == false && showMsg;
        systemMsgContent.setNeedDisplay(needDisplay);
        // Serialized after operatedUsers and needDisplay are set, so the JSON content includes
        // both.
        sysgroupMsg.setContent(SystemMsgContent.toJson(systemMsgContent));
        sysgroupMsg.setSystemMsgContent(systemMsgContent);

        // Runs off the calling thread; any failure is only logged, inside fetchGroupMembers.
        CThreadPoolExecutor.runInBackground(() -> {
            fetchGroupMembers(groupInfo);
        });

        // 插入系统消息到消息列表
        if (needDisplay) {
            // Inserted only when it should be shown, but the notification call below runs in every
            // case.
            ChatMessageManager.getInstance().insertSystemMessage(sysgroupMsg, group.getGroupId());
        }
        MsgNotificationUtil.playSoundOrNotify(sysgroupMsg, group.getGroupId(), group.getGroupName(),
                group.getGroupAvatar(), true, false);

        // 仅在 hasCachedUser 为真时回调消息
        if(SdkManager.getInstance().hasCachedUser(group.getGroupId())){
            CallbackUtils.receiveMessageCallback(sysgroupMsg, group.getGroupId());
        }
        
    }

    /**
     * 获取群成员列表
     *
     * @param groupInfo 群信息
     */
    public static void fetchGroupMembers(GroupInfo groupInfo) {
        // loader.call runs synchronously on the current thread. Any Exception is caught and
        // logged, so the background task ends quietly.
        try {
            GroupMemberLoader loader = new GroupMemberLoader(groupInfo.getGId());
            loader.call();
            ImLogger.info("群成员列表获取完成");
        } catch (Exception e) {
            ImLogger.error("获取群成员列表失败: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
