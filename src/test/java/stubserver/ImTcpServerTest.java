/*
 * Drives ImTcpServer end to end over loopback TCP, using Netty clients whose pipelines match the
 * app's encrypted link. Each Link first runs its half of the key exchange in KeyExchange, which
 * installs a session key and then removes itself. After that, bytes pass through the frame and AES
 * handlers and the varint32-framed protobuf codec, and every decoded IMMessage lands in the Link's
 * inbox queue. Tests must let the exchange finish before sending; auth waits on the keyed latch
 * for this. Replies are then read in arrival order with next. setUp gives every test a fresh
 * server with two registered users, and tearDown shuts both sides down.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorbedor.imsdk.netty.core.encryption.EncryptionManager;
import com.lorbedor.imsdk.netty.core.encryption.handler.CoreBasedAesEncryptionHandler;
import com.lorbedor.imsdk.netty.core.encryption.handler.CoreBasedFrameHandler;
import com.lorbedor.imsdk.netty.core.encryption.protocol.DirectTcpKeyExchangeProtocol;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.IMAuthMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessageToACK;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMPingMessage;
import com.lorbedor.imsdk.proto.message.RequestMessage;
import com.lorbedor.imsdk.proto.message.TextMessage;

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
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stand-in IM server over its real link: ECDH key exchange in DirectTcpKeyExchangeProtocol's
 * format, then the encrypted pipeline of TCPChannelInitializerHandler (CoreBasedFrameHandler,
 * CoreBasedAesEncryptionHandler, varint32 framing, protobuf) on the client end.
 */
@RunWith(RobolectricTestRunner.class)
public class ImTcpServerTest {

    /**
     * Recreated for every test on an ephemeral port; links reach it through server.port().
     */
    private ImTcpServer server;
    /**
     * Shared by every Link in a test, so shutting it down in tearDown closes all client channels
     * at once.
     */
    private EventLoopGroup group;

    /** One client link; what it receives lands in inbox. */
    private final class Link {
        /**
         * Filled on the event-loop thread and drained on the test thread; the blocking queue hands
         * messages over between the two threads and keeps arrival order, which the tests depend on
         * when they expect the auth ack before any relayed message.
         */
        final BlockingQueue<IMMessage> inbox = new LinkedBlockingQueue<>();
        /**
         * Counted down only after the session key is installed, so nothing written before that can
         * go out unencrypted.
         */
        final CountDownLatch keyed = new CountDownLatch(1);
        Channel channel;

