/*
 * Maps between MsgBean and the conversationLastMsg entity in both directions: save copies a bean
 * into a row through a JSON round trip, and queryLastMessage rebuilds a bean field by field. Every
 * operation opens the DAO through dao(), so the session follows the config's uid at call time.
 * Rows are matched on MyId plus PeerUid.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.imsdk.db.greendao.ConversationLastMsgEntity;
import com.lorbedor.imsdk.db.greendao.auto.ConversationLastMsgEntityDao;
import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.List;

/**
 * The last message of each conversation as the server last reported it or a live message made it
 * (table conversationLastMsg, one row per MY_ID + PEER_UID), kept so a chat whose local messages
 * are gone still shows its last line. Rows belong to the signed-in user (the config's api path is
 * the uid the IM database is opened with).
 */
public class ConversationLastMsgDao {

    /**
     * volatile makes the instance built under the lock visible to threads that skip the lock.
     */
    private static volatile ConversationLastMsgDao instance;

    public static ConversationLastMsgDao getInstance() {
        if (instance == null) {
            synchronized (ConversationLastMsgDao.class) {
                if (instance == null) {
                    instance = new ConversationLastMsgDao();
                }
            }
        }
        return instance;
    }

    /**
     * Read on every call, so a change of api path switches both the database and the MyId used by
     * the lookups.
     */
    private String currentUid() {
        return SdkManager.getInstance().getConfig().getApiPath();
    }

    private ConversationLastMsgEntityDao dao() {
        return DatabaseHelper.getInstance().getDaoSession(currentUid()).getConversationLastMsgEntityDao();
    }

    public ConversationLastMsgEntity getLastMsg(String myId, String peerUid) {
        // limit(1) keeps unique() from meeting several rows; it returns null when none match.
        return dao().queryBuilder()
                .where(ConversationLastMsgEntityDao.Properties.MyId.eq(myId),
                        ConversationLastMsgEntityDao.Properties.PeerUid.eq(peerUid))
                .limit(1)
                .unique();
    }

    public long getCount(String myId) {
        // Counts only rows owned by myId, within the current user's database.
        return dao().queryBuilder()
                .where(ConversationLastMsgEntityDao.Properties.MyId.eq(myId))
                .count();
    }

    /** Stores the row, replacing the one already kept for the same user and peer. */
    public void save(ConversationLastMsgEntity entity) {
        if (TextUtils.isEmpty(entity.getMyId())) {
            // A row with no owner is filed under the current uid, so later lookups by the current
            // uid find it.
            entity.setMyId(currentUid());
        }
        ConversationLastMsgEntity old = getLastMsg(entity.getMyId(), entity.getPeerUid());
        // Reusing the old row's key makes insertOrReplace overwrite that row, and a null key
        // inserts a new one, so each user and peer keep one row. For example, saving for peer p
        // twice leaves one row holding the second message.
        entity.setId(old != null ? old.getId() : null);
        dao().insertOrReplace(entity);
    }

    /** Keeps msg as the last message of the current user's conversation with peerUid. */
    public void save(String peerUid, MsgBean msg) {
        // Serialising the bean and reading it back fills every entity field whose JSON name
        // matches, without copying the fields one by one.
        ConversationLastMsgEntity entity = GsonUtils2.getGson().fromJson(GsonUtils2.getGson().toJson(msg), ConversationLastMsgEntity.class);
        entity.setPeerUid(peerUid);
        // The bean keeps its body as contentByte; the entity's is content.
        entity.setContent(msg.getContent());
        save(entity);
    }

    public void saveAll(List<ConversationLastMsgEntity> entities) {
        // The batch runs in one transaction, so an exception in any save rolls the whole batch
        // back. Each row's lookup sees rows written earlier in the batch, so two entries for the
        // same peer end as one row holding the later entry.
        dao().getSession().runInTx(() -> {
            for (ConversationLastMsgEntity entity : entities) {
                save(entity);
            }
        });
    }

    public void deleteByPeerUid(String peerUid) {
        // Deletes without detaching, so entities already loaded for this peer stay in the
        // session's cache.
        dao().queryBuilder()
                .where(ConversationLastMsgEntityDao.Properties.MyId.eq(currentUid()),
                        ConversationLastMsgEntityDao.Properties.PeerUid.eq(peerUid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /** The kept last message of the current user's conversation with peerUid, or null. */
    public MsgBean queryLastMessage(String peerUid) {
        ConversationLastMsgEntity entity = getLastMsg(currentUid(), peerUid);
        // A row with no server message id counts as no message, so callers get null instead of an
        // empty bean.
        if (entity == null || TextUtils.isEmpty(entity.getSMsgId())) {
            return null;
        }
        // The display type goes to the constructor; the other fields are copied one by one, the
        // reverse of the JSON copy in save.
        MsgBean msgBean = new MsgBean(entity.getDisplayType());
        msgBean.setTargetId(peerUid);
        msgBean.setFp(entity.getFp());
        msgBean.setsMsgId(entity.getSMsgId());
        msgBean.setMeSend(entity.getIsMeSend());
        msgBean.setLocalSendTime(entity.getLocalSendTime());
        msgBean.setIsRead(entity.getIsRead());
        msgBean.setFromNickName(entity.getFromNickName());
        msgBean.setFromUid(entity.getFromUid());
        msgBean.setFromRealUid(entity.getFromRealUid());
        msgBean.setFromRealName(entity.getFromRealName());
        msgBean.setFromAvatar(entity.getFromAvatar());
        msgBean.setgName(entity.getGName());
        msgBean.setGid(entity.getGid());
        msgBean.setSelector(entity.getIsSelector());
        msgBean.setParentPosition(entity.getParentPosition());
        msgBean.setExpireTime(entity.getExpireTime());
        msgBean.setNoticeID(entity.getNoticeID());
        msgBean.setQuoteID(entity.getQuoteID());
        msgBean.setSendStatus(entity.getSendStatus());
        msgBean.setSendReadCount(entity.getSendReadCount());
        msgBean.setSendTotalCount(entity.getSendTotalCount());
        msgBean.setContent(entity.getContent());
        msgBean.setMessageType(entity.getMessageType());
        msgBean.setMessage_mode(entity.getMessage_mode());
        // parseMsgContent runs only after content, message type and mode are all in place.
        ConversationManager.getInstance().parseMsgContent(msgBean);
        return msgBean;
    }
}
