package com.lorbedor.call;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lorbedor.call.activityex.CallExActivity;
import com.lorbedor.im.AppStart;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.netty.model.MsgBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import stubserver.StandIn;
import unnamed.ChatMessageManager;

/**
 * One-to-one calls between the signed-in user (alice, through the app's screens) and bob (his
 * app's requests to the call server): rung, answered and hung up; refused; unanswered until the
 * ring timeout. Each side's notices come over the IM link and end the call page as the call layer
 * says, leaving the call record in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private StandIn standIn;
    private String alice;
    /**
     * bob holds his uid at [0] and his token at [1]: pendingFor and openChat use the uid, request
     * sends the token.
     */
    private String[] bob;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        standIn = AppStart.backend();
        bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        alice = AppStart.signIn(standIn, "alice", "secret1");
        // Camera and microphone are granted app-wide before the main screen and any call page
        // open.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        main = AppStart.startLoggedIn(standIn, alice);
    }

    @After
    public void tearDown() {
        // CallManager.INSTANCE is shared across tests, so its call state is released along with
        // the backend and contact store.
        CallManager.INSTANCE.release();
        AppStart.stop(standIn);
        ContactDaoManager.getInstance().release();
    }

    @Test
    public void bobsCallRingsAnsweredAndHungUp() throws Exception {
        // Bob creates a voice call to alice; her app opens the call page, which AppStart.next
        // picks up from the main screen.
        request(bob, "/biz/call/create", "{\"friendId\":\"" + alice + "\",\"callType\":\"Voice\",\"chatType\":\"SINGLE_CHAT\"}");
        CallExActivity page = (CallExActivity) AppStart.open(AppStart.next(main, 10));
        // A ringing incoming call shows the answer button and the incoming voice status.
        assertEquals(View.VISIBLE, page.mBinding.tvAnswer.getVisibility());
        assertEquals(page.getString(R.string.call_status_incoming_voice), page.mBinding.tvStatus.getText().toString());

        page.mBinding.tvAnswer.performClick();
        // Answered; the media engine can't load WebRTC on this host, and the page stays connecting.
        await("answered", () -> standIn.calls.inCall(alice));
        // Runs queued main-thread updates so the page reflects the answer before its texts are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.call_status_connecting), page.mBinding.tvStatus.getText().toString());
        assertEquals(View.GONE, page.mBinding.tvAnswer.getVisibility());

        // Bob hangs up with the call id alice's CallManager holds; "true" in the answer body
        // counts as success.
        assertTrue(request(bob, "/biz/call/hangUp", "{\"callId\":\"" + CallManager.INSTANCE.getCallId() + "\"}").contains("true"));
        await("page closed", page::isFinishing);
        // Answered then hung up leaves a record with status 7.
        assertEquals(7, lastCallRecord().getBizCallEvent().getStatus());
    }

    @Test
    public void aRingingPageLeftForTheFloatingWindowComesBackFromIt() throws Exception {
        // Overlays allowed, so minimizing can put up the floating window.
        ShadowSettings.setCanDrawOverlays(true);
        request(bob, "/biz/call/create", "{\"friendId\":\"" + alice + "\",\"callType\":\"Video\",\"chatType\":\"SINGLE_CHAT\"}");
        CallExActivity page = (CallExActivity) AppStart.open(AppStart.next(main, 10));
        page.mBinding.tvMinimize.performClick();
        assertTrue(page.isFinishing());
        // The floating window is taken as the first TextView among the views the window manager
        // holds.
        TextView floating = (TextView) ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE))).getViews().stream().filter(v -> v instanceof TextView).findFirst().orElse(null);
        assertEquals(page.getString(R.string.call_float_video), floating.getText().toString());

        // A down then an up at the same point count as a tap on the floating view, which starts
        // the call page again.
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        CallExActivity back = (CallExActivity) AppStart.open(AppStart.next(main, 10));
        // The reopened page is still ringing: the answer button is visible and the status is the
        // incoming video one.
        assertEquals(View.VISIBLE, back.mBinding.tvAnswer.getVisibility());
        assertEquals(back.getString(R.string.call_status_incoming_video), back.mBinding.tvStatus.getText().toString());
    }

    @Test
    public void aRefusedCallEndsTheCallersPage() throws Exception {
        CallExActivity page = call(false);
        // Bob rejects alice's outgoing call, which leaves status 3.
        assertTrue(request(bob, "/biz/call/reject", "{\"callId\":\"" + CallManager.INSTANCE.getCallId() + "\"}").contains("true"));
        await("page closed", page::isFinishing);
        assertEquals(3, lastCallRecord().getBizCallEvent().getStatus());
    }

    @Test
    public void aCallCancelledBeforeAnAnswerEndsForBoth() throws Exception {
        CallExActivity page = call(false);
        // Alice hangs up before bob answers; the page is finishing as soon as the click returns.
        page.mBinding.tvHangup.performClick();
        assertTrue(page.isFinishing());
        assertEquals(4, lastCallRecord().getBizCallEvent().getStatus());
        // Bob's app gets the cancel after the invite.
        assertEquals(2, standIn.im.pendingFor(bob[0]));
    }

    @Test
    public void callingSomebodyInAnotherCallIsRefusedAsBusy() throws Exception {
        // Carol calls bob and bob accepts, so bob is already in a call when alice tries.
        String[] carol = standIn.accounts.addSignedInAccount("carol", "secret3");
        String created = request(carol, "/biz/call/create", "{\"friendId\":\"" + bob[0] + "\",\"callType\":\"Voice\",\"chatType\":\"SINGLE_CHAT\"}");
        // The call id is read from data.callId in the create answer.
        String callId = JsonParser.parseString(created).getAsJsonObject().getAsJsonObject("data").get("callId").getAsString();
        request(bob, "/biz/call/accept", "{\"callId\":\"" + callId + "\"}");

        Activity chat = openChat();
        chat.findViewById(com.lorbedor.im.chat.R.id.chat_bar_more_iv).performClick();
        click(chat.getWindow().getDecorView(), chat.getString(com.lorbedor.im.chat.R.string.chat_bar_menu_voice_call));
        CallExActivity page = (CallExActivity) AppStart.open(AppStart.next(chat, 10));
        // The page closes by itself once the call is refused as busy, and a "busy" toast is the
        // latest one shown.
        await("page closed", page::isFinishing);
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        // Bob's app was not rung again: only carol's invite waits for him.
        assertEquals(1, standIn.im.pendingFor(bob[0]));
    }

    @Test
    public void anUnansweredCallEndsAtTheRingTimeout() throws Exception {
        CallExActivity page = call(true);
        // Advances the main looper clock by 60 seconds, so the ring timeout fires without a real
        // wait.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        await("page closed", page::isFinishing);
        assertEquals(5, lastCallRecord().getBizCallEvent().getStatus());
    }

    @Test
    public void aThirdMemberJoinsAGroupCall() throws Exception {
        String[] carol = standIn.accounts.addSignedInAccount("carol", "secret3");
        // A group call in group g1 with only alice rung; carol joins later without an invite.
        request(bob, "/biz/call/create", "{\"groupId\":\"g1\",\"friendIds\":[\"" + alice + "\"],\"callType\":\"Voice\",\"chatType\":\"GROUP_CHAT\"}");
        CallExActivity page = (CallExActivity) AppStart.open(AppStart.next(main, 10));
        assertEquals(page.getString(R.string.call_group_title), page.mBinding.tvName.getText().toString());
        page.mBinding.tvAnswer.performClick();
        await("answered", () -> standIn.calls.inCall(alice));
        // The members text has one line per member: bob and alice make 2.
        assertEquals(2, page.mBinding.tvMembers.getText().toString().split("\n").length);

        // Carol, who was not rung, joins the group's running call.
        request(carol, "/biz/call/join", "{\"callId\":\"" + CallManager.INSTANCE.getCallId() + "\"}");
        await("carol listed", () -> page.mBinding.tvMembers.getText().toString().split("\n").length == 3);

        request(carol, "/biz/call/hangUp", "{\"callId\":\"" + CallManager.INSTANCE.getCallId() + "\"}");
        await("carol gone", () -> page.mBinding.tvMembers.getText().toString().split("\n").length == 2);
        request(bob, "/biz/call/hangUp", "{\"callId\":\"" + CallManager.INSTANCE.getCallId() + "\"}");
        // Bob and carol have left, and alice hangs up last; the backend must then no longer count
        // her in a call.
        page.mBinding.tvHangup.performClick();
        assertTrue(page.isFinishing());
        await("call ended", () -> !standIn.calls.inCall(alice));
    }

    /** Alice calls bob from their chat's call entry; her call page opens calling. */
    private CallExActivity call(boolean video) throws Exception {
        // Opens alice's chat with bob, then the more panel, and picks the voice or video call item
        // by its label.
        Activity chat = openChat();
        chat.findViewById(com.lorbedor.im.chat.R.id.chat_bar_more_iv).performClick();
        click(chat.getWindow().getDecorView(), chat.getString(video ? com.lorbedor.im.chat.R.string.chat_bar_menu_video_call
                : com.lorbedor.im.chat.R.string.chat_bar_menu_voice_call));
        CallExActivity page = (CallExActivity) AppStart.open(AppStart.next(chat, 10));
        // A non-null token marks the call as created on the server; only then is bob's invite
        // counted.
        await("call created", () -> CallManager.INSTANCE.getToken() != null);
        // Bob's app is rung: the invite waits on the IM link for him.
        assertEquals(1, standIn.im.pendingFor(bob[0]));
        assertEquals("bob", page.mBinding.tvName.getText().toString());
        assertEquals(page.getString(R.string.call_status_calling), page.mBinding.tvStatus.getText().toString());
        return page;
    }

    /** Alice's chat with bob, opened as the contact screen opens it. */
    private Activity openChat() throws InterruptedException {
        return AppStart.openSingleChat(bob[0], "bob");
    }

    private MsgBean lastCallRecord() throws InterruptedException {
        // Waits until the chat's last message has type 20, the type these tests read as the call
        // record, and then reads it once more.
        await("call record stored", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(bob[0]);
            return last != null && last.getMessageType() == 20;
        });
        return ChatMessageManager.getInstance().getLastMessage(bob[0]);
    }

    /** The user's app's request to the call server, signed in as that user; the answer's body. */
    private String request(String[] user, String path, String json) throws Exception {
        // One connection per call. getInputStream throws on an error status, so a failed request
        // fails the test rather than returning a body.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + standIn.server.address() + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("token", user[1]);
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Depth-first search for a TextView showing exactly this text. It clicks the view's parent,
     * which holds the label, stops at the first match and returns whether one was found.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            ((View) view.getParent()).performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
