package com.lorbedor.im;

import static org.junit.Assert.assertTrue;

import com.lorbedor.imsdk.netty.core.encryption.EncryptionManager;
import com.lorbedor.imsdk.netty.core.encryption.handler.CoreBasedAesEncryptionHandler;
import com.lorbedor.imsdk.netty.core.encryption.handler.CoreBasedFrameHandler;
import com.lorbedor.imsdk.netty.core.encryption.protocol.DirectTcpKeyExchangeProtocol;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.IMAuthMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMMessage;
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

import stubserver.ImTcpServer;

/** Test helper: a second user on the IM link, a bare link of the app's protocol (key exchange, then the encrypted protobuf frames). */
public final class ImPeer {
    private final ImTcpServer server;
    private final EventLoopGroup group;
    /**
     * Filled on Netty's event loop and read by the test thread in next; the blocking queue hands
     * messages between them.
     */
    private final BlockingQueue<IMMessage> inbox = new LinkedBlockingQueue<>();
    /**
     * Counted down once, when the session key is installed.
     */
    private final CountDownLatch keyed = new CountDownLatch(1);
    private Channel channel;

    public ImPeer(ImTcpServer server, EventLoopGroup group) {
        this.server = server;
        this.group = group;
    }

    public ImPeer open() throws Exception {
        channel = new Bootstrap().group(group).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // Inbound bytes run these in order: key exchange, frame handler, AES,
                        // varint framing, protobuf decoding, then inbox. Outbound messages run the
                        // other way: encoder, then length prefix, then the handlers nearer the
                        // head.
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
        // connect().sync() waits only for the socket; the latch then waits up to 5 s more for the
        // key exchange to finish.
        assertTrue("key exchange", keyed.await(5, TimeUnit.SECONDS));
        return this;
    }

    public ImPeer auth(String uid, String token) throws Exception {
        send(IMMessage.newBuilder().setDataType(IMMessage.DataType.IMAuthMessage)
                .setAuthMessage(IMAuthMessage.newBuilder().setMsgId("auth-" + uid).setUserId(uid).setToken(token).build())
                .build());
        // The auth message is sent without waiting for an answer. Success is read from the
        // server's side instead, polled every 50 ms for up to 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (!server.isOnline(uid)) {
            assertTrue("timed out: " + uid + " online", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        return this;
    }

    public void send(IMMessage message) {
        // writeAndFlush returns at once; encoding and writing happen on the event loop.
        channel.writeAndFlush(message);
    }

    /** The next message of that type the link received, waiting up to 10 s; null when none came. */
    public IMMessage next(IMMessage.DataType type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        IMMessage msg;
        // The 10 s cover the whole wait, not each message. Messages of other types are taken and
        // dropped, and once the remaining time is zero or less, poll returns null on an empty
        // queue.
        while ((msg = inbox.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (msg.getDataType() == type) {
                return msg;
            }
        }
        return null;
    }

    /** A one-to-one text message as the app sends it. */
    public static IMMessage text(String from, String to, String content) {
        return IMMessage.newBuilder().setDataType(IMMessage.DataType.IMChatMessage)
                .setChatMessage(IMChatMessage.newBuilder().setMsgId(UUID.randomUUID().toString().replace("-", ""))
                        .setFrom(from).setTo(to).setToUid(to).setSendTime(System.currentTimeMillis())
                        .setCType(ChatType.SingleChat).setMType(IMChatMessage.MessageType.TextMessage)
                        .setTextMessage(TextMessage.newBuilder().setContent(content).build()).build())
                .build();
    }

    /** The client half of the key exchange, as DisguisedEcdhKeyExchangeHandler does it. */
    private final class KeyExchange extends ChannelInboundHandlerAdapter {
        private KeyPair own;
        /**
         * Holds bytes across reads, since the answer can arrive split over several of them.
         */
        private final ByteBuf pending = Unpooled.buffer();

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            own = EncryptionManager.getInstance().generateKeyPair();
            // ctx.writeAndFlush starts at this handler's place and heads toward the head, so the
            // request goes out without passing the frame and AES handlers after it.
            ctx.writeAndFlush(DirectTcpKeyExchangeProtocol.encodeKeyExchangeRequest(
                    EncryptionManager.getInstance().encodePublicKey(own)));
            super.channelActive(ctx);
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            ByteBuf in = (ByteBuf) msg;
            pending.writeBytes(in);
            // Released once copied into pending. It is not passed on, so the rest of the pipeline
            // sees none of the exchange.
            in.release();
            // The answer starts with a two-byte length. It counts as complete once at least 4
            // bytes and 2 plus that length are buffered; a length of 91, for example, needs 93
            // bytes.
            if (pending.readableBytes() < 4 || pending.readableBytes() < 2 + pending.getUnsignedShort(0)) {
                return;
            }
            DirectTcpKeyExchangeProtocol.DecodeResult answer = DirectTcpKeyExchangeProtocol.tryDecodeKeyExchangeResponse(pending);
            // An invalid answer fails the test with the decoder's message.
            assertTrue(answer.message, answer.isValid);
            EncryptionManager.getInstance().installSessionKey(ctx.channel(),
                    EncryptionManager.getInstance().deriveSessionKey(own.getPrivate(), answer.publicKey));
            // Removed once the session key is installed, so later bytes go straight to the frame
            // handler.
            ctx.pipeline().remove(this);
            keyed.countDown();
        }
    }
}
