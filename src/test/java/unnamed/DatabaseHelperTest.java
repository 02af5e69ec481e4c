/*
 * Covers the per-user IM database that DatabaseHelper opens and closes. Temp-message rows written
 * for one user survive close and reopen for that user, while another user's database stays empty.
 * A second test saves group members and searches them by name, with the current user excluded.
 * tearDown closes the singleton after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.lorbedor.imsdk.db.greendao.MessageTempEntity;
import com.lorbedor.imsdk.netty.model.GroupMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The IM database is per user: messages still in flight when the app stops are found again after
 * the database is reopened for the same user (so the next start can mark them failed), and another
 * user's database does not see them. A group's members are searched by name in it.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Before
    public void setUp() {
        // Gives the utility library the Robolectric application before any database use.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        DatabaseHelper.getInstance().close();
    }

    @Test
    public void inFlightMessagesOutliveCloseAndStayWithTheirUser() {
        DatabaseHelper db = DatabaseHelper.getInstance();
        // open returns the same session that getDaoSession then reports for that user.
        assertSame(db.open("1000001"), db.getDaoSession("1000001"));
        db.insertTempMessage(new MessageTempEntity("1000002", "fp-a"));
        db.insertTempMessage(new MessageTempEntity("1000003", "fp-b"));
        db.insertTempMessage(new MessageTempEntity("1000002", "fp-a"));
        // The repeated insert of chatId 1000002 with fp-a and the removal of fp-b must leave
        // exactly one row.
        db.removeTempMessage(new MessageTempEntity("1000003", "fp-b"));
        db.close();

        // Another user's database must not see the first user's rows.
        db.open("1000009");
        assertTrue(db.getTempMessages().isEmpty());

        Object before = db.getDaoSession("1000009");
        db.open("1000001");
        // Reopening gives a new session object, but the rows are still on disk.
        assertNotSame(before, db.getDaoSession("1000001"));
        assertEquals(1, db.getTempMessages().size());
        assertEquals("1000002", db.getTempMessages().get(0).getChatId());
        assertEquals("fp-a", db.getTempMessages().get(0).getFp());

        db.clearTempMessages();
        assertTrue(db.getTempMessages().isEmpty());
    }

    @Test
    public void aGroupsMembersAreSearchedByNameWithoutTheUser() {
        // Sets alice as the current user, who is excluded from search results.
        SdkManager.getInstance().getConfig().setUserUid("alice");
        GroupMemberDao members = new GroupMemberDao();
        for (String uid : new String[]{"alice", "carla", "bob"}) {
            GroupMember member = new GroupMember();
            member.setUserUid(uid);
            member.setUserNickname(uid);
            members.saveMember("g1", member, true);
        }

        // Searching for "a" matches alice and carla but not bob; alice is the current user, so
        // only carla remains.
        List<GroupMember> found = members.searchMembers("g1", "a", false, true, true);

        assertEquals(1, found.size());
        assertEquals("carla", found.get(0).getUserUid());
    }
}
