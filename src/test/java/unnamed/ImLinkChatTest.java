package unnamed;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.lorbedor.im.ImPeer;
import com.lorbedor.imsdk.netty.core.encryption.EncryptionManager;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.TextMsgContent;
import com.lorbedor.imsdk.netty.request.TcpHttpClient;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.ResponseMessage;
import com.lorbedor.imsdk.racing.model.NodeInfo;

import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CollectRoutes;
import stubserver.ImTcpServer;
import stubserver.StubServer;

/**
 * The app's IM link (ImClientBootstrap / NettyTcpClient with its handlers, the message store)
 * against the stand-in IM server on 127.0.0.1. The app is signed in as user A; user B is a bare
 * link of the same protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLinkChatTest {

    private static final String A = "2000001";
    private static final String B = "2000002";

    private ImTcpServer server;
    private EventLoopGroup group;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        EncryptionManager.getInstance().initialize();
        server = ImTcpServer.start(0);
        server.registerUser(A, "token-a");
        server.registerUser(B, "token-b");
        group = new NioEventLoopGroup(1);
    }

    @After
    public void tearDown() {
        ImClientBootstrap.getInstance().close();
        DatabaseHelper.getInstance().close();
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        server.stop();
    }

    /** Signs the app in as A (the values login leaves in the SDK config) and opens its link. */
    private void connectAppAsA() throws Exception {
        openAppLinkAsA("token-a");
        await("A online", () -> server.isOnline(A));
    }

    private void openAppLinkAsA(String token) {
        SdkManager.getSdkConfig().setContext(RuntimeEnvironment.getApplication());
        SdkManager.getSdkConfig().setUserId(A).setNickname("Nadia").setToken(token).setLoginUid(A).setApiPath(A)
                .setNodes(Collections.singletonList(new NodeInfo(server.address(), 0)));
        ImClientBootstrap.getInstance().connect();
    }

    @Test
    public void aDroppedLinkReconnectsAuthenticatesAgainGetsWhatWasSentMeanwhileAndCarriesRequests() throws Exception {
        ImPeer b = new ImPeer(server, group).open().auth(B, "token-b");
        connectAppAsA();

        server.dropUser(A);
        b.send(ImPeer.text(B, A, "sent during the drop"));

        await("A stored the message after reconnecting", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(B);
            return last != null && last.getContent().contains("sent during the drop");
        });
        assertTrue(server.isOnline(A));
        // A request over the link that came back is answered, as postAsync joins it (the bare stand-in carries no REST calls: 404).
        String requestId = TcpHttpClient.sendHttpRequestAsync("POST", "/biz/user/userInfo", "{}", null, new HashMap<>());
        assertEquals(404, TcpHttpClient.getResponse(requestId).getStatus());
    }

    @Test
    public void aBadTokenIsRefusedAndReportedAsAnAuthEvent() throws Exception {
        BlockingQueue<Integer> events = new LinkedBlockingQueue<>();
        AuthListener appListener = ImClientManager.getInstance().getAuth();
        ImClientManager.getInstance().setAuth((type, message) -> events.add(type));
        try {
            openAppLinkAsA("stolen-token");

            assertEquals(Integer.valueOf(3), events.poll(10, TimeUnit.SECONDS));
            assertFalse(server.isOnline(A));
        } finally {
            ImClientManager.getInstance().setAuth(appListener);
        }
    }

    @Test
    public void textMessageIsAckedDeliveredAndStored() throws Exception {
        ImPeer b = new ImPeer(server, group).open().auth(B, "token-b");
        connectAppAsA();

        // A sends: B gets it with A's name, A's stored copy gets the server id and the sent state from the ACK
        MsgBean out = MsgBean.obtainTextMsg(B, 0, TextMsgContent.obtain("hello B"));
        ChatMessageManager.getInstance().saveMessage(out, B);
        MessageNotifier.getInstance().post(out);
        IMMessage got = b.next(IMMessage.DataType.IMChatMessage);
        assertNotNull("B received", got);
        assertEquals(A, got.getChatMessage().getFrom());
        assertEquals("Nadia", got.getChatMessage().getNick());
        assertTrue(got.getChatMessage().getTextMessage().getContent().contains("hello B"));
        await("ACK stored", () -> {
            MsgBean stored = ChatMessageManager.getInstance().getMessage(B, out.getFp());
            return stored != null && stored.getSendStatus() == 2
                    && got.getChatMessage().getSMsgId().equals(stored.getsMsgId());
        });

        // B answers: the app stores it under the chat with B and confirms it to the server
        b.send(ImPeer.text(B, A, "hello A"));
        await("A stored B's message", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(B);
            return last != null && !last.isMeSend() && last.getContent().contains("hello A");
        });
        await("A confirmed receipt", () -> server.pendingFor(A) == 0);
    }

    @Test
    public void messageToOfflineUserArrivesWhenItConnects() throws Exception {
        ImPeer b = new ImPeer(server, group).open().auth(B, "token-b");
        b.send(ImPeer.text(B, A, "while you were away"));
        await("held for A", () -> server.pendingFor(A) == 1);
        assertFalse(server.isOnline(A));

        connectAppAsA();
        await("A stored the held message", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(B);
            return last != null && last.getContent().contains("while you were away");
        });
        await("A confirmed receipt", () -> server.pendingFor(A) == 0);
    }

    @Test
    public void aRequestsAnswerHandledBeforeItsThreadAsksIsStillHandedOver() throws Exception {
        connectAppAsA();
        // Marked connected at once (the link marks itself only once its auth is answered), so the request goes out directly.
        SdkManager.getInstance().setTcpConnected(true);
        // As postAsync joins them, with the asking thread held until the link has handled the answer
        // (the bare stand-in carries no REST calls: 404).
        String requestId = TcpHttpClient.sendHttpRequestAsync("POST", "/biz/user/userInfo", "{}", null, new HashMap<>());
        Thread.sleep(2000);

        assertEquals(404, TcpHttpClient.getResponse(requestId).getStatus());
    }

    @Test
    public void aRequestResentAfterTheLinkReturnsGetsTheServersErrorNotATimeout() throws Exception {
        connectAppAsA();
        await("the link up", () -> SdkManager.getInstance().isTcpConnected());
        StubServer http = StubServer.start(0);
        CollectRoutes.install(http, sMsgId -> null);
        int port = server.port();
        server.stop();
        await("the link down", () -> !SdkManager.getInstance().isTcpConnected());
        TcpHttpClient.setTimeout(10_000);
        try {
            long asked = System.currentTimeMillis();
            // Waits for the link; once it is back, the collect route answers a page size that is no number with 500.
            String requestId = TcpHttpClient.sendHttpRequestAsync("POST", "/biz/collect/pageList",
                    "{\"userUid\":\"" + A + "\",\"pageSize\":\"x\",\"pageNumber\":\"1\"}", null, new HashMap<>());
            server = ImTcpServer.start(port).forwardRequestsTo(http.address());
            server.registerUser(A, "token-a");

            ResponseMessage answer = TcpHttpClient.getResponse(requestId);
            assertEquals(500, answer.getStatus());
            assertTrue(System.currentTimeMillis() - asked < 10_000);
        } finally {
            TcpHttpClient.setTimeout(15_000);
            http.stop();
        }
    }

    // ------------------------------------------------------------------ helpers
}
