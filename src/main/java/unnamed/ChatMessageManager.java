/*
 * Lazily created singleton over a raw SQL table inside the current user's greenDAO database; db()
 * creates the table on first use for each user and database. Every write goes through saveMessage
 * as an INSERT OR REPLACE keyed by chat id and fp. Every read goes through query, which parses the
 * stored JSON and rebuilds the content with ConversationManager.parseMsgContent. Field updates
 * read, change and rewrite whole rows. Group members come from GroupMemberDao, with a per-group
 * map cached in memory that removeDialog and clear empty.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorbedor.imsdk.netty.model.GroupMember;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.SearchMsgModel;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local message store of the signed-in user, in the user's IM database (table chatMessage,
 * one row per chat id + fp), and the door to the group member tables (GroupMemberDao) with an
 * in-memory member cache per group. A stored row keeps the bean's plain fields and its body
 * bytes; the decoded content objects are rebuilt from the body when read.
 */
public class ChatMessageManager {

    /** Messages per page of a local history load. */
    public static final int PAGE_SIZE = 20;

    private static final String TABLE = "chatMessage";

    /**
     * volatile with the double-checked lock in getInstance, so only one manager is created.
     */
    private static volatile ChatMessageManager instance;

    /** Only the plain fields of a bean are stored; content objects are derived from the body. */
    private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Class<?> type = f.getDeclaredClass();
            // Keeps primitives, String, byte arrays and boxed Long, Integer and Boolean; every
            // other field type, such as a List, a nested object or another boxed type, is left out
            // of the JSON. A byte[] body is therefore stored, while a decoded content object is
            // dropped and rebuilt in read().
            return !(type.isPrimitive() || type == String.class || type == Long.class
                    || type == Integer.class || type == Boolean.class || type == byte[].class);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is skipped as a whole; the filter works by field type only.
            return false;
        }
    }).create();

    private final GroupMemberDao memberDao = new GroupMemberDao();
    /**
     * Group id to (user uid to member); computeIfAbsent makes the inner maps concurrent too.
     */
    private final Map<String, Map<String, GroupMember>> memberCache = new ConcurrentHashMap<>();
    /**
     * Key that db() last checked the table for; together with tableReadyDb it lets db() skip the
     * CREATE statements on later calls.
     */
    private String tableReadyUid;
    /** The database the table was made in (a reopened database is a new one). */
    private Database tableReadyDb;

    public static ChatMessageManager getInstance() {
        if (instance == null) {
            synchronized (ChatMessageManager.class) {
                if (instance == null) {
                    instance = new ChatMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so that the table check, the creation and the two ready fields change together.
     */
    private synchronized Database db() {
        // The value from getApiPath keys the DAO session and also serves as the table-ready
        // marker.
        String uid = SdkManager.getInstance().getConfig().getApiPath();
        Database db = DatabaseHelper.getInstance().getDaoSession(uid).getDatabase();
        // Reruns the idempotent CREATE ... IF NOT EXISTS when the key changes or DatabaseHelper
        // returns a different Database object, e.g. after a user switch. Otherwise the table is
        // assumed to exist.
        if (!TextUtils.equals(tableReadyUid, uid) || tableReadyDb != db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (CHAT_ID TEXT NOT NULL, FP TEXT NOT NULL, "
                    + "S_MSG_ID TEXT, LOCAL_SEND_TIME INTEGER, MESSAGE_TYPE INTEGER, BODY TEXT, "
                    + "PRIMARY KEY (CHAT_ID, FP))");
            // The (CHAT_ID, LOCAL_SEND_TIME) index serves the per-chat time ordering and the range
            // queries below.
            db.execSQL("CREATE INDEX IF NOT EXISTS IDX_" + TABLE + "_TIME ON " + TABLE + " (CHAT_ID, LOCAL_SEND_TIME)");
            tableReadyUid = uid;
            tableReadyDb = db;
        }
        return db;
    }

    private MsgBean read(Cursor cursor) {
        // Column 0 is BODY, the only column query selects. The fields left out of the JSON are
        // filled in afterwards by parseMsgContent.
        MsgBean bean = gson.fromJson(cursor.getString(0), MsgBean.class);
        ConversationManager.getInstance().parseMsgContent(bean);
        return bean;
    }

    private List<MsgBean> query(String where, String[] args, String orderLimit) {
        List<MsgBean> list = new ArrayList<>();
        // where and orderLimit are pasted into the SQL as text and only args are bound, so callers
        // pass fixed clauses and put every value into args.
        Cursor cursor = db().rawQuery("SELECT BODY FROM " + TABLE + " WHERE " + where + " " + orderLimit, args);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            // Closed in finally, so an exception while parsing a row still releases the cursor.
            cursor.close();
        }
        return list;
    }

    private MsgBean queryOne(String where, String... args) {
        // LIMIT 1 stops at the first match; the result is null when nothing matches.
        List<MsgBean> list = query(where, args, "LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    // ------------------------------------------------------------------ messages

    /** Stores the message under chatId, replacing the stored one with the same fp. */
    public void saveMessage(MsgBean msg, String chatId) {
        // A message without fp cannot be keyed, so it is silently not stored.
        if (msg == null || TextUtils.isEmpty(msg.getFp())) {
            return;
        }
        // The bean's target id is set to chatId before it is serialised, so the stored JSON and
        // the row key agree; this changes the caller's bean.
        msg.setTargetId(chatId);
        // INSERT OR REPLACE on the (CHAT_ID, FP) key turns a second save of the same fp into an
        // overwrite, never a second row. S_MSG_ID, LOCAL_SEND_TIME and MESSAGE_TYPE are copied out
        // of the bean into their own columns so queries can filter and sort on them.
        db().execSQL("INSERT OR REPLACE INTO " + TABLE
                        + " (CHAT_ID, FP, S_MSG_ID, LOCAL_SEND_TIME, MESSAGE_TYPE, BODY) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{chatId, msg.getFp(), msg.getsMsgId(), msg.getLocalSendTime(),
                        msg.getMessageType(), gson.toJson(msg)});
    }

    public void saveMsg(MsgBean msg, String chatId) {
        saveMessage(msg, chatId);
    }

    /**
     * An update is a full overwrite of the row, exactly like saveMsg and saveMessage.
     */
    public void updateMessage(MsgBean msg, String chatId) {
        saveMessage(msg, chatId);
    }

    /** A local system line of a group (group created, member joined...). */
    public void insertSystemMessage(MsgBean msg, String groupId) {
        saveMessage(msg, groupId);
    }

    /** Payment notices are kept in the chat of the signed-in user's own id. */
    public void savePaymentNotice(MsgBean msg, String loginUserId) {
        saveMessage(msg, loginUserId);
    }

    public MsgBean getMessage(String chatId, String fp) {
        return queryOne("CHAT_ID = ? AND FP = ?", chatId, fp);
    }

    /**
     * This method and findByFp are plain aliases of getMessage.
     */
    public MsgBean getMessageByFp(String chatId, String fp) {
        return getMessage(chatId, fp);
    }

    public MsgBean findByFp(String chatId, String fp) {
        return getMessage(chatId, fp);
    }

    /**
     * S_MSG_ID is not part of the key, so this is a plain filtered lookup; a miss returns null.
     */
    public MsgBean getMessageById(String chatId, String sMsgId) {
        return queryOne("CHAT_ID = ? AND S_MSG_ID = ?", chatId, sMsgId);
    }

    public MsgBean findBySMsgId(String chatId, String sMsgId) {
        return getMessageById(chatId, sMsgId);
    }

    /** The newest message of the chat, or null. */
    public MsgBean getLastMessage(String chatId) {
        // Newest first through the time index, keeping just the top row.
        List<MsgBean> list = query("CHAT_ID = ?", new String[]{chatId}, "ORDER BY LOCAL_SEND_TIME DESC LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public MsgBean getConversationLastMsg(String chatId) {
        return getLastMessage(chatId);
    }

    /**
     * Fetches the newest row; any stored message makes the answer true.
     */
    public boolean hasMsgs(String chatId) {
        return getLastMessage(chatId) != null;
    }

    /** Whether the chat holds a message sent at exactly that time. */
    public boolean hasMessageAt(String chatId, long sendTime) {
        // The time is bound as text; because the column has INTEGER affinity, SQLite converts it
        // and compares it as a number.
        return queryOne("CHAT_ID = ? AND LOCAL_SEND_TIME = ?", chatId, String.valueOf(sendTime)) != null;
    }

    /** Messages of the chat sent at or after startTime, oldest first. */
    public List<MsgBean> getMessagesSince(String peerUid, String chatId, long startTime) {
        // An empty chatId falls back to peerUid as the chat key.
        String id = TextUtils.isEmpty(chatId) ? peerUid : chatId;
        return query("CHAT_ID = ? AND LOCAL_SEND_TIME >= ?", new String[]{id, String.valueOf(startTime)},
                "ORDER BY LOCAL_SEND_TIME ASC");
    }

    /**
     * One page of local history, oldest first: the newest page when loadLatest, otherwise the page
     * just before oldestMsgTime.
     */
    public List<MsgBean> loadSingleMessages(boolean loadLatest, long oldestMsgTime, String chatId) {
        List<MsgBean> list;
        // A non-positive oldestMsgTime is treated as a request for the newest page.
        if (loadLatest || oldestMsgTime <= 0) {
            // Fetched newest first so that LIMIT keeps the latest PAGE_SIZE rows, then reversed
            // below. e.g. with messages at times 1..50, the first page is 31..50, and passing 31
            // next gives 11..30.
            list = query("CHAT_ID = ?", new String[]{chatId}, "ORDER BY LOCAL_SEND_TIME DESC LIMIT " + PAGE_SIZE);
        } else {
            // Strictly before oldestMsgTime, so the message at that time, already shown, is not
            // returned again.
            list = query("CHAT_ID = ? AND LOCAL_SEND_TIME < ?", new String[]{chatId, String.valueOf(oldestMsgTime)},
                    "ORDER BY LOCAL_SEND_TIME DESC LIMIT " + PAGE_SIZE);
        }
        Collections.reverse(list);
        return list;
    }

    /** As loadSingleMessages; each sender's group card (name, avatar, role) is filled in. */
    public List<MsgBean> loadGroupMessages(boolean loadLatest, long oldestMsgTime, String groupId) {
        // Sender fields are filled only on the returned beans; the stored rows keep their own
        // values.
        return fillSenders(groupId, loadSingleMessages(loadLatest, oldestMsgTime, groupId));
    }

    /** Messages sent between from and to (inclusive), oldest first, at most limit. */
    public List<MsgBean> querySingleMessages(long from, long to, String chatId, int limit) {
        // Both ends are inclusive, and the limit keeps the oldest rows of the range.
        return query("CHAT_ID = ? AND LOCAL_SEND_TIME >= ? AND LOCAL_SEND_TIME <= ?",
                new String[]{chatId, String.valueOf(from), String.valueOf(to)},
                "ORDER BY LOCAL_SEND_TIME ASC LIMIT " + limit);
    }

    public List<MsgBean> queryGroupMessages(long from, long to, String groupId, int limit) {
        return fillSenders(groupId, querySingleMessages(from, to, groupId, limit));
    }

    /**
     * Makes one member lookup per message, served from the memory cache when present and otherwise
     * from the table.
     */
    private List<MsgBean> fillSenders(String groupId, List<MsgBean> list) {
        for (MsgBean msg : list) {
            // fromRealUid is the lookup key; an empty uid makes findGroupMember return null, and
            // the message is left as it is.
            GroupMember member = findGroupMember(groupId, msg.getFromRealUid());
            // A member the table doesn't hold comes back as an empty card: the message keeps its own name.
            if (member != null && !TextUtils.isEmpty(member.getUserUid())) {
                msg.setFromNickName(member.getRealShowName());
                msg.setFromAvatar(member.getUserAvatar());
                msg.setRoleName(member.getRoleName());
                msg.setRoleNameEn(member.getRoleNameEn());
                msg.setHeadWearUrl(member.getHeadWearUrl());
                msg.setGroupMemberRole(member.getRole());
            }
        }
        return list;
    }

    /** Text messages of all chats whose text holds keyword, newest first. */
    public List<SearchMsgModel> searchMessages(String keyword) {
        // An empty keyword returns an empty list without touching the database.
        List<SearchMsgModel> result = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        // The body keeps the text as bytes (contentByte), so the text is matched once read.
        List<MsgBean> list = query("(MESSAGE_TYPE = 0 OR MESSAGE_TYPE = 10)", new String[0], "ORDER BY LOCAL_SEND_TIME DESC");
        for (MsgBean msg : list) {
            String text = msg.getTextMsgContent() == null ? null : msg.getTextMsgContent().getContent();
            if (text == null || !text.contains(keyword)) {
                continue;
            }
            SearchMsgModel model = new SearchMsgModel();
            model.setMsgBean(msg);
            model.setSendTime(msg.getLocalSendTime());
            // message_mode 1 marks a group, as in the dispatcher; targetId holds the chat id that
            // saveMessage wrote.
            model.setGroup(msg.getMessage_mode() == 1);
            model.setGroupId(msg.getTargetId());
            result.add(model);
        }
        return result;
    }

    /**
     * Read, change, write back: a missing row means nothing happens, and an existing one is
     * rewritten whole.
     */
    private void update(String chatId, String fp, java.util.function.Consumer<MsgBean> change) {
        MsgBean msg = getMessage(chatId, fp);
        if (msg != null) {
            change.accept(msg);
            saveMessage(msg, chatId);
        }
    }

    public void updateSendStatus(String chatId, String fp, int sendStatus) {
        update(chatId, fp, msg -> msg.setSendStatus(sendStatus));
    }

    /** Applies change to the stored message and stores it again; false when there is none. */
    public boolean updateStored(String chatId, String fp, java.util.function.Consumer<MsgBean> change) {
        MsgBean msg = getMessage(chatId, fp);
        if (msg == null) {
            return false;
        }
        change.accept(msg);
        saveMessage(msg, chatId);
        return true;
    }

    public void updateContent(String chatId, String fp, String content) {
        update(chatId, fp, msg -> msg.setContent(content));
    }

    public void updateLocalFilePath(String chatId, String fp, String path) {
        update(chatId, fp, msg -> msg.setLocalFilePath(path));
    }

    public void updateLocalFileThumbPath(String chatId, String fp, String path) {
        update(chatId, fp, msg -> msg.setLocalFileThumbPath(path));
    }

    /** The server gave the message a new fp: the row moves to it. */
    public void updateMessageFp(String chatId, String oldFp, String newFp) {
        MsgBean msg = getMessage(chatId, oldFp);
        // A missing row or an unchanged fp leaves everything as it is.
        if (msg == null || TextUtils.equals(oldFp, newFp)) {
            return;
        }
        // fp is part of the key, so the old row is deleted first; saving alone would leave rows
        // under both fps.
        db().execSQL("DELETE FROM " + TABLE + " WHERE CHAT_ID = ? AND FP = ?", new Object[]{chatId, oldFp});
        msg.setFp(newFp);
        saveMessage(msg, chatId);
    }

    /** Re-reads a stored message and hands it to the chat's receiver, if the chat is open. */
    public void refreshMessage(String chatId, String fp) {
        MsgBean msg = getMessage(chatId, fp);
        // getUserMap maps chat ids to the receivers of open chats; a missing message or a closed
        // chat means nothing is posted.
        ChatMessageReceiver receiver = msg == null ? null : SdkManager.getInstance().getUserMap().get(chatId);
        if (receiver != null) {
            // The bean is read on the calling thread and delivered on the main thread.
            SdkManager.getInstance().getMainHandler().post(() -> receiver.onMessageReceived(msg, chatId));
        }
    }

    public void clearMessages(String chatId) {
        // Removes only table rows; the chat's member cache is left for removeDialog.
        db().execSQL("DELETE FROM " + TABLE + " WHERE CHAT_ID = ?", new Object[]{chatId});
    }

    /** Forgets what is held in memory for the chat. */
    public void removeDialog(String chatId) {
        // Clears only the member cache; stored messages stay.
        memberCache.remove(chatId);
    }

    /** Forgets everything held in memory (logout / user switch). */
    public void clear() {
        // Resetting tableReadyUid makes the next db() call rerun the table check for whichever
        // user is signed in next.
        memberCache.clear();
        tableReadyUid = null;
        GroupMemberDao.clearTableCache();
    }

    // ------------------------------------------------------------------ group members

    public GroupMember getGroupMember(String groupId, String uid) {
        return findGroupMember(groupId, uid);
    }

    /** The member from the memory cache, else from the group's table (then cached). */
    public GroupMember findGroupMember(String groupId, String uid) {
        // Either id empty returns null without any lookup.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(uid)) {
            return null;
        }
        Map<String, GroupMember> cached = memberCache.get(groupId);
        // A cache hit avoids the database; a miss goes to the group's table.
        if (cached != null && cached.containsKey(uid)) {
            return cached.get(uid);
        }
        GroupMember member = memberDao.getGroupMember(groupId, uid);
        // Only members that are found get cached, and cacheMember also drops one with an empty
        // uid. An unknown uid therefore reaches the database on every lookup.
        if (member != null) {
            cacheMember(groupId, member);
        }
        return member;
    }

    public boolean hasGroupMember(String groupId, String uid) {
        return findGroupMember(groupId, uid) != null;
    }

    public boolean isGroupMember(String groupId, String uid) {
        // Asks the DAO directly and skips the memory cache, unlike hasGroupMember.
        return memberDao.hasMember(groupId, uid);
    }

    public void saveGroupMember(String groupId, GroupMember member) {
        // false is passed as saveMember's isSimpleMember flag; the cache then holds the very
        // object passed in.
        memberDao.saveMember(groupId, member, false);
        cacheMember(groupId, member);
    }

    /** A sender met in the history: stored as saveGroupMember stores one, with the name and avatar given (status 1). */
    public void addGroupMember(String groupId, GroupMember member) {
        // Same as saveGroupMember.
        saveGroupMember(groupId, member);
    }

    public void updateGroupMember(String groupId, GroupMember member) {
        updateGroupMember(groupId, member, false, false);
    }

    /** Updates a known member (status written when hasStatus; a simple member keeps its card). */
    public void updateGroupMember(String groupId, GroupMember member, boolean hasStatus, boolean isSimpleMember) {
        // When the update reports no row, the member is inserted instead. The group's whole cache
        // is then dropped, so the next lookup rereads the table.
        if (!memberDao.updateMember(groupId, member, hasStatus, isSimpleMember)) {
            memberDao.saveMember(groupId, member, isSimpleMember);
        }
        memberCache.remove(groupId);
    }

    public void saveActivePoints(String groupId, String uid, long activityScore, long dailyScore) {
        memberDao.updateScores(groupId, uid, activityScore, dailyScore);
        // Only a member already in the cache is patched in memory; otherwise the next lookup reads
        // the new scores from the table.
        GroupMember member = memberCache.containsKey(groupId) ? memberCache.get(groupId).get(uid) : null;
        if (member != null) {
            member.setActivityScore(activityScore);
            member.setDailyScore(dailyScore);
        }
    }

    public void removeMember(String groupId, String uid) {
        // Touches only the memory cache; the member's table row stays.
        Map<String, GroupMember> cached = memberCache.get(groupId);
        if (cached != null) {
            cached.remove(uid);
        }
    }

    public void cacheMember(String groupId, GroupMember member) {
        // A member without a uid cannot be keyed, so it is not cached.
        if (member == null || TextUtils.isEmpty(member.getUserUid())) {
            return;
        }
        // computeIfAbsent creates the group's map atomically on first use.
        memberCache.computeIfAbsent(groupId, k -> new ConcurrentHashMap<>()).put(member.getUserUid(), member);
    }

    public void cacheRobotMember(String groupId, GroupMember member) {
        cacheMember(groupId, member);
    }

    public List<GroupMember> getCachedMembers(String groupId) {
        Map<String, GroupMember> cached = memberCache.get(groupId);
        // Returns a copy that callers may change freely. It holds only the members looked up or
        // saved so far, not necessarily the whole group.
        return cached == null ? new ArrayList<>() : new ArrayList<>(cached.values());
    }

    // ------------------------------------------------------------------ chat screen removals

    /** Removes one stored message of the chat. */
    public void deleteMessage(String chatId, String fp) {
        db().execSQL("DELETE FROM " + TABLE + " WHERE CHAT_ID = ? AND FP = ?", new Object[]{chatId, fp});
    }

    /** Removes the chat's stored messages sent by any of the given users; returns how many. */
    public int deleteMessagesFrom(String chatId, java.util.Collection<String> senderUids) {
        int count = 0;
        // Reads and decodes every row of the chat to get its sender, then deletes the matches one
        // at a time; the empty orderLimit means no ORDER BY.
        for (MsgBean msg : query("CHAT_ID = ?", new String[]{chatId}, "")) {
            if (senderUids.contains(msg.getFromRealUid())) {
                deleteMessage(chatId, msg.getFp());
                count++;
            }
        }
        return count;
    }

    /** Removes the chat's stored messages sent at or before time; true when any was removed. */
    public boolean deleteMessagesBefore(String chatId, long time) {
        // Checks for a match before deleting, because the delete statement returns no count here.
        // e.g. time 100 with messages at 90 and 110 removes the one at 90 and returns true.
        boolean any = !query("CHAT_ID = ? AND LOCAL_SEND_TIME <= ?", new String[]{chatId, String.valueOf(time)},
                "LIMIT 1").isEmpty();
        // Here time is bound as a long, while the check above binds it as text; both compare
        // numerically against the INTEGER column.
        db().execSQL("DELETE FROM " + TABLE + " WHERE CHAT_ID = ? AND LOCAL_SEND_TIME <= ?", new Object[]{chatId, time});
        return any;
    }
}
