/*
 * Drives the team screens under Robolectric against a StandIn backend that setUp starts fresh and
 * tearDown stops, so no teams or accounts carry over between tests. Each test signs a user in
 * through AppStart.loggedIn, then calls teamHomeWithNewTeam. That helper opens the team home,
 * creates a team on the create screen, and passes the create screen's result intent to the home
 * through receiveResult. Every further screen is built from the intent the previous screen
 * started. Each step waits with await on what a screen shows, and itemOf lifts a found text view
 * to its list row so clicks land on the row.
 */
package com.lorbedor.im.team;

import static com.lorbedor.im.AppStart.await;
import static com.lorbedor.im.AppStart.viewShowing;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandIn;
import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * The team screens from a logged-in start: a team created from the team home is listed, opens in
 * its detail, is renamed there, and a member is removed from its member list; another user's team
 * home lists that user's teams and not the first user's.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {

    /**
     * Replaced in every setUp; both tests and the helper act on the one held here.
     */
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppStart.backend();
    }

    @After
    public void tearDown() {
        // Runs after each test, a failing one included, so the backend is always stopped.
        AppStart.stop(standIn);
    }

    @Test
    public void aTeamIsCreatedRenamedAndLosesAMember() throws Exception {
        AppStart.loggedIn(standIn, "alice");
        TeamHomeActivity home = teamHomeWithNewTeam("Sales");
        // The row is found by the same name-plus-"(" text that teamHomeWithNewTeam waited for, and
        // the click goes to the whole row from itemOf rather than to its text view.
        itemOf(viewShowing(home.getWindow().getDecorView(), "Sales(")).performClick();
        Intent detailIntent = AppStart.next(home, 5);
        TeamDetailActivity detail = (TeamDetailActivity) AppStart.open(detailIntent);
        // Its loading dialog covers the screen until the team's info is in (a later answer would set the old name back).
        await("the team's info shown", () -> !detail.isLoadingShowing());
        detail.mBinding.btModifyName.performClick();
        // Lets the rename dialog show before its field and confirm button are looked up through
        // the activity's views.
        ShadowLooper.idleMainLooper();
        ((TextView) detail.findViewById(R.id.et)).setText("Sales East");
        detail.findViewById(R.id.bt_confirm).performClick();
        await("the team renamed", () -> "Sales East".equals(detail.mBinding.tvName.getText().toString()));

        // The first element of what addSignedInAccount returns is the user id. It is used to add
        // the member directly on the backend, before the member list is opened, so the list loads
        // with the new member in it.
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        // The detail intent's teamId extra names the team. addMember must report success, or the
        // later wait would look for a member who was never added.
        assertTrue(standIn.teams.addMember(detailIntent.getStringExtra("teamId"), bob[0], "bob"));
        detail.mBinding.areaCardTotalPeople.performClick();
        TeamMemberActivity members = (TeamMemberActivity) AppStart.open(AppStart.next(detail, 5));
        await("bob listed", () -> viewShowing(members.getWindow().getDecorView(), "bob") != null);
        // The remove button sits inside the row, so itemOf climbs from the name's text view to the
        // row before the button is looked up.
        itemOf(viewShowing(members.getWindow().getDecorView(), "bob")).findViewById(R.id.bt_remove).performClick();
        // Idled so the confirm popup is showing before its confirm view is clicked.
        ShadowLooper.idleMainLooper();
        members.findViewById(R.id.pop_custom_confirm_tv).performClick();
        await("bob removed", () -> viewShowing(members.getWindow().getDecorView(), "bob") == null);
    }

    @Test
    public void anotherUsersTeamHomeListsOnlyHisTeams() throws Exception {
        AppStart.loggedIn(standIn, "alice");
        teamHomeWithNewTeam("Sales");
        // Signs the app in as a second account made here. The first user's Sales team stays on the
        // backend.
        AppStart.switchTo(standIn, standIn.accounts.addSignedInAccount("bob", "secret2"));
        TeamHomeActivity home = teamHomeWithNewTeam("Support");
        // The helper has already waited for this user's Support team to be listed, so the list has
        // loaded and a null here means Sales is absent rather than not yet shown.
        assertNull(viewShowing(home.getWindow().getDecorView(), "Sales("));
    }

    /** The team home, opened, with a team of [name] created from it and listed. */
    private static TeamHomeActivity teamHomeWithNewTeam(String name) throws Exception {
        TeamHomeActivity home = (TeamHomeActivity) AppStart.open(new Intent(RuntimeEnvironment.getApplication(), TeamHomeActivity.class));
        // The right subtitle is the control that starts the create screen.
        home.mTvRightSubTitle.performClick();
        Intent createIntent = AppStart.next(home, 5);
        TeamCreateActivity create = (TeamCreateActivity) AppStart.open(createIntent);
        create.mBinding.etTeamName.setText(name);
        create.mBinding.btCreate.performClick();
        // Creation counts as done once the create screen has finished itself.
        await("the team created", create::isFinishing);
        // The create screen's result intent is delivered to the home as its answer to
        // createIntent, and the next wait relies on this for the new team to be listed.
        shadowOf(home).receiveResult(createIntent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        await("the team listed", () -> viewShowing(home.getWindow().getDecorView(), name + "(") != null);
        return home;
    }

    /** The list item a view stands in. */
    private static View itemOf(View view) {
        // Climbs parents until the view's parent is a RecyclerView. The view must sit inside one,
        // because above the top of the view tree the parent is no longer a View and the cast
        // fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
