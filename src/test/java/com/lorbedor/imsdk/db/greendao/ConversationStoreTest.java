/*
 * Opens an in-memory IM database through DaoMaster.DevOpenHelper with a null name. It writes two
 * conversations and two last-message rows through the DAOs, then reads them back with a raw LEFT
 * JOIN on peer id and owner id. The second insertOrReplace for the same peer replaces the first
 * row, so the count is 1 and the join returns the newer message. The conversation with no last
 * message still comes back, with nulls in the joined columns.
 */
package com.lorbedor.imsdk.db.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.lorbedor.imsdk.db.greendao.auto.DaoMaster;
import com.lorbedor.imsdk.db.greendao.auto.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The IM store's schema: a conversation and its last message are written through the DAOs and read
 * back with the LEFT JOIN that ConversationManager pages conversations with; a newer last message
 * of the same conversation replaces the older one.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationStoreTest {

    /**
     * Every last message belongs to owner 1000001, matching the conversations, so the join's MY_ID
     * condition holds.
     */
    private static ConversationLastMsgEntity last(String peer, String sMsgId, String content, long time) {
        ConversationLastMsgEntity e = new ConversationLastMsgEntity();
        e.setMyId("1000001");
        e.setPeerUid(peer);
        e.setSMsgId(sMsgId);
        e.setContent(content);
        e.setLocalSendTime(time);
        e.setIsMeSend(false);
        e.setFromUid(peer);
        return e;
    }

    @Test
    public void conversationJoinsItsLatestMessage() {
        Database db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null).getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();

        // Peer 1000002's conversation has dialog time 2000 and peer 1000003's has 1000, so ORDER
        // BY DIALOG_TIME DESC puts 1000002 first.
        session.getConversationEntityDao().insert(new ConversationEntity(null, "1000001", 0, "1000002", "Bob", null,
                2000L, "s2", 1, 0L, false, null, null, null, 0, 0, null));
        session.getConversationEntityDao().insert(new ConversationEntity(null, "1000001", 0, "1000003", "Carol", null,
                1000L, null, 0, 0L, false, null, null, null, 0, 0, null));
        // Both rows share peer 1000002 but differ in sMsgId. The count of 1 shows that the
        // replacing key does not include the message id.
        session.getConversationLastMsgEntityDao().insertOrReplace(last("1000002", "s1", "first", 1000L));
        session.getConversationLastMsgEntityDao().insertOrReplace(last("1000002", "s2", "second", 2000L));
        assertEquals(1, session.getConversationLastMsgEntityDao().count());

        Cursor c = db.rawQuery("SELECT c.PEER_UID, cl.S_MSG_ID, cl.CONTENT FROM conversation c "
                + "LEFT JOIN conversationLastMsg cl ON c.PEER_UID = cl.PEER_UID AND c.MY_ID = cl.MY_ID "
                + "WHERE c.MY_ID = ? ORDER BY c.DIALOG_TIME DESC, c._id", new String[]{"1000001"});
        // The cursor is closed even when an assertion fails.
        try {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("1000002", c.getString(0));
            assertEquals("s2", c.getString(1));
            assertEquals("second", c.getString(2));
            c.moveToNext();
            assertEquals("1000003", c.getString(0));
            // Peer 1000003 has no last message, so the LEFT JOIN keeps its row with null content.
            assertNull(c.getString(2));
        } finally {
            c.close();
        }
    }
}
