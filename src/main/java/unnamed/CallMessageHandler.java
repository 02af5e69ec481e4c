/*
 * Turns an incoming call-signalling chat message into a stored chat message bean plus a
 * BizCallEvent. handleMessage first fills the bean's target and sender fields. It then builds the
 * event, which carries room and operated member lists for group chats (chat type 2). Next it posts
 * the event through the SDK's main handler to the registered receiver, stores the event as JSON
 * content, and branches to group or private handling. Those branches use the event status code to
 * decide whether to save the message, fire the receive callback, and play a ringing or ordinary
 * notification. Group member details come from a local cache: a miss returns null and schedules a
 * background fetch that fills the cache for later messages.
 */
package unnamed;

import com.google.gson.Gson;
import com.lorbedor.imsdk.netty.im.utils.CThreadPoolExecutor;
import com.lorbedor.imsdk.netty.im.utils.CallbackUtils;
import com.lorbedor.imsdk.netty.im.utils.MsgNotificationUtil;
import com.lorbedor.imsdk.netty.model.GroupMember;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.call.BizCallEvent;
import com.lorbedor.imsdk.netty.model.call.CallMemberDTO;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.NetCallMessage;

import java.util.ArrayList;
import java.util.List;

public class CallMessageHandler extends BaseMessageHandler {

    /**
     * Runs the fetch task on the calling thread; getGroupMember only invokes this from a
     * background executor. A null member is not saved, and any exception is only logged, so a
     * failed fetch leaves the cache unchanged.
     */
    public static void fetchGroupMemberAsync(String gid, String uid) {
        try {
            GroupMemberFetchTask groupGetMemberTask
                    = new GroupMemberFetchTask(gid, uid);
            //同步调用
            GroupMember member = groupGetMemberTask.call();
            if (member != null) {
                ChatMessageManager.getInstance().saveGroupMember(gid,member);
            }
        } catch (Exception e) {
            ImLogger.d( "异步获取群成员信息失败: " + e.getMessage());
        }
    }

    /**
     * Does nothing when no CallEventReceiver is available.
     */
    public static void dispatchCallEvent(BizCallEvent event) {
        CallEventReceiver receiver = SdkManager.getInstance().getCallEventReceiver();
        if (receiver != null) {
            receiver.onCallEvent(event);
        }
    }

    @Override
    public void onMessageIgnored(MsgBean msgBean, String str, String str2) {
    }

    @Override
    public void handleMessage(MsgBean m, IMChatMessage imMsg) {
        NetCallMessage callMsg = imMsg.getNetCallMessage();

        // This must run before buildCallEvent, which reads the target id and real sender uid that
        // this call sets on the bean.
        fillMessageBean(m,imMsg,callMsg);

        BizCallEvent event = buildCallEvent(m,callMsg);

        // Posting happens before the status branch, so the receiver can get an event even for
        // statuses that the group and private handlers later return on without saving or
        // notifying.
        postCallEvent(event,callMsg);

        // The bean keeps the event twice: serialized to JSON as its content and as the object
        // itself.
        m.setContent(new Gson().toJson(event));
        m.setBizCallEvent(event);

        // Chat type 2 means group throughout this class; every other value, including unknown
        // ones, takes the private path.
        if (callMsg.getChatType() == 2) {
            handleGroupCall(m,event,callMsg);
        } else {
            handlePrivateCall(m,event);
        }
    }

    /**
     * The status decides three flags. Status 1 is saved and notified, and it rings with the group
     * flag only when the local user is in the operation users list; otherwise it gets the callback
     * plus a plain notification. Status 11 is saved, gets the callback and a plain notification.
     * Statuses 3, 4, 5, 7, 9, 10 and 12 are not saved and get only the callback. Any other status
     * (for example 2 or 8) returns with nothing done.
     */
    public final void handleGroupCall(MsgBean m, BizCallEvent event, NetCallMessage callMsg) {
        boolean needRefresh = true;
        boolean shouldNotify = false;
        boolean isInvitedSelf = false;

        switch (event.getStatus()) {
            case 1:
                // isInvitedSelf is computed only for status 1, so status 11 can never take the
                // ringing branch.
                isInvitedSelf = callMsg
                        .getOperationUsersList()
                        .contains(SdkManager.getInstance().getConfig().getUserId());
                shouldNotify = true;
                break;

            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 10:
            case 12:
                needRefresh = false;
                break;

            case 11:
                shouldNotify = true;
                break;

            default:
                return;
        }

        //群常显名改成发起人
        if ( (event.getStatus() == 1
                || event.getStatus() == 11)
                && !SdkManager.getInstance().getConfig().getUserId().equals(event.getInitiatorId())) {
            // For statuses 1 and 11 started by someone else, the shown sender becomes the call
            // initiator, replacing the uid set in fillMessageBean. Name, avatar and role are
            // filled only on a cache hit; a miss keeps the earlier values and schedules a
            // background fetch.
            m.setFromUid(event.getInitiatorId());
            m.setFromRealUid(event.getInitiatorId());
            try {
                GroupMember member = getGroupMember(event.getChatId(), event.getInitiatorId());
                if (member != null) {
                    m.setFromNickName(member.getShowNickName());
                    m.setFromRealName(member.getShowNickName());
                    m.setFromAvatar(member.getUserAvatar());
                    m.setGroupMemberRole(member.getRole());
                }
            } catch (Exception ignore) {
            }
        }

        if (needRefresh) {
            saveCallMessage(m, m.getTargetId());
        }
        if (shouldNotify && isInvitedSelf) {
            playCallSound(m, m.getTargetId(),false,m.isMeSend(),true);

        } else if (shouldNotify) {
            receiveCallback(m, m.getTargetId());
            playSoundNotify(m, m.getTargetId(),true,m.isMeSend());
        } else {
            receiveCallback(m, m.getTargetId());
        }
    }

