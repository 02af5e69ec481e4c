package unnamed;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.db.greendao.auto.ConversationEntityDao;
import com.lorbedor.imsdk.db.greendao.auto.ConversationLastMsgEntityDao;
import com.lorbedor.imsdk.netty.model.BackMsgContent;
import com.lorbedor.imsdk.netty.model.CardMsgContent;
import com.lorbedor.imsdk.netty.model.FileMsgContent;
import com.lorbedor.imsdk.netty.model.GameStickersMsgContent;
import com.lorbedor.imsdk.netty.model.GeoMsgContent;
import com.lorbedor.imsdk.netty.model.GroupNoticeMsgContent;
import com.lorbedor.imsdk.netty.model.ImageMsgContent;
import com.lorbedor.imsdk.netty.model.MergeForwardMessage;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.PaymentNoticeMsgContent;
import com.lorbedor.imsdk.netty.model.RedPackMsgContent;
import com.lorbedor.imsdk.netty.model.StickersMsgContent;
import com.lorbedor.imsdk.netty.model.SystemMsgContent;
import com.lorbedor.imsdk.netty.model.SystemNoticeMessage;
import com.lorbedor.imsdk.netty.model.TextMsgContent;
import com.lorbedor.imsdk.netty.model.VideoMsgContent;
import com.lorbedor.imsdk.netty.model.VoiceMsgContent;
import com.lorbedor.imsdk.netty.model.call.BizCallEvent;
import com.lorbedor.imsdk.netty.model.call.GroupCallNotifyEvent;
import com.lorbedor.imsdk.netty.model.call.SingleCallEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.database.sqlite.SQLiteDatabase;
import org.greenrobot.greendao.database.Database;

public class ConversationManager {
    public static ConversationManager instance;
    public static ConversationManager getInstance(){
        // Lazy singleton. Both the check and the creation happen under the class lock, so only one
        // instance is ever created through this method.
        synchronized (ConversationManager.class){
            if (instance ==null){
                instance = new ConversationManager();
            }
            return instance;
        }
    }

    // Newest dialog first; ties broken by ascending id
    public static int compareByDialogTime(ConversationEntity c1, ConversationEntity c2) {
        // Negating Long.compare reverses the order so the larger (newer) dialog time sorts first.
        // Long.compare only returns -1, 0 or 1, so negating the result cannot overflow.
        int timeCompare = -Long.compare(c1.getDialogTime(), c2.getDialogTime());
        if (timeCompare != 0) {
            return timeCompare;
        }
        // Ascending id as the tie-breaker matches the "c._id > startId" condition used in paged
        // queries. If this order were changed, pages would skip or repeat rows.
        return Long.compare(c1.getId(), c2.getId());
    }

    public ConversationEntity upsertConversation(MsgBean msg, String peerUid, String userName, String avatar, boolean isUnreadMsg) {
        ConversationEntityDao conversationEntityDao = getDao();
        // The lookup is per (peerUid, current user). A missing row creates a new type-0
        // conversation that is not pinned and not muted.
        ConversationEntity dao = conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.PeerUid.eq(peerUid),ConversationEntityDao.Properties.MyId.eq(getCurrentUid())).unique();

