package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.lorbedor.imsdk.netty.core.encryption.EncryptionManager;
import com.lorbedor.imsdk.netty.core.encryption.handler.CoreBasedAesEncryptionHandler;
import com.lorbedor.imsdk.netty.core.encryption.handler.CoreBasedFrameHandler;
import com.lorbedor.imsdk.netty.core.encryption.protocol.DirectTcpKeyExchangeProtocol;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.TextMsgContent;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.IMAuthMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.TextMessage;
import com.lorbedor.imsdk.racing.model.NodeInfo;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

import java.security.KeyPair;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ImTcpServer;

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
        SdkManager.getSdkConfig().setUserId(A).setToken(token).setLoginUid(A).setApiPath(A)
                .setNodes(Collections.singletonList(new NodeInfo(server.address(), 0)));
        ImClientBootstrap.getInstance().connect();
    }

    @Test
    public void aDroppedLinkReconnectsAuthenticatesAgainAndGetsWhatWasSentMeanwhile() throws Exception {
        Peer b = new Peer().open().auth(B, "token-b");
        connectAppAsA();

        server.dropUser(A);
        b.send(text(B, A, "sent during the drop"));

        await("A stored the message after reconnecting", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(B);
            return last != null && last.getContent().contains("sent during the drop");
        });
        assertTrue(server.isOnline(A));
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
        Peer b = new Peer().open().auth(B, "token-b");
        connectAppAsA();

        // A sends: B gets it, A's stored copy gets the server id and the sent state from the ACK
        MsgBean out = MsgBean.obtainTextMsg(B, 0, TextMsgContent.obtain("hello B"));
        ChatMessageManager.getInstance().saveMessage(out, B);
        MessageNotifier.getInstance().post(out);
        IMMessage got = b.next(IMMessage.DataType.IMChatMessage);
        assertNotNull("B received", got);
        assertEquals(A, got.getChatMessage().getFrom());
        assertTrue(got.getChatMessage().getTextMessage().getContent().contains("hello B"));
        await("ACK stored", () -> {
            MsgBean stored = ChatMessageManager.getInstance().getMessage(B, out.getFp());
            return stored != null && stored.getSendStatus() == 2
                    && got.getChatMessage().getSMsgId().equals(stored.getsMsgId());
        });

        // B answers: the app stores it under the chat with B and confirms it to the server
        b.send(text(B, A, "hello A"));
        await("A stored B's message", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(B);
            return last != null && !last.isMeSend() && last.getContent().contains("hello A");
        });
        await("A confirmed receipt", () -> server.pendingFor(A) == 0);
    }

    @Test
    public void messageToOfflineUserArrivesWhenItConnects() throws Exception {
        Peer b = new Peer().open().auth(B, "token-b");
        b.send(text(B, A, "while you were away"));
        await("held for A", () -> server.pendingFor(A) == 1);
        assertFalse(server.isOnline(A));

        connectAppAsA();
        await("A stored the held message", () -> {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(B);
            return last != null && last.getContent().contains("while you were away");
        });
        await("A confirmed receipt", () -> server.pendingFor(A) == 0);
    }

    // ------------------------------------------------------------------ helpers

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    private static IMMessage text(String from, String to, String content) {
        return IMMessage.newBuilder().setDataType(IMMessage.DataType.IMChatMessage)
                .setChatMessage(IMChatMessage.newBuilder().setMsgId(UUID.randomUUID().toString().replace("-", ""))
                        .setFrom(from).setTo(to).setToUid(to).setSendTime(System.currentTimeMillis())
                        .setCType(ChatType.SingleChat).setMType(IMChatMessage.MessageType.TextMessage)
                        .setTextMessage(TextMessage.newBuilder().setContent(content).build()).build())
                .build();
    }

    /** User B: a bare link (key exchange, then the encrypted protobuf frames). */
    private final class Peer {
        final BlockingQueue<IMMessage> inbox = new LinkedBlockingQueue<>();
        final CountDownLatch keyed = new CountDownLatch(1);
        Channel channel;

        Peer open() throws Exception {
            channel = new Bootstrap().group(group).channel(NioSocketChannel.class)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            ch.pipeline().addLast(new KeyExchange(), new CoreBasedFrameHandler(),
                                    new CoreBasedAesEncryptionHandler(), new ProtobufVarint32FrameDecoder(),
                                    new ProtobufDecoder(IMMessage.getDefaultInstance()),
                                    new ProtobufVarint32LengthFieldPrepender(), new ProtobufEncoder(),
                                    new SimpleChannelInboundHandler<IMMessage>() {
                                        @Override
                                        protected void channelRead0(ChannelHandlerContext ctx, IMMessage msg) {
                                            inbox.add(msg);
                                        }
                                    });
                        }
                    }).connect("127.0.0.1", server.port()).sync().channel();
            assertTrue("key exchange", keyed.await(5, TimeUnit.SECONDS));
            return this;
        }

        Peer auth(String uid, String token) throws Exception {
            send(IMMessage.newBuilder().setDataType(IMMessage.DataType.IMAuthMessage)
                    .setAuthMessage(IMAuthMessage.newBuilder().setMsgId("auth-" + uid).setUserId(uid).setToken(token).build())
                    .build());
            await(uid + " online", () -> server.isOnline(uid));
            return this;
        }

        void send(IMMessage message) {
            channel.writeAndFlush(message);
        }

        IMMessage next(IMMessage.DataType type) throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            IMMessage msg;
            while ((msg = inbox.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
                if (msg.getDataType() == type) {
                    return msg;
                }
            }
            return null;
        }

        /** The client half of the key exchange, as DisguisedEcdhKeyExchangeHandler does it. */
        private final class KeyExchange extends ChannelInboundHandlerAdapter {
            private KeyPair own;
            private final ByteBuf pending = Unpooled.buffer();

            @Override
            public void channelActive(ChannelHandlerContext ctx) throws Exception {
                own = EncryptionManager.getInstance().generateKeyPair();
                ctx.writeAndFlush(DirectTcpKeyExchangeProtocol.encodeKeyExchangeRequest(
                        EncryptionManager.getInstance().encodePublicKey(own)));
                super.channelActive(ctx);
            }

            @Override
            public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                ByteBuf in = (ByteBuf) msg;
                pending.writeBytes(in);
                in.release();
                if (pending.readableBytes() < 4 || pending.readableBytes() < 2 + pending.getUnsignedShort(0)) {
                    return;
                }
                DirectTcpKeyExchangeProtocol.DecodeResult answer = DirectTcpKeyExchangeProtocol.tryDecodeKeyExchangeResponse(pending);
                assertTrue(answer.message, answer.isValid);
                EncryptionManager.getInstance().installSessionKey(ctx.channel(),
                        EncryptionManager.getInstance().deriveSessionKey(own.getPrivate(), answer.publicKey));
                ctx.pipeline().remove(this);
                keyed.countDown();
            }
        }
    }
}