    /**
     * Status 1 rings without the group flag and is neither saved nor passed to the receive
     * callback. Statuses 2, 3, 4, 5, 7, 8 and 12 are saved, then get the callback and a plain
     * notification. Every other status, such as 9, 10 or 11, returns with nothing done.
     */
    public final void handlePrivateCall(MsgBean m, BizCallEvent event) {
        boolean needSave = true;
        boolean shouldRing = false;

        switch (event.getStatus()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 12:
                needSave = true;
                break;

            case 1:
                shouldRing = true;
                needSave = false;
                break;

            default:
                return;
        }

        if (needSave) {
            saveCallMessage(m, m.getTargetId());
        }
        if (shouldRing) {
            playCallSound(m, m.getTargetId(),false,m.isMeSend(),false);
        } else {
            receiveCallback(m, m.getTargetId());
            playSoundNotify(m, m.getTargetId(),false,m.isMeSend());
        }
    }

    /**
     * Never blocks on the network: it returns the cached member or null. Each miss schedules its
     * own background fetch, so repeated lookups for an uncached uid can start several fetches.
     */
    public final GroupMember getGroupMember(String chatId, String uid) {
        GroupMember member = ChatMessageManager.getInstance().findGroupMember(chatId, uid);
        if (member == null) {
            CThreadPoolExecutor.runInBackground(() -> CallMessageHandler.fetchGroupMemberAsync(chatId, uid));
        }
        return member;
    }

    public final void postCallEvent(BizCallEvent event, NetCallMessage callMsg) {

        // Only for group calls with status 1 or 9 is delivery filtered: the event is dropped
        // unless the local user is in the room users or the operation users. All other events are
        // always posted.
        if (callMsg.getChatType() == 2
                && (event.getStatus() == 1
                || event.getStatus() == 9)) {
            if (!callMsg.getRoomUsersList().contains(SdkManager.getInstance().getConfig().getUserId())
                    && !callMsg.getOperationUsersList().contains(SdkManager.getInstance().getConfig().getUserId())) {
                return;
            }
        }

        // The receiver runs later on whatever thread the SDK main handler serves, not inside
        // handleMessage.
        SdkManager.getInstance()
                .getMainHandler()
                .post(() -> dispatchCallEvent(event));
    }

    public final void playCallSound(MsgBean msgBean, String uid,boolean b,boolean myMsg,boolean isGroup) {
        MsgNotificationUtil.playSoundOrNotifyWithCallRequest(msgBean, uid,b,myMsg,isGroup);
    }

    public final void receiveCallback(MsgBean msgBean, String uid) {
        // The callback fires only when the SDK has a cached user for this id; otherwise it is
        // skipped silently.
        if (SdkManager.getInstance().hasCachedUser(uid)) {
            CallbackUtils.receiveMessageCallback(msgBean, uid);
        }
    }

    public final void playSoundNotify(MsgBean msgBean, String uid,boolean b,boolean myMsg) {
        // Always passes empty strings for the two text arguments.
        MsgNotificationUtil.playSoundOrNotify(msgBean, uid, "", "",b,myMsg);
    }

