// The IM TCP side of the stand-in backend: the same link protocol as the app's client (key
// exchange in DirectTcpKeyExchangeProtocol's format with ECDH keys, then frames of
// CompleteMessageProtocolHeader holding AES-encrypted, varint32-framed IMMessage protobufs),
// spoken with the app's own protocol classes from the server end. It authenticates against the
// uid/token table it holds (registerUser), answers pings, acknowledges chat messages and relays
// them to their receiver, holding them while the receiver is offline and until the receiver's
// IMChatMessageToACK arrives.
package stubserver;

import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.lorbedor.imsdk.netty.core.encryption.EncryptionConfig;
import com.lorbedor.imsdk.netty.core.encryption.EncryptionManager;
import com.lorbedor.imsdk.netty.core.encryption.handler.CoreBasedAesEncryptionHandler;
import com.lorbedor.imsdk.netty.core.encryption.handler.CoreBasedFrameHandler;
import com.lorbedor.imsdk.netty.core.encryption.protocol.DirectTcpKeyExchangeProtocol;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.CustomMessage;
import com.lorbedor.imsdk.proto.message.IMAuthMessage;
import com.lorbedor.imsdk.proto.message.IMAuthMessageACK;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessageACK;
import com.lorbedor.imsdk.proto.message.IMChatMessageToACK;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMPongMessage;
import com.lorbedor.imsdk.proto.message.IMServerMessage;
import com.lorbedor.imsdk.proto.message.RequestMessage;
import com.lorbedor.imsdk.proto.message.ResponseMessage;

