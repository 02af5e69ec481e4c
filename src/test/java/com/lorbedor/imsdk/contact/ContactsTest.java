/*
 * Runs the contacts flows end to end under Robolectric against a StandIn backend, with two
 * signed-in accounts added in setUp and their ids kept. startAs restarts the app as a given
 * account through the splash and main screens, after resetting the IM link and the SDK session,
 * and the main field holds whichever main screen is live. Backend state is made directly with post
 * and befriend. Screens open by clicking a view and building the intent that click started,
 * through controllerFor. Rows are found by the exact text they show, through row and shows, and
 * every step awaits a visible outcome.
 */
package com.lorbedor.imsdk.contact;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyConfig;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.im.AppStart;
import com.lorbedor.im.SplashActivity;
import com.lorbedor.im.activity.MainActivity;
import com.lorbedor.im.chat.activity.SingleChatActivity;
import com.lorbedor.imsdk.contact.activity.ContactDetailActivity;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.imsdk.netty.request.TcpHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.SdkManager;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Contacts from the logged-in start, on the contacts tab: finding a user by user name, a friend
 * request accepted on the other side and reaching the requester's list live, the black list, and
 * subsets.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private StandIn standIn;
    /**
     * The live main screen. startAs tears down the one held here before starting another, and null
     * means the app has not started yet in this test.
     */
    private ActivityController<MainActivity> main;
    /**
     * User ids of the two accounts, taken from the first element of what addSignedInAccount
     * returns.
     */
    private String alice;
    private String bob;

    @Before
    public void setUp() throws Exception {
        standIn = AppStart.backend();
        alice = standIn.accounts.addSignedInAccount("alice", "secret1")[0];
        bob = standIn.accounts.addSignedInAccount("bob", "secret2")[0];
    }

    @After
    public void tearDown() {
        AppStart.stop(standIn);
    }

    @Test
    public void searchFindsARegisteredUserByUserNameAndNoneForAnUnknownName() throws Exception {
        Activity home = startAs("alice");
        Activity search = open(home, home.findViewById(R.id.fragment_friend_add_iv));
        RecyclerView found = search.findViewById(R.id.contact_search_friend_rv);

        search(search, "bob");
        await("bob found", () -> row(found, "bob") != null);

        search(search, "nobody");
        // An unknown name must show the not-exist text and leave the result list empty, so the
        // earlier result row must also be gone.
        await("nobody found", () -> search.findViewById(R.id.contact_search_friend_user_not_exist_tv).getVisibility() == View.VISIBLE);
        assertEquals(0, found.getAdapter().getItemCount());
    }

    @Test
    public void aRequestAcceptedOnTheOtherSideMakesBothFriends() throws Exception {
        Activity home = startAs("alice");
        Activity search = open(home, home.findViewById(R.id.fragment_friend_add_iv));
        RecyclerView found = search.findViewById(R.id.contact_search_friend_rv);
        search(search, "bob");
        await("bob found", () -> row(found, "bob") != null);
        // The add button on the row sends the friend request as the first user.
        row(found, "bob").findViewById(R.id.item_contact_friend_search_add_tv).performClick();

        Activity bobs = startAs("bob");
        // Kept as a controller rather than an activity so the requests screen can be paused,
        // stopped and destroyed by hand below.
        ActivityController<?> requests = controllerFor(bobs, bobs.findViewById(R.id.fragment_friend_new_ll));
        RecyclerView applies = requests.get().findViewById(R.id.rv_contact_new_friend);
        await("alice's request shown", () -> row(applies, "alice") != null);
        // Tapping the status view on the request row accepts it as the second user.
        row(applies, "alice").findViewById(R.id.tv_item_new_friend_status).performClick();
        // The screen's requests end with it: it is left once the list shows the request passed.
        await("the request passed", () -> !row(applies, "alice").findViewById(R.id.tv_item_new_friend_status).isEnabled());
        requests.pause().stop().destroy();
        await("bob's contacts hold alice", () -> ContactDaoManager.getInstance().hasFriend(bob, alice));

        // Restarting as the first user makes its contact store load from the backend again, which
        // must now hold the second user.
        startAs("alice");
        await("alice's contacts hold bob", () -> ContactDaoManager.getInstance().hasFriend(alice, bob));
    }

    @Test
    public void anAcceptReachesTheRequestersListLive() throws Exception {
        // The request is made on the backend before the app starts, so after the list is shown the
        // only change is the acceptance below.
        post("/biz/friend/addFriend", "{\"userUid\":\"" + alice + "\",\"friendUserUid\":\"" + bob + "\"}");
        RecyclerView friends = startAs("alice").findViewById(R.id.rv_friend);
        await("the synced list shown", friends::isShown);
        // Posted on the backend while the contacts tab stays open. Nothing in the test refreshes
        // the list, so the new row must arrive on its own.
        post("/biz/friend/friendReqVerify", "{\"userUid\":\"" + bob + "\",\"friendUserUid\":\"" + alice + "\"}");
        await("bob listed without leaving the tab", () -> row(friends, "bob") != null);
    }

    @Test
    public void aRequestAcceptedAfterASyncOfTwoPagesReachesTheList() throws Exception {
        // One friend more than the list's page of 100, so a sync of the list takes two pages.
        for (int i = 0; i <= 100; i++) {
            // Friend ids here are plain names with no accounts behind them. With i from 0 to 100
            // this makes 101 friends.
            befriend(alice, "friend" + i);
        }
        // A request from an id named carol that has no account in this test; only its row text is
        // checked.
        post("/biz/friend/addFriend", "{\"userUid\":\"carol\",\"friendUserUid\":\"" + alice + "\"}");
        Activity home = startAs("alice");
        RecyclerView friends = home.findViewById(R.id.rv_friend);
        // Counted through the adapter rather than the child views, since a RecyclerView lays out
        // only the rows that fit on screen.
        await("both pages listed", () -> friends.getAdapter().getItemCount() == 101);
        ActivityController<?> requests = controllerFor(home, home.findViewById(R.id.fragment_friend_new_ll));
        RecyclerView applies = requests.get().findViewById(R.id.rv_contact_new_friend);
        await("carol's request shown", () -> row(applies, "carol") != null);
        row(applies, "carol").findViewById(R.id.tv_item_new_friend_status).performClick();
        await("the request passed", () -> !row(applies, "carol").findViewById(R.id.tv_item_new_friend_status).isEnabled());
        // Leaving the requests syncs the list again, from its first page.
        requests.pause().stop().destroy();
        // 102 is the 101 friends plus the newly accepted requester.
        await("carol listed", () -> friends.getAdapter().getItemCount() == 102);
    }

    @Test
    public void aFriendPutOnTheBlackListAndTakenOffIt() throws Exception {
        // Made before the app starts, so the first sync already holds the second user as a friend.
        befriend(alice, bob);
        Activity home = startAs("alice");
        Activity detail = detailOf(home, "bob");
        Activity manage = open(detail, detail.findViewById(R.id.iv_right_icon));
        // The screen's own check of the black list answers first, as it would before a user's tap.
        await("the black list checked", () -> EasyConfig.getInstance().getClient().dispatcher().runningCallsCount() == 0
                && tcpRequestsDone());
        // Lets the results of those answers run on the main thread before the switch is tapped.
        ShadowLooper.idleMainLooper();
        manage.findViewById(R.id.friend_manage_blacklist_switch).performClick();
        ShadowLooper.idleMainLooper();
        // The switch asks for confirmation in a popup; its confirm view is clicked after idling.
        manage.findViewById(R.id.pop_custom_confirm_tv).performClick();
        // The waited change is on the detail screen beneath the manage screen; the switch's own
        // state is checked after it.
        await("the detail shows bob black-listed", () -> detail.findViewById(R.id.contact_detail_black_tv).getVisibility() == View.VISIBLE);
        assertTrue(((Checkable) manage.findViewById(R.id.friend_manage_blacklist_switch)).isChecked());

        ((RadioButton) home.findViewById(R.id.rb_mine)).performClick();
        ShadowLooper.idleMainLooper();
        // The black list is opened from the mine tab selected just above.
        Activity blackList = open(home, home.findViewById(R.id.fragment_me_blacklist_tv));
        RecyclerView listed = blackList.findViewById(R.id.blacklist_rv);
        await("bob listed", () -> row(listed, "bob") != null);
        row(listed, "bob").findViewById(R.id.bt_unblock).performClick();
        await("bob released", () -> row(listed, "bob") == null);

        // A fresh detail from a new search must show the black-list label gone.
        Activity again = detailOf(home, "bob");
        await("the detail shows bob off the black list", () -> again.findViewById(R.id.contact_detail_black_tv).getVisibility() == View.GONE);
    }

    @Test
    public void aSubsetCreatedAndAFriendMovedIntoIt() throws Exception {
        befriend(alice, bob);
        Activity detail = detailOf(startAs("alice"), "bob");
        Activity manage = open(detail, detail.findViewById(R.id.iv_right_icon));
        Activity subsets = open(manage, manage.findViewById(R.id.bt_subset));
        // Opens the name popup for a new subset; idling lets it show before its field is filled.
        subsets.findViewById(R.id.bt_add).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) subsets.findViewById(R.id.pop_subset_name_edt)).setText("Work");
        subsets.findViewById(R.id.pop_subset_sure_tv).performClick();
        RecyclerView listed = subsets.findViewById(R.id.rv);
        await("the new subset listed", () -> row(listed, "Work") != null);

        // Tapping a subset row moves the friend into it and closes the screen, as the final
        // isFinishing check requires.
        row(listed, "Work").performClick();
        // getFriendSubset is checked for null first so the wait keeps polling, instead of failing
        // on a null, until the move is stored.
        await("bob moved into it", () -> ContactDaoManager.getInstance().getFriendSubset(alice, bob) != null
                && "Work".equals(ContactDaoManager.getInstance().getFriendSubset(alice, bob).getUgName()));
        assertTrue(subsets.isFinishing());
    }

    @Test
    public void aCardRecommendedToAFriendReachesThemAndOpensTheContact() throws Exception {
        String carol = standIn.accounts.addSignedInAccount("carol", "secret3")[0];
        befriend(alice, bob);
        befriend(alice, carol);
        Activity detail = detailOf(startAs("alice"), "carol");
        // Waits until the first user's store holds the second user, so the recommend picker has
        // that friend to list.
        await("alice's contacts hold bob", () -> ContactDaoManager.getInstance().hasFriend(alice, bob));
        Activity manage = open(detail, detail.findViewById(R.id.iv_right_icon));
        Activity picker = open(manage, manage.findViewById(R.id.friend_manage_recommend_tv));
        RecyclerView targets = picker.findViewById(R.id.rec_list);
        await("bob listed", () -> row(targets, "bob") != null);
        // Tapping a friend in the picker sends the card and closes the picker.
        row(targets, "bob").performClick();
        await("the card sent", picker::isFinishing);

        // Bob's chat with alice shows carol's card; a tap opens carol.
        startAs("bob");
        // The chat is built directly with the chatId and chatName extras; main.get() only supplies
        // the context for the intent.
        Intent intent = new Intent(main.get(), SingleChatActivity.class).putExtra("chatId", alice).putExtra("chatName", "alice");
        Activity chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        RecyclerView rows = chat.findViewById(R.id.chat_rv);
        // A card row shows the chat_quote_content_card string followed by the contact's name, so
        // the row is matched on that whole text.
        String card = chat.getString(R.string.chat_quote_content_card) + "carol";
        await("the card shown", () -> row(rows, card) != null);
        row(rows, card).findViewById(R.id.item_message_text_content_tv).performClick();
        // The tap must start the contact detail for the recommended contact's user id.
        Intent opened = AppStart.next(chat, 5);
        assertEquals(ContactDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(carol, opened.getStringExtra("userId"));
    }

    /** Finds the user by user name, as a user does, and opens the contact detail. */
    private static Activity detailOf(Activity home, String account) throws Exception {
        // The contacts tab is selected first, since the add icon that opens the search is found
        // from it.
        home.findViewById(R.id.rb_contact).performClick();
        ShadowLooper.idleMainLooper();
        Activity search = open(home, home.findViewById(R.id.fragment_friend_add_iv));
        RecyclerView found = search.findViewById(R.id.contact_search_friend_rv);
        search(search, account);
        await(account + " found", () -> row(found, account) != null);
        Activity detail = open(search, row(found, account).findViewById(R.id.contact_root));
        // The right icon turning visible is taken as the detail having loaded; the manage screen
        // is opened from it.
        await("the detail loaded", () -> detail.findViewById(R.id.iv_right_icon).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** What a friend request sent and accepted leaves, made on the backend before the start. */
    private void befriend(String from, String to) throws Exception {
        // The request goes from 'from' to 'to', and the verify is posted with the roles swapped,
        // as the accepting side.
        post("/biz/friend/addFriend", "{\"userUid\":\"" + from + "\",\"friendUserUid\":\"" + to + "\"}");
        post("/biz/friend/friendReqVerify", "{\"userUid\":\"" + to + "\",\"friendUserUid\":\"" + from + "\"}");
    }

    private void post(String path, String json) throws Exception {
        AppStart.post(standIn, path, json);
    }

    /** Starts the app as this account, signed in, and shows the contacts tab. */
    private Activity startAs(String account) throws Exception {
        // A live main screen is torn down and signed out before the switch, so two users' sessions
        // never overlap.
        if (main != null) {
            main.pause().stop().destroy();
            // The session ends as the app ends one: the SDK signs the user out.
            SdkManager.getInstance().logout();
        }
        // Runs on the first start too, so the sign-in below begins with no IM link and no SDK user
        // id or token.
        ImClientBootstrap.getInstance().close();
        SdkManager.getSdkConfig().setUserId(null).setToken(null);
        // The account's row; its first element is the uid used for the login and the online check.
        String uid = standIn.accounts.user(account)[0];
        AppStart.plainContactStore(uid);
        // The login the splash screen finds: user name, uid, and the backend's token for that uid.
        LoginModel model = new LoginModel();
        model.setUserName(account);
        model.setUserUID(uid);
        model.setToken(standIn.accounts.tokenOf(uid));
        AppConfig.getInstance().saveLoginModel(model);
        // Signed out: the previous user's info goes (the start prefers its uid to the login's).
        AppConfig.getInstance().clearUserInfo();
        // The splash screen chooses the next screen, and the main screen is built from the intent
        // it started.
        Intent next = AppStart.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 30);
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // No screen is used until the backend sees this uid online over the IM link.
        await("the IM link signed in", () -> standIn.im.isOnline(uid));
        ((RadioButton) main.get().findViewById(R.id.rb_contact)).performClick();
        ShadowLooper.idleMainLooper();
        return main.get();
    }

    /** Whether the requests sent over the IM link have all been answered (their pool idle). */
    private static boolean tcpRequestsDone() {
        try {
            // Reads TcpHttpClient's private executorService by reflection. get(null) works only
            // because the field is static.
            Field pool = TcpHttpClient.class.getDeclaredField("executorService");
            pool.setAccessible(true);
            return AppStart.idle((ExecutorService) pool.get(null));
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test instead of letting the wait pass.
            throw new AssertionError(e);
        }
    }

    private static void search(Activity search, String name) {
        EditText query = search.findViewById(R.id.contact_search_friend_edt);
        query.setText(name);
        // Fires the search action on the field, as the keyboard's search key would, after the text
        // is set.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Clicks the view and opens the screen it asks for. */
    private static Activity open(Activity from, View clicked) throws Exception {
        return controllerFor(from, clicked).get();
    }

    private static ActivityController<?> controllerFor(Activity from, View clicked) throws Exception {
        // A second later, as a user taps: the screens ignore a view's taps within a second of another.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        clicked.performClick();
        // The intent the click started; a null here fails the assert, because nothing opened.
        Intent next = AppStart.next(from, 10);
        assertNotNull("a screen opened", next);
        // The target class is loaded by its name so that any screen can be built; setup takes it
        // through create, start and resume.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The list's row showing this text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row scrolled out of view counts as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // A text view matches only if it and its parents are shown and its whole text equals the
        // target. A hidden view with the same text is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // Otherwise the group's children are searched depth first, and the first match ends the
        // search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
