// Stand-in for a SOCKS5 proxy, which can't be had here: a small relay on 127.0.0.1 (netty's
// socksx codec) that takes CONNECT requests, with no auth or with the user and password it was
// given, relays the bytes both ways and records each target it connected to.
package stubserver;

import io.netty.bootstrap.Bootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.socksx.v5.DefaultSocks5CommandResponse;
import io.netty.handler.codec.socksx.v5.DefaultSocks5InitialResponse;
import io.netty.handler.codec.socksx.v5.DefaultSocks5PasswordAuthResponse;
import io.netty.handler.codec.socksx.v5.Socks5AuthMethod;
import io.netty.handler.codec.socksx.v5.Socks5CommandRequest;
import io.netty.handler.codec.socksx.v5.Socks5CommandRequestDecoder;
import io.netty.handler.codec.socksx.v5.Socks5CommandStatus;
import io.netty.handler.codec.socksx.v5.Socks5CommandType;
import io.netty.handler.codec.socksx.v5.Socks5InitialRequest;
import io.netty.handler.codec.socksx.v5.Socks5InitialRequestDecoder;
import io.netty.handler.codec.socksx.v5.Socks5Message;
import io.netty.handler.codec.socksx.v5.Socks5PasswordAuthRequest;
import io.netty.handler.codec.socksx.v5.Socks5PasswordAuthRequestDecoder;
import io.netty.handler.codec.socksx.v5.Socks5PasswordAuthStatus;
import io.netty.handler.codec.socksx.v5.Socks5ServerEncoder;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Socks5Relay {

    private final EventLoopGroup group = new NioEventLoopGroup(2);
    private final String user;
    private final String password;
    private final List<String> targets = new CopyOnWriteArrayList<>();
    private Channel server;

    private Socks5Relay(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /** Starts the relay on 127.0.0.1:port (0 picks a free port); a null user asks for no auth. */
    public static Socks5Relay start(int port, String user, String password) throws InterruptedException {
        Socks5Relay relay = new Socks5Relay(user, password);
        relay.server = new ServerBootstrap().group(relay.group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(Socks5ServerEncoder.DEFAULT, new Socks5InitialRequestDecoder(),
                                relay.new Handshake());
                    }
                }).bind("127.0.0.1", port).sync().channel();
        return relay;
    }

    public int port() {
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    /** "host:port" of every target a client connected to through the relay, in order. */
    public List<String> targets() {
        return targets;
    }

    public void stop() {
        server.close();
        group.shutdownGracefully();
    }

    private final class Handshake extends SimpleChannelInboundHandler<Socks5Message> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Socks5Message msg) {
            if (msg instanceof Socks5InitialRequest) {
                boolean auth = user != null;
                ctx.pipeline().replace(Socks5InitialRequestDecoder.class, null,
                        auth ? new Socks5PasswordAuthRequestDecoder() : new Socks5CommandRequestDecoder());
                // The method chosen here depends only on whether a user was given, not on the
                // methods the client's greeting offered. A SOCKS5 server, by contrast, answers "no
                // acceptable methods" and closes when none of the offered methods fits.
                ctx.writeAndFlush(new DefaultSocks5InitialResponse(auth ? Socks5AuthMethod.PASSWORD : Socks5AuthMethod.NO_AUTH));
            } else if (msg instanceof Socks5PasswordAuthRequest) {
                Socks5PasswordAuthRequest login = (Socks5PasswordAuthRequest) msg;
                if (user.equals(login.username()) && Objects.equals(password, login.password())) {
                    ctx.pipeline().replace(Socks5PasswordAuthRequestDecoder.class, null, new Socks5CommandRequestDecoder());
                    ctx.writeAndFlush(new DefaultSocks5PasswordAuthResponse(Socks5PasswordAuthStatus.SUCCESS));
                } else {
                    ctx.writeAndFlush(new DefaultSocks5PasswordAuthResponse(Socks5PasswordAuthStatus.FAILURE))
                            .addListener(ChannelFutureListener.CLOSE);
                }
            } else if (msg instanceof Socks5CommandRequest && ((Socks5CommandRequest) msg).type() == Socks5CommandType.CONNECT) {
                connect(ctx, (Socks5CommandRequest) msg);
            } else {
                // Only CONNECT is relayed. BIND, UDP ASSOCIATE or any other message closes the
                // connection with no reply, where the SOCKS5 protocol has the server answer
                // "command not supported".
                ctx.close();
            }
        }

        private void connect(ChannelHandlerContext ctx, Socks5CommandRequest request) {
            Channel inbound = ctx.channel();
            inbound.config().setAutoRead(false);
            new Bootstrap().group(inbound.eventLoop()).channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000)
                    .handler(new Pipe(inbound))
                    .connect(request.dstAddr(), request.dstPort()).addListener((ChannelFutureListener) f -> {
                        if (!f.isSuccess()) {
                            // Every failed connect gets the one generic FAILURE status. A SOCKS5
                            // server can instead report the cause, such as connection refused or
                            // host unreachable.
                            inbound.writeAndFlush(new DefaultSocks5CommandResponse(Socks5CommandStatus.FAILURE,
                                    request.dstAddrType())).addListener(ChannelFutureListener.CLOSE);
                            return;
                        }
                        targets.add(request.dstAddr() + ":" + request.dstPort());
                        // The success reply echoes the requested target as the bound address and
                        // port. The SOCKS5 protocol has it carry the address and port the server
                        // bound for its outgoing connection.
                        inbound.writeAndFlush(new DefaultSocks5CommandResponse(Socks5CommandStatus.SUCCESS,
                                request.dstAddrType(), request.dstAddr(), request.dstPort()));
                        inbound.pipeline().remove(Socks5ServerEncoder.class);
                        inbound.pipeline().remove(Socks5CommandRequestDecoder.class);
                        inbound.pipeline().replace(Handshake.this, null, new Pipe(f.channel()));
                        inbound.config().setAutoRead(true);
                    });
        }
    }

    /** Writes what one side reads to the other, and closes the other when one side closes. */
    private static final class Pipe extends ChannelInboundHandlerAdapter {
        private final Channel other;

        Pipe(Channel other) {
            this.other = other;
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            other.writeAndFlush(msg);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            other.writeAndFlush(Unpooled.EMPTY_BUFFER).addListener(ChannelFutureListener.CLOSE);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}