    public final BizCallEvent buildCallEvent(MsgBean m, NetCallMessage callMsg) {
        BizCallEvent event = new BizCallEvent();
        event.setInitiatorId(callMsg.getRoomCreateUser());
        event.setOperatorId(m.getFromRealUid());
        event.setChatId(m.getTargetId());
        event.setCallId(callMsg.getCallId());
        event.setRoomId(callMsg.getRoomId());
        event.setToken(callMsg.getToken());
        event.setStatus(callMsg.getStatus());
        event.setCallType(callMsg.getCallType());
        event.setDuration(callMsg.getDuration());
        event.setTimeout(callMsg.getTimeout());
        event.setChatType(callMsg.getChatType());

        // 设置多人成员信息
        if (callMsg.getChatType() == 2) {
            // The returned member is discarded. The call only warms the cache for the initiator,
            // so the lookup in handleGroupCall, or one on a later message, can find it.
            getGroupMember(m.getTargetId(), callMsg.getRoomCreateUser());
            List<CallMemberDTO> roomMembers = buildMemberList(m.getTargetId(),
                    callMsg.getRoomUsersList(), false);
            List<CallMemberDTO> operatedUsers = buildMemberList(m.getTargetId(),
                    callMsg.getOperationUsersList(), true);

            // After this, the room list holds room users (status 1) followed by the very same
            // operated DTO objects (status 0) that also make up the operated list.
            roomMembers.addAll(operatedUsers);

            event.setRoomUsers(roomMembers);
            event.setOperatedUsers(operatedUsers);
        }

        return event;
    }

    public final void fillMessageBean(MsgBean m, IMChatMessage imMsg, NetCallMessage callMsg) {
        // Every call message is stored as type 20, already read, with send status 4.
        m.setMessageType(20);
        m.setIsRead(1);
        m.setSendStatus(4);
        boolean isGroup = callMsg.getChatType() == 2;
        m.setMessage_mode(isGroup ? 1 : 0);

        String currentUid = SdkManager.getInstance().getConfig().getUserId();
        String currentNickname = SdkManager.getInstance().getConfig().getNickname();
        String currentAvatar = SdkManager.getInstance().getConfig().getAvatar();

        // In a group, the target is the group id from getTo and the sender is getFrom. In a
        // private chat, the target is whichever party is not the local user, and fromUid is that
        // same peer. Example: local uid A with a message from A to B gives target B and fromUid B.
        String targetId = isGroup ? imMsg.getTo() : (currentUid.equals(imMsg.getFrom()) ? imMsg.getTo() : imMsg.getFrom());
        String fromUid = isGroup ? imMsg.getFrom() : targetId;

        m.setTargetId(targetId);
        m.setFromUid(fromUid);

        boolean isLocalInitiator = currentUid.equals(callMsg.getRoomCreateUser());
        // Because && binds tighter than ||, this reads as: the local user created the room and the
        // chat is either private or has status 1 or 11.
        boolean isMyCallMessage = !isGroup && isLocalInitiator
                || isGroup && isLocalInitiator
                && (callMsg.getStatus() == 1
                || callMsg.getStatus() == 11);

        if (isMyCallMessage) {
            m.setFromRealUid(currentUid);
            m.setFromNickName(currentNickname);
            m.setFromRealName(currentNickname);
            m.setFromAvatar(currentAvatar);
            m.setMeSend(true);
            m.setDisplayType(0);
        } else {
            m.setFromRealUid(fromUid);
            m.setFromNickName(imMsg.getNick());
            m.setFromRealName(imMsg.getNick());
            m.setFromAvatar(imMsg.getIcon());
            m.setMeSend(false);
            m.setDisplayType(0);
        }

        // 群消息且非本地发起，尝试获取群成员信息
        if (!isLocalInitiator && isGroup) {
            // Only for group messages the local user did not initiate: nickname, avatar and role
            // are overwritten from a cached member, while the real name keeps the nick from the
            // message.
            try {
                GroupMember member = getGroupMember(targetId, fromUid);
                if (member != null) {
                    m.setFromNickName(member.getShowNickName());
                    m.setFromAvatar(member.getUserAvatar());
                    m.setGroupMemberRole(member.getRole());
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Returns an empty list for null ids. Duplicates are kept in order, and each DTO gets name and
     * avatar only when that member is already cached.
     */
    public final List<CallMemberDTO> buildMemberList(String chatId, List<String> userIds, boolean isOperated) {
        List<CallMemberDTO> list = new ArrayList<>();
        if (userIds == null) {
            return list;
        }

        for (String userId : userIds) {
            CallMemberDTO dto = new CallMemberDTO();
            dto.setId(userId);
            dto.setStatus(isOperated ?   0 : 1);
            try {
                GroupMember member = getGroupMember(chatId, userId);
                if (member != null) {
                    dto.setName(member.getRealShowName());
                    dto.setAvatar(member.getUserAvatar());
                }
            } catch (Exception ignore) {
            }
            list.add(dto);
        }
        return list;
    }

    public final void saveCallMessage(MsgBean m, String targetId) {
        ChatMessageManager.getInstance().saveMessage(m, targetId);
    }
}
