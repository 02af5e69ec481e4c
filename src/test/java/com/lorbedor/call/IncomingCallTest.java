/*
 * Drives the call layer end to end under Robolectric. setUp stores a signed-in user u1 and binds
 * the call ability listener. The test then dispatches an invite event and an end event for the
 * same call through CallMessageHandler. After each one it runs the main looper, then checks the
 * page the host was asked to open, the call state both CallManager singletons keep, and the page's
 * views. tearDown releases and unbinds what setUp and the test left in those singletons, because
 * they outlive a test.
 */
package com.lorbedor.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lorbedor.base.activity.ScanTextActivity;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.call.activityex.CallGroupVideoActivity;
import com.lorbedor.imsdk.netty.model.call.BizCallEvent;
import com.lorbedor.imsdk.netty.model.call.CallMemberDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.CallAbilityManager;
import unnamed.CallMessageHandler;

/**
 * A call notice from the IM link, handed over by the SDK, reaches the call layer the main screen
 * binds: a group call invite opens the ringing call page with its members, and the call's end closes
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Before
    public void setUp() {
        // The stored uid u1 is the member Me in every event's room users, so the events list the
        // local user beside the initiator u2.
        LoginModel login = new LoginModel();
        login.setUserUID("u1");
        login.setNickname("Me");
        login.setAvatar("");
        AppConfig.getInstance().setLoginInfo(login);
        CallAbilityManager.getInstance().bindOnCallAbilityListener(
                CallAbilityFactory.INSTANCE.getCallAbilityListener("1", 0));
    }

    @After
    public void tearDown() {
        // These singletons keep their state across the tests of one sandbox, so this is released
        // before the listener is unbound and the login cleared: no call id, token or calling flag
        // reaches the next test.
        CallManager.INSTANCE.release();
        CallAbilityManager.getInstance().bindOnCallAbilityListener(null);
        AppConfig.getInstance().clearLoginInfo();
    }

    /**
     * Builds one event of call c1 in chat g1, started by u2. Only the status differs between the
     * invite (1) and the end (11), so both name the same call, room, token and members.
     */
    private static BizCallEvent event(int status) {
        BizCallEvent e = new BizCallEvent();
        e.setStatus(status);
        e.setChatType(2);
        e.setCallType(0);
        e.setChatId("g1");
        e.setInitiatorId("u2");
        e.setCallId("c1");
        e.setRoomId("r1");
        e.setToken("t1");
        e.setTimeout(60);
        List<CallMemberDTO> users = new ArrayList<>();
        users.add(member("u2", "Alice"));
        users.add(member("u1", "Me"));
        e.setRoomUsers(users);
        return e;
    }

    private static CallMemberDTO member(String id, String name) {
        CallMemberDTO m = new CallMemberDTO();
        m.setId(id);
        m.setName(name);
        m.setStatus(1);
        return m;
    }

    @Test
    public void inviteOpensTheRingingPageAndHangUpClosesIt() {
        // Any resumed activity serves as the host; the call page's start is read back from
        // Robolectric's record of started activities.
        ScanTextActivity host = Robolectric.buildActivity(ScanTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanTextActivity.class).putExtra("content", "x")).setup().get();

        CallMessageHandler.dispatchCallEvent(event(1));
        // Runs what the dispatch posted to the main thread, so the assertions below read its
        // effects rather than the state before it ran.
        ShadowLooper.idleMainLooper();

        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CallGroupVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c1", CallManager.INSTANCE.getCallId());
        assertEquals("t1", CallManager.INSTANCE.getToken());
        // Both the call module's CallManager and the one in the unnamed package must report the
        // call in progress.
        assertTrue(unnamed.CallManager.getInstance().isCalling());

        // The page is built from the very intent the invite produced, so its extras are what the
        // call layer passed on.
        CallGroupVideoActivity page = Robolectric.buildActivity(CallGroupVideoActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, page.mBinding.tvAnswer.getVisibility());
        // Before any answer, the answer button is visible and the status reads the incoming-video
        // string: this is the ringing state.
        assertEquals(page.getString(R.string.call_status_incoming_video), page.mBinding.tvStatus.getText().toString());

        assertTrue(page.mBinding.tvMembers.getText().toString().contains("Alice"));

        // The group call ends before this side answered.
        CallMessageHandler.dispatchCallEvent(event(11));
        // The looper must run again before the page's finishing state and the calling flag are
        // read.
        ShadowLooper.idleMainLooper();

        assertTrue(page.isFinishing());
        assertFalse(unnamed.CallManager.getInstance().isCalling());
    }
}