        if (dao == null) {
            dao = new ConversationEntity();
            dao.setMyId(getCurrentUid());
            dao.setDialogType(0);
            dao.setPeerUid(peerUid);
            dao.setPinnedTime(0L);
            dao.setDnd(false);
        }
        // A helper conversation (join applications 5, payment notices 6) keeps the name the sync
        // gives it: its messages are signed with other names (a join application's with the group's).
        if (!TextUtils.isEmpty(userName) && dao.getDialogType() != 5 && dao.getDialogType() != 6) {
            dao.setUserName(userName);
        }
        if (!TextUtils.isEmpty(avatar)) {
            dao.setAvatar(avatar);
        }
        dao.setDialogTime(msg.getLocalSendTime());
        // A type-0 message with empty text does not replace the last message. Any other type
        // always does. The dialog time above is updated in both cases.
        if (msg.getMessageType() == 0 && !TextUtils.isEmpty(msg.getTextMsgContent().getContent())) {
            dao.setLastMsgId(msg.getsMsgId());
            dao.setLastMessage(msg);
        } else if (msg.getMessageType() != 0) {
            dao.setLastMsgId(msg.getsMsgId());
            dao.setLastMessage(msg);
        }
        // The unread count goes up only for unread messages that are not empty type-0 text. This
        // matches the condition that decides the last-message update above.
        if ((msg.getMessageType() == 0 && TextUtils.isEmpty(msg.getTextMsgContent().getContent())) || !isUnreadMsg) {
        } else dao.setUnReadCount(dao.getUnReadCount() + 1);
        // insertOrReplace writes both the new row and the updated row. An existing row keeps its
        // id because the entity was loaded from the database.
        conversationEntityDao.insertOrReplaceInTx(dao);
        return dao;
    }

    public void recalcLastMessage(MsgBean bean, String peerUid) {
        if (bean == null) {
            return;
        }
        ConversationEntity convSnap = ConversationManager.getInstance().getConversation(peerUid);
        if (convSnap != null) {
            // Only a received message whose send status is not 4 lowers the unread count. The
            // count never goes below 0.
            boolean shouldDecrementUnread = (!bean.isMeSend() && bean.getSendStatus() != 4);
            if (shouldDecrementUnread) {
                if (convSnap.getUnReadCount() > 0) {
                    convSnap.setUnReadCount(convSnap.getUnReadCount() - 1);
                }
            }
            // The last message is recomputed from the message store. When none remain, the
            // last-message fields are cleared but the dialog time is left as it was.
            MsgBean newLastMsg = ChatMessageManager.getInstance().getLastMessage(peerUid);
            if (newLastMsg != null) {
                convSnap.setLastMessage(newLastMsg);
                convSnap.setLastMsgId(newLastMsg.getsMsgId());
                convSnap.setDialogTime(newLastMsg.getLocalSendTime());
            } else {
                convSnap.setLastMessage(null);
                convSnap.setLastMsgId(null);
            }
            ConversationManager.getInstance().updateConversation(convSnap);
            ConversationDao.notifyConversationUpdated(convSnap);
        }
    }

    public ConversationEntity setReadTag(String peerUid, int read) {
        try {
            ConversationEntityDao conversationEntityDao = getDao();
            ConversationEntity dao = conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(getCurrentUid()), ConversationEntityDao.Properties.PeerUid.eq(peerUid)).unique();
            if (dao != null) {
                dao.setReadTag(read);
                // Setting the read tag to 0 also clears any positive unread count. Other values
                // leave the count unchanged.
                if (dao.getUnReadCount() > 0 && read == 0) {
                    dao.setUnReadCount(0);
                }
                conversationEntityDao.update(dao);
                // Refreshing reloads the entity from the database after the update, so the caller
                // gets the stored values.
                conversationEntityDao.refresh(dao);
                // The row keeps its last message: the newest stored one, else the one the list synced.
                MsgBean last = ChatMessageManager.getInstance().getConversationLastMsg(peerUid);
                dao.setLastMessage(last != null ? last : ConversationLastMsgDao.getInstance().queryLastMessage(peerUid));
            }
            return dao;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ConversationEntity setDraft(String peerUid, String draft) {
        if (TextUtils.isEmpty(peerUid)) {
            return null;
        }
        try {
            ConversationEntity localEntity = ConversationManager.getInstance().getConversation(peerUid);
            if (localEntity == null) {
                return null;
            }
            if (!TextUtils.isEmpty(draft)) {
                localEntity.setDraft(draft);
            } else {
                // A null or empty draft is saved as "" so the stored draft is never null from this
                // path.
                localEntity.setDraft("");
            }
            ConversationManager.getInstance().updateConversation(localEntity);
            return localEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public ConversationEntity setDnd(String peerUid, boolean dnd) {
        try {
            ConversationEntityDao conversationEntityDao = getDao();
            ConversationEntity dao = conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(getCurrentUid()), ConversationEntityDao.Properties.PeerUid.eq(peerUid)).unique();
            if (dao != null) {
                dao.setDnd(dnd);
                conversationEntityDao.update(dao);
                conversationEntityDao.refresh(dao);
            }
            return dao;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public void updateUserInfo(String peerUid, String name, String avatar) {
        ConversationEntityDao conversationEntityDao = getDao();
        ConversationEntity dao = conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(getCurrentUid()), ConversationEntityDao.Properties.PeerUid.eq(peerUid)).unique();
        if (dao != null) {
            dao.setUserName(name);
            dao.setAvatar(avatar);
            conversationEntityDao.update(dao);
            conversationEntityDao.refresh(dao);
        }
    }

    public ConversationEntity setUnReadCount(String peerUid, int unReadCount) {
        try {
            ConversationEntityDao conversationEntityDao = getDao();
            ConversationEntity dao = conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(getCurrentUid()), ConversationEntityDao.Properties.PeerUid.eq(peerUid)).unique();
            if (dao != null) {
                dao.setUnReadCount(unReadCount);
                // Setting an explicit count also resets the read tag to 0.
                dao.setReadTag(0);
                conversationEntityDao.update(dao);
                conversationEntityDao.refresh(dao);
                return dao;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public ConversationEntity setPinnedTime(String peerUid, long pinnedTime) {
        try {
            ConversationEntityDao conversationEntityDao = getDao();
            ConversationEntity dao = conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(getCurrentUid()), ConversationEntityDao.Properties.PeerUid.eq(peerUid)).unique();
            if (dao != null) {
                dao.setPinnedTime(pinnedTime);
                conversationEntityDao.update(dao);
                conversationEntityDao.refresh(dao);
            }
            return dao;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ConversationEntity clearUnReadCount(String peerUid) {
        try {
            ConversationEntityDao conversationEntityDao = getDao();
            ConversationEntity dao = conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(getCurrentUid()), ConversationEntityDao.Properties.PeerUid.eq(peerUid)).unique();
            if (dao != null) {
                if (dao.getUnReadCount() > 0) {
                    dao.setUnReadCount(0);
                }
                conversationEntityDao.update(dao);
                conversationEntityDao.refresh(dao);
                return dao;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void parseSystemExtra(SystemMsgContent msgContent, MsgBean msg) {
        try {
            int displayType = msg.getDisplayType();
            switch (displayType) {
                case 208:
                    // How the extra JSON is parsed depends on the display type. Unknown display
                    // types leave the extras unset. A JSON parse failure is caught and only
                    // logged.
                    msgContent.setExtraGroupNotice(new Gson().fromJson(msgContent.getExtra(), GroupEntity.GroupNoticeDTO.class));
                    break;
                case 5041:
                    // For display type 5041, message mode 0 parses the extra as a single call and
                    // any other mode as a group call.
                    if (msg.getMessage_mode() == 0) {
                        msgContent.setExtraSingleCall(new Gson().fromJson(msgContent.getExtra(), SingleCallEvent.class));
                    } else {
                        msgContent.setExtraGroupCall(new Gson().fromJson(msgContent.getExtra(), GroupCallNotifyEvent.class));
                    }
                    break;
                case 504:
                case 5042:
                case 5043:
                    msgContent.setExtraGroupCall(new Gson().fromJson(msgContent.getExtra(), GroupCallNotifyEvent.class));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parseMsgContent(MsgBean msgGroup) {
        try {
            // Text content comes from getContent(), while most other types decode
            // getContentByte(). Types 100, 19 and 20 are parsed from JSON. Unlisted types get no
            // parsed content. Any parse exception is only logged, which leaves the content unset.
            switch (msgGroup.getMessageType()) {
                case 0:
                case 10:
                    msgGroup.setTextMsgContent(TextMsgContent.from(msgGroup.getContent()));
                    break;
                case 1:
                    ImageMsgContent imageContent = ImageMsgContent.from(msgGroup.getContentByte());
                    // The local file path is copied onto the decoded image content so a downloaded
                    // file can be found locally.
                    imageContent.setLocalPath(msgGroup.getLocalFilePath());
                    msgGroup.setImageMsgContent(imageContent);
                    // The screens open a picture, video or file at the message's file path: the
                    // address its body carries.
                    msgGroup.setFilePath(imageContent.getNetPath());
                    break;
                case 2:
                    msgGroup.setVideoMsgContent(VideoMsgContent.from(msgGroup.getContentByte()));
                    msgGroup.setFilePath(msgGroup.getVideoMsgContent().getVideoPath());
                    msgGroup.setThumbPath(msgGroup.getVideoMsgContent().getThumbPath());
                    break;
                case 5:
                    msgGroup.setFileMsgContent(FileMsgContent.from(msgGroup.getContentByte()));
                    msgGroup.setFilePath(msgGroup.getFileMsgContent().getPath());
                    break;
                case 6:
                    msgGroup.setCardMsgContent(CardMsgContent.from(msgGroup.getContentByte()));
                    break;
                case 3:
                    msgGroup.setGeoMsgContent(GeoMsgContent.from(msgGroup.getContentByte()));
                    break;
                case 4:
                    msgGroup.setVoiceMsgContent(VoiceMsgContent.from(msgGroup.getContentByte()));
                    break;
                case 12:
                    msgGroup.setStickersMsgContent(StickersMsgContent.from(msgGroup.getContentByte()));
                    break;
                case 100:
                    // System messages with display type 600 carry a payment notice
                    if (msgGroup.getDisplayType() == 600) {
                        msgGroup.setPaymentNoticeMsgContent(PaymentNoticeMsgContent.fromJson(msgGroup.getContent()));
                        break;
                    }
                    SystemMsgContent systemMsgContent = SystemMsgContent.fromJson(msgGroup.getContent());
                    msgGroup.setSystemMsgContent(systemMsgContent);
                    parseSystemExtra(systemMsgContent, msgGroup);
                    break;
                case 8:
                    msgGroup.setBackMsgContent(BackMsgContent.fromJson(msgGroup));
                    break;
                case 14:
                    msgGroup.setRedPackMsgContent(RedPackMsgContent.from(msgGroup.getContentByte()));
                    break;
                case 16:
                    msgGroup.setGroupNoticeMsgContent(GroupNoticeMsgContent.from(msgGroup.getContentByte()));
                    break;
                case 18:
                    msgGroup.setMergeForwardMessage(MergeForwardMessage.fromNotParseAll(msgGroup.getContentByte(), true));
                    break;
                case 19:
                    msgGroup.setSystemNoticeMessage(new Gson().fromJson(msgGroup.getContent(), SystemNoticeMessage.class));
                    break;
                case 20:
                    msgGroup.setBizCallEvent(new Gson().fromJson(msgGroup.getContent(), BizCallEvent.class));
                    break;
                case 21:
                    msgGroup.setmGameStickersMsgContent(GameStickersMsgContent.from(msgGroup.getContentByte()));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds a conversation (and its joined last message, if any) from the current cursor row
    @SuppressLint("Range")
    public final void readConversationFromCursor(List<ConversationEntity> list, Cursor cursor, String myId) {
        long id = cursor.getLong(cursor.getColumnIndex(ConversationEntityDao.Properties.Id.columnName));
        int dialogType = cursor.getInt(cursor.getColumnIndex(ConversationEntityDao.Properties.DialogType.columnName));
        String peerUid = cursor.getString(cursor.getColumnIndex(ConversationEntityDao.Properties.PeerUid.columnName));
        String userName = cursor.getString(cursor.getColumnIndex(ConversationEntityDao.Properties.UserName.columnName));
        String avatar = cursor.getString(cursor.getColumnIndex(ConversationEntityDao.Properties.Avatar.columnName));
        long dialogTime = cursor.getLong(cursor.getColumnIndex(ConversationEntityDao.Properties.DialogTime.columnName));
        String lastMsgId = cursor.getString(cursor.getColumnIndex(ConversationEntityDao.Properties.LastMsgId.columnName));
        int unReadCount = cursor.getInt(cursor.getColumnIndex(ConversationEntityDao.Properties.UnReadCount.columnName));
        long pinnedTime = cursor.getLong(cursor.getColumnIndex(ConversationEntityDao.Properties.PinnedTime.columnName));
        int dnd = cursor.getInt(cursor.getColumnIndex(ConversationEntityDao.Properties.Dnd.columnName));
        String roleName = cursor.getString(cursor.getColumnIndex(ConversationEntityDao.Properties.RoleName.columnName));
        String roleNameEn = cursor.getString(cursor.getColumnIndex(ConversationEntityDao.Properties.RoleNameEn.columnName));
        String headWearUrl = cursor.getString(cursor.getColumnIndex(ConversationEntityDao.Properties.HeadWearUrl.columnName));
        String draft = cursor.getString(cursor.getColumnIndex(ConversationEntityDao.Properties.Draft.columnName));

        ConversationEntity entity = new ConversationEntity();
        entity.setId(id);
        entity.setMyId(myId);
        entity.setDialogType(dialogType);
        entity.setPeerUid(peerUid);
        entity.setUserName(userName);
        entity.setAvatar(avatar);
        entity.setDialogTime(dialogTime);
        entity.setLastMsgId(lastMsgId);
        entity.setUnReadCount(unReadCount);
        entity.setPinnedTime(pinnedTime);
        // Dnd is stored as an integer, and only 1 counts as muted.
        entity.setDnd(dnd == 1);
        entity.setRoleName(roleName);
        entity.setRoleNameEn(roleNameEn);
        entity.setHeadWearUrl(headWearUrl);
        entity.setDraft(draft);

        String lastSMsgId = cursor.getString(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.SMsgId.columnName));
        int lastDisplayType = cursor.getInt(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.DisplayType.columnName));
        int lastIsMeSend = cursor.getInt(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.IsMeSend.columnName));
        String lastFp = cursor.getString(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.Fp.columnName));
        long lastLocalSendTime = cursor.getLong(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.LocalSendTime.columnName));
        int lastIsRead = cursor.getInt(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.IsRead.columnName));
        String lastFromNickName = cursor.getString(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.FromNickName.columnName));
        String lastFromUid = cursor.getString(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.FromUid.columnName));
        String lastFromRealUid = cursor.getString(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.FromRealUid.columnName));
        String lastGid = cursor.getString(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.Gid.columnName));
        String lastGName = cursor.getString(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.GName.columnName));
        int lastIsSelector = cursor.getInt(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.IsSelector.columnName));
        int lastParentPosition = cursor.getInt(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.ParentPosition.columnName));
        long lastExpireTime = cursor.getLong(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.ExpireTime.columnName));
        String lastFromAvatar = cursor.getString(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.FromAvatar.columnName));
        String lastNoticeID = cursor.getString(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.NoticeID.columnName));
        String lastQuoteID = cursor.getString(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.QuoteID.columnName));
        int lastSendStatus = cursor.getInt(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.SendStatus.columnName));
        int lastSendReadCount = cursor.getInt(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.SendReadCount.columnName));
        int lastSendTotalCount = cursor.getInt(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.SendTotalCount.columnName));
        String lastContent = cursor.getString(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.Content.columnName));
        int lastMessageType = cursor.getInt(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.MessageType.columnName));
        int lastMessageMode = cursor.getInt(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.Message_mode.columnName));
        String lastFromRealName = cursor.getString(cursor.getColumnIndex(ConversationLastMsgEntityDao.Properties.FromRealName.columnName));
        // The last message is rebuilt only when the joined content is non-empty. With a LEFT JOIN
        // miss or blank content, lastMsgId is cleared, and this replaces the value read from the
        // conversation row.
        if (!TextUtils.isEmpty(lastContent)) {
            MsgBean senMsgGroup = new MsgBean(lastDisplayType);
            senMsgGroup.setsMsgId(lastSMsgId);
            senMsgGroup.setMessage_mode(lastMessageMode);
            // Stored integer flags are turned into booleans as "non-zero is true".
            senMsgGroup.setMeSend(lastIsMeSend != 0);
            senMsgGroup.setFp(lastFp);
            senMsgGroup.setLocalSendTime(lastLocalSendTime);
            senMsgGroup.setIsRead(lastIsRead);
            senMsgGroup.setFromNickName(lastFromNickName);
            senMsgGroup.setFromUid(lastFromUid);
            senMsgGroup.setFromRealUid(lastFromRealUid);
            senMsgGroup.setFromRealName(lastFromRealName);
            senMsgGroup.setGid(lastGid);
            senMsgGroup.setgName(lastGName);
            senMsgGroup.setSelector(lastIsSelector != 0);
            senMsgGroup.setParentPosition(lastParentPosition);
            senMsgGroup.setExpireTime(lastExpireTime);
            senMsgGroup.setFromAvatar(lastFromAvatar);
            senMsgGroup.setNoticeID(lastNoticeID);
            senMsgGroup.setQuoteID(lastQuoteID);
            senMsgGroup.setSendStatus(lastSendStatus);
            senMsgGroup.setSendReadCount(lastSendReadCount);
            senMsgGroup.setSendTotalCount(lastSendTotalCount);
            senMsgGroup.setContent(lastContent);
            senMsgGroup.setMessageType(lastMessageType);
            // Content is parsed after the message type is set, because parseMsgContent switches on
            // getMessageType().
            parseMsgContent(senMsgGroup);
            entity.setLastMsgId(senMsgGroup.getsMsgId());
            entity.setLastMessage(senMsgGroup);
        } else {
            entity.setLastMsgId(null);
        }
        list.add(entity);
    }

    public void closeCursor(Cursor cursor) {
        // Errors while closing are ignored so that cleanup in finally cannot hide the query
        // result.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    public ConversationEntity deleteConversation(String peerUid) {
        try {
            ConversationEntityDao conversationEntityDao = getDao();
            ConversationEntity dao = conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(getCurrentUid()), ConversationEntityDao.Properties.PeerUid.eq(peerUid)).unique();
            if (dao != null) {
                conversationEntityDao.delete(dao);
                // The cached last message for this peer is removed together with the conversation
                // row, so the joined page query does not find stale data.
                ConversationLastMsgDao.getInstance().deleteByPeerUid(peerUid);
                return dao;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ConversationEntity> getConversations(String myId) {
        return getDao().queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(myId)).orderDesc(ConversationEntityDao.Properties.DialogTime).list();
    }

    public List<ConversationEntity> getUnreadConversations(String myId) {
        // Matches conversations that have a non-zero unread count or a non-zero read tag.
        return getDao().queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(myId)).whereOr(ConversationEntityDao.Properties.UnReadCount.notEq(0), ConversationEntityDao.Properties.ReadTag.notEq(0)).orderDesc(ConversationEntityDao.Properties.DialogTime).list();
    }

    // Keyset page: conversations older than startDialogTime, or equal time with a greater id
    public List<ConversationEntity> queryConversationsPage(String myId,long startId,int pageSize,long startDialogTime) {
        // Builds one page using keyset paging: the rows strictly after the cursor position
        // (startDialogTime, startId) in the order DIALOG_TIME DESC, _id ASC. For the next call,
        // pass the dialog time and id of the last entity returned. Example: if the last row of a
        // page has time 1000 and id 7, the next page starts with rows at time 1000 and id above 7,
        // then rows older than 1000.
        List<ConversationEntity> list = new ArrayList();
        SQLiteDatabase database = (SQLiteDatabase) DatabaseHelper.getInstance().getDaoSession(SdkManager.getInstance().getConfig().getUserUid()).getDatabase().getRawDatabase();
        Cursor cursor = null;
        try {
            StringBuilder sql = new StringBuilder();
            // The LEFT JOIN keeps conversations that have no stored last message. For those rows
            // every cl.* column is null, so CONTENT comes back empty and no last message is
            // attached.
            sql.append("SELECT c.*, cl.S_MSG_ID, cl.DISPLAY_TYPE, cl.IS_ME_SEND, cl.FP, cl.LOCAL_SEND_TIME, cl.IS_READ, cl.FROM_NICK_NAME, cl.FROM_UID, cl.FROM_REAL_UID, cl.GID, cl.G_NAME, cl.IS_SELECTOR, cl.PARENT_POSITION, cl.EXPIRE_TIME\n")
                    .append(", cl.FROM_AVATAR, cl.NOTICE_ID, cl.FROM_REAL_NAME, cl.QUOTE_ID, cl.SEND_STATUS, cl.SEND_READ_COUNT, cl.SEND_TOTAL_COUNT, cl.CONTENT, cl.MESSAGE_TYPE, cl.MESSAGE_MODE\n")
                    .append("FROM conversation c\n")
                    .append("LEFT JOIN conversationLastMsg cl ON c.PEER_UID = cl.PEER_UID AND c.MY_ID = cl.MY_ID\n")
                    .append("WHERE c.MY_ID = ? AND (c.DIALOG_TIME < " + startDialogTime + " OR (c.DIALOG_TIME = " + startDialogTime + " AND c._id > " + startId + "))\n")
                    .append("ORDER BY c.DIALOG_TIME DESC, c._id\n")
                    .append("LIMIT " + pageSize + ";");
            cursor = database.rawQuery(sql.toString(), new String[]{myId});
            // The rows are read from last to first. This reverses the SQL order, so the sort below
            // is needed to put the list back into newest-first order.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                do {
                    readConversationFromCursor(list, cursor, myId);
                } while (cursor.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        // Restores the same order the SQL ORDER BY used. The keyset cursor for the next page
        // depends on the last element of this sorted list.
        Collections.sort(list, (c1, c2) -> compareByDialogTime(c1, c2));
        return list;
    }

    // Sum of unread counts and read tags over conversations that are not muted
    public int getTotalUnreadCount(String myId) {
        // Muted conversations are left out. Rows where both values are 0 are skipped. SUM over no
        // rows gives NULL, which getInt reads as 0. Any query error returns 0 instead of a partial
        // total.
        Database database = getDao().getDatabase();
        Cursor cursor = null;
        int unreadCount = 0;
        int rdmCount = 0;
        try {
            String sql = "SELECT SUM(" + ConversationEntityDao.Properties.UnReadCount.columnName + "),"
                    + " SUM(" + ConversationEntityDao.Properties.ReadTag.columnName + ")"
                    + " FROM conversation"
                    + " WHERE " + ConversationEntityDao.Properties.MyId.columnName + " = ?"
                    + " AND " + ConversationEntityDao.Properties.Dnd.columnName + " = 0"
                    + " AND (" + ConversationEntityDao.Properties.UnReadCount.columnName + " <> 0 OR " + ConversationEntityDao.Properties.ReadTag.columnName + " <> 0)";
            cursor = database.rawQuery(sql, new String[]{myId});
            if (cursor.moveToFirst()) {
                unreadCount = cursor.getInt(0);
                rdmCount = cursor.getInt(1);
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Example: unread counts 3 and 2 plus read tags 1 and 0 give a total of 6.
        return unreadCount + rdmCount;
    }


    public List<ConversationEntity> getRecentChats(String myId,int maxCount) {
        // Includes dialog types 0 and 1 and leaves out peer "100002". The newest conversations
        // come first, up to maxCount.
        return getDao().queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(myId), ConversationEntityDao.Properties.DialogType.in(0, 1), ConversationEntityDao.Properties.PeerUid.notEq("100002")).orderDesc(ConversationEntityDao.Properties.DialogTime).limit(maxCount).list();
    }

    public List<ConversationEntity> getRecentPrivateChats(String myId,int maxCount) {
        return getDao().queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(myId), ConversationEntityDao.Properties.DialogType.eq(0), ConversationEntityDao.Properties.PeerUid.notEq("100002")).orderDesc(ConversationEntityDao.Properties.DialogTime).limit(maxCount).list();
    }


    public long getConversationCount(String myId) {
        return getDao().queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(myId)).count();
    }

    public List<ConversationEntity> getPinnedConversations(String myId) {
        // Only rows with a pinned time above 0 are returned. They are ordered by pinned time.
        return getDao().queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(myId), ConversationEntityDao.Properties.PinnedTime.gt(0)).orderAsc(ConversationEntityDao.Properties.PinnedTime).list();
    }

    public ConversationEntity getConversationByLastMsgId(String lastMsgId) {
        try {
            ConversationEntityDao conversationEntityDao = getDao();
            ConversationEntity dao = conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(getCurrentUid()), ConversationEntityDao.Properties.LastMsgId.eq(lastMsgId)).unique();
            return dao;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ConversationEntity getConversation(String peerUid) {
        try {
            ConversationEntityDao conversationEntityDao = getDao();
            ConversationEntity dao = conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.MyId.eq(getCurrentUid()), ConversationEntityDao.Properties.PeerUid.eq(peerUid)).unique();
            return dao;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The signed-in user's conversation with the peer (or group), or null. */
    public ConversationEntity findConversation(String peerUid) {
        return getConversation(peerUid);
    }

    public ConversationEntity findByPeerUid(String peerUid) {
        return getConversation(peerUid);
    }

    public final ConversationEntityDao getDao() {
        return DatabaseHelper.getInstance().getDaoSession(getCurrentUid()).getConversationEntityDao();
    }

    public String getDraft(String peerUid) {
        if (TextUtils.isEmpty(peerUid)) {
            return "";
        }
        String draft = "";
        try {
            // A missing conversation gives "". A stored draft is returned as it is, and it may be
            // null.
            ConversationEntity localEntity = ConversationManager.getInstance().getConversation(peerUid);
            if (localEntity == null) {
                return draft;
            }
            draft = localEntity.getDraft();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return draft;
    }

    public ConversationEntity findByDialogTypeFiveAndPeer(String peerUid) {
        // This query is not limited to the current user's MyId, unlike most lookups here.
        return getDao().queryBuilder().where(ConversationEntityDao.Properties.DialogType.eq(5), ConversationEntityDao.Properties.PeerUid.eq(peerUid)).unique();
    }

    public ConversationEntity findByDialogTypeThreeAndMyId(String myId) {
        return getDao().queryBuilder().where(ConversationEntityDao.Properties.DialogType.eq(3), ConversationEntityDao.Properties.MyId.eq(myId)).unique();
    }

    public ConversationEntity getSpecialConversation() {
        // Matches across all users, and returns the first row with dialog type 99.
        return getDao().queryBuilder().where(ConversationEntityDao.Properties.DialogType.eq(99)).unique();
    }

    public ConversationEntity getDialogTypeSixConversation() {
        return getDao().queryBuilder().where(ConversationEntityDao.Properties.DialogType.eq(6)).unique();
    }

    public final String getCurrentUid() {
        return SdkManager.getInstance().getConfig().getUserUid();
    }

    public void saveConversation(ConversationEntity conversation) {
        getDao().insertOrReplace(conversation);
    }

    public void saveConversations(List<ConversationEntity> conversations) {
        // Saves the whole list in one transaction.
        getDao().insertOrReplaceInTx(conversations, true);
    }

    public void updateConversation(ConversationEntity conversation) {
        // This is an insert-or-replace, so a conversation that has no row yet is inserted.
        getDao().insertOrReplace(conversation);
    }

    public ConversationEntity updateConversationOnReceive(MsgBean msg, String sender, String content, String avatar, boolean isUnreadMsg) {
        ConversationEntityDao conversationEntityDao = getDao();
        // The same lookup key as upsertConversation, but new rows created here get dialog type 1.
        // The last message is always replaced, even when the text is empty.
        ConversationEntity dao = conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.PeerUid.eq(sender), ConversationEntityDao.Properties.MyId.eq(getCurrentUid())).unique();
        if (dao != null) {
            if (!TextUtils.isEmpty(content)) {
                dao.setUserName(content);
            }
            if (!TextUtils.isEmpty(avatar)) {
                dao.setAvatar(avatar);
            }
            dao.setDialogTime(msg.getLocalSendTime());
            dao.setLastMsgId(msg.getsMsgId());
            dao.setLastMessage(msg);
            if (isUnreadMsg) {
                dao.setUnReadCount(dao.getUnReadCount() + 1);
            }
            conversationEntityDao.insertOrReplaceInTx(dao);
            return dao;
        }
        ConversationEntity conversation = new ConversationEntity();
        conversation.setMyId(getCurrentUid());
        conversation.setDialogType(1);
        conversation.setPeerUid(sender);
        conversation.setUserName(content);
        conversation.setAvatar(avatar);
        conversation.setDialogTime(msg.getLocalSendTime());
        conversation.setLastMsgId(msg.getsMsgId());
        conversation.setLastMessage(msg);
        if (isUnreadMsg) {
            // A new conversation starts at 1 unread only when the triggering message counts as
            // unread.
            conversation.setUnReadCount(1);
        } else {
            conversation.setUnReadCount(0);
        }
        conversation.setPinnedTime(0L);
        conversation.setDnd(false);
        conversationEntityDao.insertOrReplace(conversation);
        return conversation;
    }

    /**
     * The stored conversation with peerUid, or null. With mode 0 its newest kept last message
     * (conversationLastMsg) is attached as the last message; any other mode returns the row as
     * stored.
     */
    public ConversationEntity loadConversation(String peerUid, int mode) {
        ConversationEntity conversation = getConversation(peerUid);
        if (conversation != null && mode == 0) {
            conversation.setLastMessage(ConversationLastMsgDao.getInstance().queryLastMessage(peerUid));
        }
        return conversation;
    }
}