        Link open(boolean validKeyExchange) throws Exception {
            // sync() waits only for the TCP connect, not for the key exchange, so open returns
            // while the exchange may still be running.
            channel = new Bootstrap().group(group).channel(NioSocketChannel.class)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            // Inbound bytes flow head to tail, so KeyExchange sees the raw reply
                            // first, then the frame and AES handlers, then varint framing and
                            // protobuf decoding. A write on the channel starts at the tail, so
                            // protobuf encoding and the varint length prefix come before the
                            // handlers nearer the head.
                            ch.pipeline()
                                    .addLast(new KeyExchange(validKeyExchange))
                                    .addLast(new CoreBasedFrameHandler())
                                    .addLast(new CoreBasedAesEncryptionHandler())
                                    .addLast(new ProtobufVarint32FrameDecoder())
                                    .addLast(new ProtobufDecoder(IMMessage.getDefaultInstance()))
                                    .addLast(new ProtobufVarint32LengthFieldPrepender())
                                    .addLast(new ProtobufEncoder())
                                    .addLast(new SimpleChannelInboundHandler<IMMessage>() {
                                        @Override
                                        protected void channelRead0(ChannelHandlerContext ctx, IMMessage msg) {
                                            // Runs on the event-loop thread; next() on the test
                                            // thread picks the message up.
                                            inbox.add(msg);
                                        }
                                    });
                        }
                    }).connect("127.0.0.1", server.port()).sync().channel();
            return this;
        }

        Link auth(String uid, String token) throws Exception {
            // If the exchange fails or stalls, this fails after five seconds instead of sending
            // auth on an unkeyed link.
            assertTrue("key exchange", keyed.await(5, TimeUnit.SECONDS));
            // Each call uses a fresh random message id. The auth ack is not read here; callers
            // take it with next().
            channel.writeAndFlush(IMMessage.newBuilder().setDataType(IMMessage.DataType.IMAuthMessage)
                    .setAuthMessage(IMAuthMessage.newBuilder().setMsgId(id()).setUserId(uid).setToken(token).build())
                    .build());
            return this;
        }

        IMMessage next() throws InterruptedException {
            // Returns null after five seconds with nothing received. Callers that chain
            // a.next().getX() then fail with a NullPointerException rather than an assertion.
            return inbox.poll(5, TimeUnit.SECONDS);
        }

        /** The client's half of the exchange, as DisguisedEcdhKeyExchangeHandler does it. */
        private final class KeyExchange extends ChannelInboundHandlerAdapter {
            /**
             * Chooses between a real public key and a malformed one, so the server's refusal can
             * be tested.
             */
            private final boolean valid;
            /**
             * Holds the private half until the server's public key arrives and the session key can
             * be derived.
             */
            private KeyPair own;
            /**
             * Collects the response across reads, since TCP may split it into several buffers.
             */
            private final ByteBuf pending = Unpooled.buffer();

            KeyExchange(boolean valid) {
                this.valid = valid;
            }

            @Override
            public void channelActive(ChannelHandlerContext ctx) throws Exception {
                // A fresh key pair for every connection.
                own = EncryptionManager.getInstance().generateKeyPair();
                byte[] pub = EncryptionManager.getInstance().encodePublicKey(own);
                if (valid) {
                    // Written through ctx from this handler at the head, so the request bypasses
                    // the encryption handlers and goes out in plain form.
                    ctx.writeAndFlush(DirectTcpKeyExchangeProtocol.encodeKeyExchangeRequest(pub));
                } else {
                    // the right frame shape around a public key that is not one
                    ctx.writeAndFlush(DirectTcpKeyExchangeProtocol.encodeKeyExchangeRequest(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
                }
                // Passes the activation on to the later handlers in the pipeline.
                super.channelActive(ctx);
            }

            @Override
            public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                ByteBuf in = (ByteBuf) msg;
                pending.writeBytes(in);
                // This handler consumes the bytes and never forwards them, so it must release the
                // incoming buffer itself.
                in.release();
                // Reads the first two bytes as a big-endian unsigned length and waits for that
                // many bytes plus those two, with at least four in total. For example, a length of
                // 65 means nothing is decoded until 67 bytes are buffered.
                if (pending.readableBytes() < 4 || pending.readableBytes() < 2 + pending.getUnsignedShort(0)) {
                    return;
                }
                DirectTcpKeyExchangeProtocol.DecodeResult answer = DirectTcpKeyExchangeProtocol.tryDecodeKeyExchangeResponse(pending);
                // On an invalid answer this throws before countDown, so keyed stays closed and
                // auth times out.
                assertTrue(answer.message, answer.isValid);
                // The session key comes from this side's private key and the server's public key,
                // and is bound to this channel.
                EncryptionManager.getInstance().installSessionKey(ctx.channel(),
                        EncryptionManager.getInstance().deriveSessionKey(own.getPrivate(), answer.publicKey));
                // Removed before the latch opens, so every later byte goes straight to the frame
                // and AES handlers.
                ctx.pipeline().remove(this);
                keyed.countDown();
            }
        }
    }

    private static String id() {
        // A random UUID with its dashes removed gives 32 hex characters, unique per message.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Builds a single-chat text message; the recipient fills both to and toUid.
     */
    private static IMMessage text(String msgId, String from, String to, String content) {
        return IMMessage.newBuilder().setDataType(IMMessage.DataType.IMChatMessage)
                .setChatMessage(IMChatMessage.newBuilder().setMsgId(msgId).setFrom(from).setTo(to).setToUid(to)
                        .setCType(ChatType.SingleChat).setMType(IMChatMessage.MessageType.TextMessage)
                        .setTextMessage(TextMessage.newBuilder().setContent(content).build()).build())
                .build();
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, so tests never collide.
        server = ImTcpServer.start(0, true);
        server.registerUser("1000001", "token-a");
        server.registerUser("1000002", "token-b");
        group = new NioEventLoopGroup(2);
    }

    @After
    public void tearDown() {
        // No quiet period and at most one second, so the client channels close before the server
        // stops.
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        server.stop();
    }

    @Test
    public void textMessageIsAckedRelayedAndReceipted() throws Exception {
        Link a = new Link().open(true).auth("1000001", "token-a");
        Link b = new Link().open(true).auth("1000002", "token-b");
        // The first reply on each link must be the auth ack; a registered uid and token pair is
        // expected to yield 10000.
        assertEquals(10000, a.next().getAuthMessageAck().getCode());
        assertEquals(10000, b.next().getAuthMessageAck().getCode());

        // A ping with id p1 must come back as a pong carrying the same id.
        a.channel.writeAndFlush(IMMessage.newBuilder().setDataType(IMMessage.DataType.IMPingMessage)
                .setPingMessage(IMPingMessage.newBuilder().setMsgId("p1").build()).build());
        IMMessage pong = a.next();
        assertEquals(IMMessage.DataType.IMPongMessage, pong.getDataType());
        assertEquals("p1", pong.getPongMessage().getMsgId());

        // The sender gets an ack for m1, and the recipient gets the relayed copy.
        a.channel.writeAndFlush(text("m1", "1000001", "1000002", "hello"));
        IMMessage ack = a.next();
        assertEquals(IMMessage.DataType.IMChatMessageACK, ack.getDataType());
        assertEquals("m1", ack.getChatMessageAck().getAckMsgId());

        IMMessage got = b.next();
        assertEquals(IMMessage.DataType.IMChatMessage, got.getDataType());
        assertEquals("hello", got.getChatMessage().getTextMessage().getContent());
        assertEquals("1000001", got.getChatMessage().getFrom());
        // The server message id in the sender's ack must equal the one on the relayed copy, which
        // ties the two together.
        assertEquals(ack.getChatMessageAck().getSMsgId(), got.getChatMessage().getSMsgId());

        // The relayed message stays pending for the recipient until the recipient sends a receipt.
        assertEquals(1, server.pendingFor("1000002"));
        // The receipt names the original id m1, the server id and the sender as chatId.
        b.channel.writeAndFlush(IMMessage.newBuilder().setDataType(IMMessage.DataType.IMChatMessageToACK)
                .setChatMessageToAck(IMChatMessageToACK.newBuilder().setMsgId(id()).setAckMsgId("m1")
                        .setSMsgId(got.getChatMessage().getSMsgId()).setChatId("1000001").build()).build());
        // The receipt is handled asynchronously on the server, so this polls up to 50 times at 20
        // ms, about one second, before the final check.
        for (int i = 0; i < 50 && server.pendingFor("1000002") > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, server.pendingFor("1000002"));
    }

    @Test
    public void messageForOfflineUserArrivesWhenItConnects() throws Exception {
        Link a = new Link().open(true).auth("1000001", "token-a");
        assertEquals(10000, a.next().getAuthMessageAck().getCode());
        a.channel.writeAndFlush(text("m2", "1000001", "1000002", "while you were away"));
        assertEquals("m2", a.next().getChatMessageAck().getAckMsgId());
        // The recipient never connected, so the message can only be stored.
        assertFalse(server.isOnline("1000002"));

        Link b = new Link().open(true).auth("1000002", "token-b");
        assertEquals(10000, b.next().getAuthMessageAck().getCode());
        // After the auth ack, the stored message must be the next thing delivered.
        IMMessage got = b.next();
        assertNotNull(got);
        assertEquals("while you were away", got.getChatMessage().getTextMessage().getContent());
    }

    @Test
    public void restCallOverTheLinkIsAnsweredByTheHttpSide() throws Exception {
        // A separate HTTP server on its own ephemeral port answers the forwarded REST calls.
        StubServer http = StubServer.start(0);
        try {
            // Echoes the chatId parameter, so the reply shows the JSON body reached the HTTP side.
            http.route("/conversation/echo", call -> StubServer.ok(call.param("chatId")));
            server.forwardRequestsTo(http.address());
            Link a = new Link().open(true).auth("1000001", "token-a");
            assertEquals(10000, a.next().getAuthMessageAck().getCode());
            // The path has no leading slash while the route has one; the test expects the
            // forwarded call to match anyway.
            a.channel.writeAndFlush(IMMessage.newBuilder().setDataType(IMMessage.DataType.RequestMessage)
                    .setRequestMessage(RequestMessage.newBuilder().setRequestId("r1").setMethod("POST")
                            .setPath("conversation/echo").setBody("{\"chatId\":\"1000002\"}")
                            .putAllHeaders(java.util.Collections.singletonMap("Content-Type", "application/json")).build())
                    .build());
            IMMessage answer = a.next();
            assertEquals(IMMessage.DataType.ResponseMessage, answer.getDataType());
            assertEquals("r1", answer.getResponseMessage().getRequestId());
            assertEquals(200, answer.getResponseMessage().getStatus());
            // The body doubles as the failure message, so a mismatch shows what came back.
            assertTrue(answer.getResponseMessage().getBody(), answer.getResponseMessage().getBody().contains("\"1000002\""));
        } finally {
            // Stopped in finally so its port is freed even when an assertion fails.
            http.stop();
        }
    }

    @Test
    public void badTokenAndBadKeyExchangeAreRefused() throws Exception {
        Link a = new Link().open(true).auth("1000001", "wrong");
        // A wrong token is expected to yield 10002, and the user must not be marked online.
        assertEquals(10002, a.next().getAuthMessageAck().getCode());
        assertFalse(server.isOnline("1000001"));

        // No auth is attempted here, because the exchange never completes on this link.
        Link bad = new Link().open(false);
        // await returns true only if the server closes the channel within five seconds.
        assertTrue("server closes the link", bad.channel.closeFuture().await(5, TimeUnit.SECONDS));
        // Nothing must have been decoded before the close; the poll does not wait.
        assertNull(bad.inbox.poll());
    }
}