import io.netty.bootstrap.ServerBootstrap;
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
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.util.AttributeKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class ImTcpServer {

    /** IMAuthMessageACK codes, as LoginAuthRespHandler reads them. */
    public static final int AUTH_SUCCESS = 10000;
    public static final int AUTH_TOKEN_ERROR = 10002;
    public static final int AUTH_NO_AUTH = 10005;
    public static final int AUTH_TOKEN_NULL = 10007;
    public static final int AUTH_USERID_NULL = 10008;
    public static final int AUTH_USER_NONE = 40003;

    /** IMMessage field numbers of its dataBody oneof (see src/main/proto/im_message.proto). */
    private static final int F_DATA_TYPE = 1;
    private static final int F_CHAT_ACK = 3;
    private static final int F_AUTH_ACK = 6;
    private static final int F_PONG = 8;
    private static final int F_RESPONSE = 12;

    private static final AttributeKey<String> UID = AttributeKey.valueOf("stub_im_uid");

    private final EventLoopGroup boss = new NioEventLoopGroup(1);
    private final EventLoopGroup workers = new NioEventLoopGroup(2);
    private final boolean encrypted;
    private Channel serverChannel;
    /** Where REST calls carried over the link (RequestMessage) are answered; null: not carried. */
    private volatile String httpBase;
    private final ExecutorService http = Executors.newCachedThreadPool();

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Where tokens of users not registered here are looked up (the account side's sessions). */
    private volatile Function<String, String> tokenSource = uid -> null;
    private final Map<String, Channel> online = new ConcurrentHashMap<>();
    /** Per receiver: relayed messages by sMsgId, kept until the receiver's ToACK. */
    private final Map<String, Map<String, IMMessage>> undelivered = new ConcurrentHashMap<>();
    /** Every relayed chat message by sMsgId, as stamped, in the order relayed (collections look messages up here). */
    private final Map<String, IMChatMessage> relayed = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Notices of the server's own senders (notice), oldest first. */
    private final List<JsonObject> notices = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** A group's member uids (null: no such group), for relaying group chat messages. */
    private volatile Function<String, List<String>> groupMembers = gid -> null;

    private ImTcpServer(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the link encryption the app uses by default. */
    public static ImTcpServer start(int port) throws InterruptedException {
        return start(port, EncryptionConfig.isEncryptionEnabled());
    }

    public static ImTcpServer start(int port, boolean encrypted) throws InterruptedException {
        ImTcpServer server = new ImTcpServer(encrypted);
        server.serverChannel = new ServerBootstrap()
                .group(server.boss, server.workers)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        server.initChannel(ch);
                    }
                })
                .bind(new InetSocketAddress("127.0.0.1", port)).sync().channel();
        return server;
    }

    public int port() {
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    /** host:port, the form the app stores as its IM link address. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** Adds (or replaces) an account's link token; the login side calls this when it issues a token. */
    public void registerUser(String uid, String token) {
        tokens.put(uid, token);
    }

    /** Whether token is the one uid's link signs in with: the call came from the session on that link. */
    public boolean isLinkToken(String uid, String token) {
        return token != null && token.equals(tokenOf(uid));
    }

    /** The token uid's link signs in with: its own entry here, else the account side's session token. */
    private String tokenOf(String uid) {
        return tokens.containsKey(uid) ? tokens.get(uid) : tokenSource.apply(uid);
    }

    /** Users who signed in through the account side authenticate with their session token. */
    public ImTcpServer authenticateAgainst(Function<String, String> tokenOfUser) {
        this.tokenSource = tokenOfUser;
        return this;
    }

    /** Group chat messages (cType GroupChat, to = group id) go to the members this names. */
    public ImTcpServer relayGroupsTo(Function<String, List<String>> membersOfGroup) {
        this.groupMembers = membersOfGroup;
        return this;
    }

    /**
     * REST calls that the app sends over the link when tcpEnabled (RequestMessage: method, path,
     * headers, body) are made against this HTTP base (the stand-in's StubServer.address()) and
     * answered with a ResponseMessage of the same requestId.
     */
    public ImTcpServer forwardRequestsTo(String httpBase) {
        this.httpBase = httpBase;
        return this;
    }

    public boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    /** Messages relayed to uid that its client has not yet acknowledged. */
    public int pendingFor(String uid) {
        Map<String, IMMessage> held = undelivered.get(uid);
        return held == null ? 0 : held.size();
    }

    /** Every chat message relayed so far, oldest first (the history side reads them). */
    public List<IMChatMessage> relayedMessages() {
        List<IMChatMessage> all;
        synchronized (relayed) {
            all = new ArrayList<>(relayed.values());
        }
        // The sort is stable: messages of one millisecond stay in the order they were relayed.
        all.sort(java.util.Comparator.comparingLong(IMChatMessage::getSendTime));
        return all;
    }

        /** The chat message relayed under sMsgId, or null. */
    public IMChatMessage relayed(String sMsgId) {
        return relayed.get(sMsgId);
    }

    /** Closes a user's open link (as a network drop would). */
    public void dropUser(String uid) {
        Channel ch = online.get(uid);
        if (ch != null) {
            ch.close().syncUninterruptibly();
        }
    }

    public void stop() {
        if (serverChannel != null) {
            serverChannel.close().syncUninterruptibly();
        }
        for (Channel ch : online.values()) {
            ch.close();
        }
        http.shutdownNow();
        boss.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS);
        workers.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private void initChannel(SocketChannel ch) {
        if (encrypted) {
            ch.pipeline()
                    .addLast("key-exchange", new ServerKeyExchange())
                    .addLast("frame", new CoreBasedFrameHandler())
                    .addLast("aes", new CoreBasedAesEncryptionHandler());
        }
        ch.pipeline()
                .addLast(new ProtobufVarint32FrameDecoder())
                .addLast(new ProtobufDecoder(IMMessage.getDefaultInstance()))
                .addLast(new ProtobufVarint32LengthFieldPrepender())
                .addLast(new Session());
    }

    /**
     * The answering half of the client's key exchange: reads the client's public key in
     * DirectTcpKeyExchangeProtocol's format, answers with its own in the same format, and puts the
     * shared AES key on the channel. A request that does not decode is refused by closing.
     */
    private final class ServerKeyExchange extends ChannelInboundHandlerAdapter {
        private ByteBuf pending = Unpooled.buffer();

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            ByteBuf in = (ByteBuf) msg;
            try {
                pending.writeBytes(in);
            } finally {
                in.release();
            }
            if (pending.readableBytes() < 4 || pending.readableBytes() < 2 + pending.getUnsignedShort(pending.readerIndex())) {
                return; // wait for the whole request
            }
            DirectTcpKeyExchangeProtocol.DecodeResult request = DirectTcpKeyExchangeProtocol.tryDecodeKeyExchangeResponse(pending);
            byte[] aesKey = null;
            KeyPair own = null;
            if (request.isValid) {
                try {
                    own = EncryptionManager.getInstance().generateKeyPair();
                    aesKey = EncryptionManager.getInstance().deriveSessionKey(own.getPrivate(), request.publicKey);
                } catch (Exception e) {
                    aesKey = null;
                }
            }
            if (aesKey == null) {
                pending.release();
                ctx.close();
                return;
            }
            ctx.writeAndFlush(DirectTcpKeyExchangeProtocol.encodeKeyExchangeRequest(EncryptionManager.getInstance().encodePublicKey(own)));
            EncryptionManager.getInstance().installSessionKey(ctx.channel(), aesKey);
            ByteBuf rest = pending;
            pending = null;
            ctx.pipeline().remove(this);
            if (rest.isReadable()) {
                ctx.fireChannelRead(rest);
            } else {
                rest.release();
            }
        }

        @Override
        public void handlerRemoved(ChannelHandlerContext ctx) {
            if (pending != null) {
                pending.release();
                pending = null;
            }
        }
    }

    /** One client's link after the key exchange: auth, ping, chat, receipts. */
    private final class Session extends SimpleChannelInboundHandler<IMMessage> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, IMMessage msg) throws IOException {
            String uid = ctx.channel().attr(UID).get();
            switch (msg.getDataType()) {
                case IMAuthMessage:
                    authenticate(ctx.channel(), msg.getAuthMessage());
                    return;
                case IMPingMessage:
                    send(ctx.channel(), IMMessage.DataType.IMPongMessage, F_PONG,
                            IMPongMessage.newBuilder().setMsgId(msg.getPingMessage().getMsgId()).build());
                    return;
                case RequestMessage:
                    // REST calls (system config, login) come before any login, so unauthenticated.
                    forward(ctx.channel(), msg.getRequestMessage());
                    return;
                default:
                    break;
            }
            if (uid == null) {
                send(ctx.channel(), IMMessage.DataType.IMAuthMessageAck, F_AUTH_ACK,
                        IMAuthMessageACK.newBuilder().setCode(AUTH_NO_AUTH).setMessage("not authenticated").build());
                return;
            }
            if (msg.getDataType() == IMMessage.DataType.IMChatMessage) {
                relay(ctx.channel(), uid, msg.getChatMessage());
            } else if (msg.getDataType() == IMMessage.DataType.IMChatMessageToACK) {
                IMChatMessageToACK toAck = msg.getChatMessageToACK();
                Map<String, IMMessage> held = undelivered.get(uid);
                if (held != null) {
                    synchronized (held) {
                        held.remove(toAck.getSMsgId());
                    }
                }
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            String uid = ctx.channel().attr(UID).get();
            if (uid != null) {
                online.remove(uid, ctx.channel());
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    private void authenticate(Channel ch, IMAuthMessage auth) throws IOException {
        String uid = auth.getUserId();
        String expected = tokenOf(uid);
        int code;
        String text;
        if (uid.isEmpty()) {
            code = AUTH_USERID_NULL;
            text = "userId is empty";
        } else if (auth.getToken().isEmpty()) {
            code = AUTH_TOKEN_NULL;
            text = "token is empty";
        } else if (expected == null) {
            code = AUTH_USER_NONE;
            text = "no such account";
        } else if (!expected.equals(auth.getToken())) {
            code = AUTH_TOKEN_ERROR;
            text = "token check failed";
        } else {
            code = AUTH_SUCCESS;
            text = "ok";
        }
        send(ch, IMMessage.DataType.IMAuthMessageAck, F_AUTH_ACK,
                IMAuthMessageACK.newBuilder().setCode(code).setMessage(text).build());
        if (code != AUTH_SUCCESS) {
            return;
        }
        ch.attr(UID).set(uid);
        Channel old = online.put(uid, ch);
        if (old != null && old != ch) {
            old.close();
        }
        Map<String, IMMessage> held = undelivered.get(uid);
        if (held != null) {
            List<IMMessage> copy;
            synchronized (held) {
                copy = new ArrayList<>(held.values());
            }
            for (IMMessage m : copy) {
                ch.writeAndFlush(toBuf(m));
            }
        }
    }

    private void relay(Channel senderChannel, String sender, IMChatMessage chat) throws IOException {
        if (chat.getCType() == ChatType.GroupChat) {
            relayToGroup(senderChannel, sender, chat);
            return;
        }
        long now = System.currentTimeMillis();
        String sMsgId = deliver(sender, chat, Collections.singletonList(receiverOf(chat)), now);
        send(senderChannel, IMMessage.DataType.IMChatMessageACK, F_CHAT_ACK, IMChatMessageACK.newBuilder()
                .setAckMsgId(chat.getMsgId())
                .setCMsgId(chat.getMsgId())
                .setMsgId(chat.getMsgId())
                .setSMsgId(sMsgId)
                .setMsgTime(now)
                .setSendTime(now)
                .build());
    }

    /**
     * Hands a chat message the server sends for sender (a red packet, a card) to everyone it
     * concerns, held until acknowledged: a group's members, or the receiver and the sender's own
     * link, whose chat shows it as sent; returns it as stamped.
     */
    public IMChatMessage deliver(String sender, IMChatMessage chat) {
        List<String> members = chat.getCType() == ChatType.GroupChat ? groupMembers.apply(chat.getTo()) : null;
        return relayed.get(deliver(sender, chat, members != null ? members : Arrays.asList(receiverOf(chat), sender), System.currentTimeMillis()));
    }

    /** A single chat's receiver: its toUid, else its to. */
    static String receiverOf(IMChatMessage chat) {
        return !chat.getToUid().isEmpty() ? chat.getToUid() : chat.getTo();
    }

    /**
     * A group message goes, acknowledged, to every other member (none if the sender is none); a
     * read receipt is the server's, kept and relayed to no one.
     */
    private void relayToGroup(Channel senderChannel, String sender, IMChatMessage chat) throws IOException {
        List<String> members = groupMembers.apply(chat.getTo());
        List<String> receivers = new ArrayList<>();
        if (members != null && members.contains(sender) && chat.getMType() != IMChatMessage.MessageType.HaveReadMessage) {
            receivers.addAll(members);
            receivers.remove(sender);
        }
        long now = System.currentTimeMillis();
        String sMsgId = deliver(sender, chat, receivers, now);
        send(senderChannel, IMMessage.DataType.IMChatMessageACK, F_CHAT_ACK, IMChatMessageACK.newBuilder()
                .setAckMsgId(chat.getMsgId()).setCMsgId(chat.getMsgId()).setMsgId(chat.getMsgId())
                .setSMsgId(sMsgId).setMsgTime(now).setSendTime(now).build());
    }

    /** Stamps a message from sender and hands it to each receiver, held for those offline; gives its sMsgId. */
    public String deliver(String sender, IMChatMessage chat, List<String> receivers, long now) {
        String sMsgId = UUID.randomUUID().toString().replace("-", "");
        IMChatMessage stamped = chat.toBuilder().setFrom(sender).setSMsgId(sMsgId).setSendTime(now).build();
        IMMessage out = IMMessage.newBuilder().setDataType(IMMessage.DataType.IMChatMessage).setChatMessage(stamped).build();
        relayed.put(sMsgId, stamped);
        for (String receiver : receivers) {
            Map<String, IMMessage> held = undelivered.computeIfAbsent(receiver, k -> new LinkedHashMap<>());
            synchronized (held) {
                held.put(sMsgId, out);
            }
            Channel to = online.get(receiver);
            if (to != null && to.isActive()) {
                to.writeAndFlush(toBuf(out));
            }
        }
        return sMsgId;
    }

    /** Delivers a message the server itself sends (a call notice) to uid, held like a relayed one; stamped unless it has its sMsgId. */
    public void push(String uid, IMChatMessage chat) {
        String sMsgId = !chat.getSMsgId().isEmpty() ? chat.getSMsgId() : UUID.randomUUID().toString().replace("-", "");
        IMMessage out = IMMessage.newBuilder().setDataType(IMMessage.DataType.IMChatMessage)
                .setChatMessage(chat.toBuilder().setSMsgId(sMsgId).build()).build();
        Map<String, IMMessage> held = undelivered.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        synchronized (held) {
            held.put(sMsgId, out);
        }
        Channel to = online.get(uid);
        if (to != null && to.isActive()) {
            to.writeAndFlush(toBuf(out));
        }
    }

    /**
     * Keeps a notice that one of the server's own senders (join applications 100008, payment
     * notices 100009) sends uid, as a history row whose body is the notice's JSON, and sends it to
     * uid's link as the app reads one as it happens: a system message (type 100) from the sender,
     * named nick, whose CustomMessage holds its display type and content, under the row's id.
     */
    public void notice(String from, String uid, JsonObject body, String nick, int displayType, JsonObject content) {
        long now = System.currentTimeMillis();
        String smsgId = UUID.randomUUID().toString().replace("-", "");
        JsonObject row = new JsonObject();
        row.addProperty("fromUid", from);
        row.addProperty("toUid", uid);
        row.addProperty("sendTime", now);
        row.addProperty("smsgId", smsgId);
        row.addProperty("body", body.toString());
        notices.add(row);
        push(uid, IMChatMessage.newBuilder().setMsgId(smsgId).setSMsgId(smsgId).setFrom(from).setNick(nick)
                .setTo(uid).setToUid(uid).setSendTime(now).setCType(ChatType.SingleChat).setMTypeValue(100)
                .setCustomMessage(CustomMessage.newBuilder().setType(displayType).setContent(content.toString())).build());
    }

    /** The notices kept for uid, oldest first. */
    public List<JsonObject> notices(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notices) {
            if (uid.equals(n.get("toUid").getAsString())) {
                out.add(n);
            }
        }
        return out;
    }

    /** Sends an event of the server (a setting changed elsewhere) to uid's link, if online. */
    public void notify(String uid, IMServerMessage event) {
        Channel to = online.get(uid);
        if (to != null && to.isActive()) {
            // IMMessage's builder has no setter for this body: its field goes after the type's bytes.
            ByteString.Output body = ByteString.newOutput();
            CodedOutputStream out = CodedOutputStream.newInstance(body);
            try {
                out.writeMessage(IMMessage.SERVERMESSAGE_FIELD_NUMBER, event.toBuilder().setToUid(uid)
                        .setSendTime(System.currentTimeMillis()).setSMsgId(UUID.randomUUID().toString().replace("-", "")).build());
                out.flush();
                to.writeAndFlush(Unpooled.wrappedBuffer(IMMessage.newBuilder().setDataType(IMMessage.DataType.IMServerMessage)
                        .build().toByteString().concat(body.toByteString()).toByteArray()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Over the link the app writes a form body as plain key=value pairs, its values not
     * URL-encoded (a password's base64 keeps its '+'); the HTTP side reads an encoded form.
     */
    private static String formEncoded(String body) {
        if (body.trim().startsWith("{")) {
            return body;
        }
        StringBuilder form = new StringBuilder();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            form.append(form.length() == 0 ? "" : "&").append(eq < 0 ? pair : pair.substring(0, eq + 1)
                    + URLEncoder.encode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form.toString();
    }

    private void forward(Channel ch, RequestMessage request) {
        http.execute(() -> {
            int status;
            String body;
            String base = httpBase;
            if (base == null) {
                status = 404;
                body = "";
            } else {
                try {
                    String path = request.getPath();
                    URL url = new URL(path.startsWith("http://") || path.startsWith("https://") ? path
                            : (base.contains("://") ? "" : "http://") + base.replaceAll("/+$", "") + "/"
                            + path.replaceAll("^/+", ""));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod(request.getMethod().isEmpty() ? "GET" : request.getMethod().toUpperCase());
                    for (Map.Entry<String, String> h : request.getHeadersMap().entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                    // A request with a bytes body (a protobuf one) also carries the body "{}".
                    byte[] out = !request.getBytesBody().isEmpty() ? request.getBytesBody().toByteArray()
                            : formEncoded(request.getBody()).getBytes(StandardCharsets.UTF_8);
                    if (out.length > 0) {
                        conn.setDoOutput(true);
                        try (OutputStream os = conn.getOutputStream()) {
                            os.write(out);
                        }
                    }
                    status = conn.getResponseCode();
                    InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    conn.disconnect();
                } catch (IOException e) {
                    status = 502;
                    body = String.valueOf(e.getMessage());
                }
            }
            try {
                send(ch, IMMessage.DataType.ResponseMessage, F_RESPONSE, ResponseMessage.newBuilder()
                        .setRequestId(request.getRequestId()).setStatus(status).setBody(body).build());
            } catch (IOException ignored) {
                // the link is gone
            }
        });
    }

    /**
     * IMMessage's builder (a first-commit class) sets only the client's outgoing bodies, so the
     * server's replies are written in its wire form: dataType, then the body at its oneof field.
     */
    private void send(Channel ch, IMMessage.DataType type, int field, MessageLite body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeEnum(F_DATA_TYPE, type.getNumber());
        out.writeMessage(field, body);
        out.flush();
        ch.writeAndFlush(Unpooled.wrappedBuffer(bytes.toByteArray()));
    }

    private static ByteBuf toBuf(IMMessage message) {
        return Unpooled.wrappedBuffer(message.toByteArray());
    }
}
