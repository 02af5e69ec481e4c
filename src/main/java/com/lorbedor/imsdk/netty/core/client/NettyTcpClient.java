/*
 * Runs one process-wide IM connection. init stores the caller's listener and callbacks and creates
 * fresh dispatcher, timeout, auth, unread and thread-pool objects. connect or resetConnect then
 * hands an attempt to the single boss thread, which walks the node list until a TCP connect
 * succeeds. Netty handlers call back into onKeyExchangeCompleted, addHeartbeatHandler and
 * setNeedReconnect, so the caller's thread, the boss thread and Netty's event loops all share the
 * channel, status and flags, which are therefore volatile. Every tunable getter prefers a positive
 * listener value over the NettyConfig default; init must run before connect, and after close only
 * a new init brings the client back.
 */
package com.lorbedor.imsdk.netty.core.client;

import com.lorbedor.imsdk.netty.core.AppStatus;
import com.lorbedor.imsdk.netty.core.ConnectionStateManager;
import com.lorbedor.imsdk.netty.core.DynamicHeartbeatManager;
import com.lorbedor.imsdk.netty.core.IMConnectStatus;
import com.lorbedor.imsdk.netty.core.MsgDispatcher;
import com.lorbedor.imsdk.netty.core.NettyConfig;
import com.lorbedor.imsdk.netty.core.ReconnectManager;
import com.lorbedor.imsdk.netty.core.handler.HeartbeatHandler;
import com.lorbedor.imsdk.netty.core.handler.TCPChannelInitializerHandler;
import com.lorbedor.imsdk.netty.core.handler.TCPReadHandler;
import com.lorbedor.imsdk.netty.core.listener.ImConnectStatusCallback;
import com.lorbedor.imsdk.netty.core.listener.MessageSendStatusCallback;
import com.lorbedor.imsdk.netty.core.listener.OnEventListener;
import com.lorbedor.imsdk.netty.core.manager.MsgAuthManager;
import com.lorbedor.imsdk.netty.core.manager.MsgTimeoutTimerManager;
import com.lorbedor.imsdk.netty.core.manager.MsgUnreadManager;
import com.lorbedor.imsdk.netty.request.TcpHttpClient;
import com.lorbedor.imsdk.proto.message.IMAuthMessage;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMPingMessage;
import com.lorbedor.imsdk.proto.message.ResponseMessage;
import com.lorbedor.imsdk.racing.model.NodeInfo;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.ImLogger;
import unnamed.SdkManager;

/**
 * 基于 netty 的 IM 长连接客户端（单例）
 * connect → TCP 连接 → 密钥交换（DisguisedEcdhKeyExchangeHandler，非加密模式由 NonEncryptedConnectionHandler 直接回调）
 * → onKeyExchangeCompleted 发送 IMAuthMessage → LoginAuthRespHandler 收到成功回执后发首个心跳并装上心跳处理器。
 * 断线（channelInactive / 异常 / 读空闲）时经 resetConnect(false) 在 boss 线程上按节点列表轮询重连。
 */
public class NettyTcpClient implements ImClient {

    private static final String TAG = "NettyTcpClient";

    private static volatile NettyTcpClient instance;

    private Bootstrap bootstrap;
    private EventLoopGroup eventLoopGroup;
    private volatile Channel channel;

    /**
     * Starts true, so connect or resetConnect before init does nothing; close sets it first, so a
     * running reconnect loop stops at its next check.
     */
    private volatile boolean isClosed = true;
    private volatile boolean needReconnect = true;
    /**
     * Becomes SUCCESSFUL only through setNeedReconnect(false); reconnect itself reports only
     * CONNECTING and FAILURE, and close resets it to FAILURE.
     */
    private volatile int connectStatus = IMConnectStatus.CONNECT_STATE_FAILURE;

    private final Vector<String> serverUrlList = new Vector<>();
    private volatile String currentHost;
    private volatile int currentPort = -1;

    private OnEventListener mOnEventListener;
    private MessageSendStatusCallback mSendStatusCallback;
    private ImConnectStatusCallback mImConnectStatusCallback;

    private MsgDispatcher msgDispatcher;
    private MsgTimeoutTimerManager msgTimeoutTimerManager;
    private MsgAuthManager msgAuthManager;
    private MsgUnreadManager msgUnreadManager;
    private LoopGroup loopGroup;

    private volatile int appStatus = AppStatus.APP_STATUS_FOREGROUND;
    /**
     * Last interval installed by addHeartbeatHandler, read back through getHeartbeatInterval.
     */
    private volatile int heartbeatInterval = NettyConfig.DEFAULT_HEARTBEAT_INTERVAL_FOREGROUND;

    private NettyTcpClient() {
    }

    public static NettyTcpClient getInstance() {
        if (instance == null) {
            synchronized (NettyTcpClient.class) {
                if (instance == null) {
                    instance = new NettyTcpClient();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(OnEventListener listener, MessageSendStatusCallback sendStatusCallback,
                     ImConnectStatusCallback connectStatusCallback) {
        // Closing first drops any previous channel, event loop group and thread pools, so init can
        // be called again with new callbacks; isClosed is cleared only afterwards because close
        // sets it.
        close();
        isClosed = false;
        needReconnect = true;
        this.mOnEventListener = listener;
        this.mSendStatusCallback = sendStatusCallback;
        this.mImConnectStatusCallback = connectStatusCallback;
        msgDispatcher = new MsgDispatcher();
        msgDispatcher.setOnEventListener(listener, sendStatusCallback);
        msgTimeoutTimerManager = new MsgTimeoutTimerManager(this);
        msgAuthManager = new MsgAuthManager();
        msgUnreadManager = new MsgUnreadManager();
        loopGroup = new LoopGroup();
        // Clears reconnect state left from an earlier session before the first connect of this
        // one.
        ReconnectManager.getInstance().resetReconnectState();
        updateUrlList();
    }

    @Override
    public void connect() {
        // The first connect runs without the reconnect-interval wait that later attempts take.
        resetConnect(true);
    }

    @Override
    public void resetConnect() {
        resetConnect(false);
    }

    /**
     * 重连在 boss 线程上进行；同一时间只允许一个重连（ReconnectManager）
     */
    @Override
    public void resetConnect(final boolean isFirst) {
        // loopGroup is null before init and after close, so there is then no boss thread to run
        // on.
        if (isClosed || loopGroup == null) {
            return;
        }
        // When another attempt is already in progress this call is dropped, not queued.
        if (!ReconnectManager.getInstance().tryStartReconnect()) {
            return;
        }
        loopGroup.execBossTask(new Runnable() {
            @Override
            public void run() {
                boolean connected = false;
                try {
                    if (!isFirst) {
                        // Retries wait getReconnectInterval milliseconds before dialing; close
                        // interrupts the boss thread, which ends this sleep early.
                        sleepQuietly(getReconnectInterval());
                    }
                    connected = reconnect();
                } finally {
                    if (connected) {
                        ReconnectManager.getInstance().onReconnectSuccess();
                    } else {
                        ReconnectManager.getInstance().onReconnectFailed();
                    }
                }
            }
        });
    }

    /**
     * 按节点列表逐个尝试，轮数为重连次数；每轮之间的等待按轮次递增
     */
    private boolean reconnect() {
        needReconnect = true;
        onConnectStatusCallback(IMConnectStatus.CONNECT_STATE_CONNECTING);
        // Any old channel is closed before dialing so only one connection is live; the bootstrap
        // is built once and reused until close.
        closeChannel();
        initBootstrap();
        // A listener count of zero or less falls back to DEFAULT_RECONNECT_COUNT; each round tries
        // every node once.
        int rounds = mOnEventListener != null && mOnEventListener.getReconnectCount() > 0
                ? mOnEventListener.getReconnectCount() : NettyConfig.DEFAULT_RECONNECT_COUNT;
        for (int round = 1; round <= rounds && !isClosed; round++) {
            if (serverUrlList.isEmpty()) {
                updateUrlList();
            }
            // Iterates a snapshot, so updateUrlList on another thread cannot cause
            // ConcurrentModificationException mid-loop; the first node that connects ends the
            // attempt.
            for (String url : new Vector<>(serverUrlList)) {
                if (isClosed) {
                    return false;
                }
                if (connectServer(url)) {
                    return true;
                }
            }
            // Waits grow linearly with the round: if the base delay were 2000 ms, round 1 waits
            // 2000 ms, round 2 4000 ms and round 3 6000 ms. The wait also follows the last round,
            // before failure is reported.
            sleepQuietly((long) NettyConfig.DEFAULT_RECONNECT_BASE_DELAY_TIME * round);
        }
        // Reached when every round fails or when close set isClosed between rounds; a close
        // noticed between nodes returns earlier, without this callback.
        onConnectStatusCallback(IMConnectStatus.CONNECT_STATE_FAILURE);
        return false;
    }

    private boolean connectServer(String url) {
        int colon = url.lastIndexOf(':');
        if (colon <= 0) {
            ImLogger.e(TAG, "节点地址无效: " + url);
            return false;
        }
        String host = url.substring(0, colon);
        int port;
        try {
            port = Integer.parseInt(url.substring(colon + 1).trim());
        } catch (NumberFormatException e) {
            ImLogger.e(TAG, "节点端口无效: " + url);
            return false;
        }
        // Recorded before the attempt, so getCurrentServer reports the node last tried even when
        // that attempt failed.
        currentHost = host;
        currentPort = port;
        ConnectionStateManager.getInstance().startConnecting();
        try {
            ChannelFuture future = bootstrap.connect(host, port);
            // 先记下通道：非加密模式在 channelActive 里就会发送认证消息
            channel = future.channel();
            // The wait is one second longer than CONNECT_TIMEOUT_MILLIS, so Netty's own timeout
            // normally completes the future first and leaves a cause to log; a future still
            // pending is cancelled.
            if (!future.awaitUninterruptibly(getConnectTimeout() + 1000L) || !future.isSuccess()) {
                ImLogger.w(TAG, "连接失败: " + url + ", " + future.cause());
                future.cancel(true);
                // Clearing the field makes sendMsg treat the link as not ready instead of writing
                // to the failed channel.
                channel = null;
                ConnectionStateManager.getInstance().onConnectFailed();
                return false;
            }
            // Success here covers TCP only; key exchange and authentication follow from the
            // pipeline's handlers.
            ConnectionStateManager.getInstance().onConnectSuccess();
            ImLogger.i(TAG, "TCP连接成功: " + url);
            return true;
        } catch (Exception e) {
            ImLogger.e(TAG, "连接异常: " + url + ", " + e.getMessage());
            ConnectionStateManager.getInstance().onConnectFailed();
            return false;
        }
    }

    /**
     * synchronized and null-checked so the group and bootstrap are created once; close nulls
     * bootstrap, so the next init and connect build them again. The connect timeout is read only
     * here, so a later change to the listener's value reaches the await in connectServer but not
     * this option.
     */
    private synchronized void initBootstrap() {
        if (bootstrap != null) {
            return;
        }
        eventLoopGroup = new NioEventLoopGroup(4);
        bootstrap = new Bootstrap()
                .group(eventLoopGroup)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, getConnectTimeout())
                .handler(new TCPChannelInitializerHandler(this));
    }

    private void closeChannel() {
        // The field is cleared before closing, so concurrent senders see no channel rather than
        // one being shut down; the wait is capped at 2 seconds and failures are only logged.
        Channel ch = channel;
        channel = null;
        if (ch != null) {
            try {
                ch.close().awaitUninterruptibly(2000);
            } catch (Exception e) {
                ImLogger.e(TAG, "关闭channel异常: " + e.getMessage());
            }
        }
    }

    /**
     * 密钥交换完成（非加密模式为通道激活）后发送认证消息
     */
    public void onKeyExchangeCompleted() {
        ImLogger.i(TAG, "链路就绪，发送认证消息");
        authenticate();
    }

    @Override
    public void authenticate() {
        IMAuthMessage auth = getAuthMessage();
        // A missing auth message is reported through onConnected(false) while the TCP channel
        // stays open.
        if (auth == null) {
            ImLogger.e(TAG, "认证消息为空（未登录），不发送认证");
            if (mImConnectStatusCallback != null) {
                mImConnectStatusCallback.onConnected(false);
            }
            return;
        }
        // Only the latest auth message is kept pending in MsgAuthManager.
        msgAuthManager.clear();
        msgAuthManager.add(auth);
        // Sent with joinTimeoutManager false, so the auth message is never registered for ACK
        // timeout and resend.
        sendMsg(IMMessage.newBuilder().setDataType(IMMessage.DataType.IMAuthMessage).setAuthMessage(auth).build(), false);
    }

    @Override
    public void sendMsg(IMMessage msg) {
        sendMsg(msg, true);
    }

    /**
     * @param joinTimeoutManager 为 true 时聊天消息登记到超时管理器，等待 IMChatMessageACK，超时重发
     */
    @Override
    public void sendMsg(IMMessage msg, boolean joinTimeoutManager) {
        if (msg == null) {
            return;
        }
        // Registration happens before the channel check, so a message sent while disconnected is
        // still tracked by the timeout manager.
        if (joinTimeoutManager && msgTimeoutTimerManager != null) {
            msgTimeoutTimerManager.add(msg);
        }
        Channel ch = channel;
        if (ch == null || !ch.isActive()) {
            ImLogger.w(TAG, "发送消息失败，channel未就绪，类型: " + msg.getDataType());
            return;
        }
        // The write is asynchronous and its result is not checked here.
        ch.writeAndFlush(msg);
    }

    /**
     * 认证成功后（以及应用前后台切换、动态心跳时）重装空闲检测：写空闲发心跳，读空闲超过若干个心跳间隔重连
     */
    public void addHeartbeatHandler() {
        Channel ch = channel;
        if (ch == null || !ch.isActive() || ch.pipeline() == null) {
            return;
        }
        // Recomputed on every install, so a foreground/background switch or a new dynamic interval
        // takes effect on the next call.
        heartbeatInterval = computeHeartbeatInterval();
        String idleName = IdleStateHandler.class.getSimpleName();
        String heartbeatName = HeartbeatHandler.class.getSimpleName();
        try {
            // Netty rejects a duplicate handler name, so the existing idle handler is removed
            // before the new one is added.
            if (ch.pipeline().get(idleName) != null) {
                ch.pipeline().remove(idleName);
            }
            // Reader idle is heartbeatInterval times getIdleCount and writer idle is
            // heartbeatInterval, in milliseconds: with a 30000 ms interval and a count of 3, 30 s
            // without writes signals write idle and 90 s without reads signals read idle. Placed
            // first so it sees every read and write on the channel.
            ch.pipeline().addFirst(idleName, new IdleStateHandler(
                    (long) heartbeatInterval * getIdleCount(), heartbeatInterval, 0, TimeUnit.MILLISECONDS));
            if (ch.pipeline().get(heartbeatName) != null) {
                ch.pipeline().remove(heartbeatName);
            }
            // The heartbeat handler goes just before TCPReadHandler; if that handler is absent,
            // the old heartbeat handler is removed and none is added.
            if (ch.pipeline().get(TCPReadHandler.class.getSimpleName()) != null) {
                ch.pipeline().addBefore(TCPReadHandler.class.getSimpleName(), heartbeatName, new HeartbeatHandler(this));
            }
        } catch (Exception e) {
            ImLogger.e(TAG, "添加心跳处理器失败: " + e.getMessage());
        }
    }

    /**
     * Priority is a dynamic interval when enabled, then a positive listener value, then the
     * foreground or background default; an exception from DynamicHeartbeatManager falls through to
     * the next choice.
     */
    private int computeHeartbeatInterval() {
        try {
            if (DynamicHeartbeatManager.getInstance().isDynamicHeartbeatEnabled()) {
                return DynamicHeartbeatManager.getInstance().generateNextHeartbeatInterval();
            }
        } catch (Exception e) {
            ImLogger.w(TAG, "读取动态心跳配置失败: " + e.getMessage());
        }
        if (mOnEventListener != null && mOnEventListener.getHeartbeatInterval() > 0) {
            return mOnEventListener.getHeartbeatInterval();
        }
        return appStatus == AppStatus.APP_STATUS_FOREGROUND
                ? NettyConfig.DEFAULT_HEARTBEAT_INTERVAL_FOREGROUND
                : NettyConfig.DEFAULT_HEARTBEAT_INTERVAL_BACKGROUND;
    }

    /**
     * 读空闲判定为断线前允许丢失的心跳数
     */
    public int getIdleCount() {
        if (mOnEventListener != null && mOnEventListener.connectionUnavailableLostHeartbeatCount() > 0) {
            return mOnEventListener.connectionUnavailableLostHeartbeatCount();
        }
        return NettyConfig.DEFAULT_CONNECTION_UNAVAILABLE_LOST_HEARTBEAT_COUNT;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    private void onConnectStatusCallback(int status) {
        // The status is stored on every call, but only CONNECTING and FAILURE are forwarded to the
        // callback.
        connectStatus = status;
        if (mImConnectStatusCallback == null) {
            return;
        }
        if (status == IMConnectStatus.CONNECT_STATE_CONNECTING) {
            mImConnectStatusCallback.onConnecting();
        } else if (status == IMConnectStatus.CONNECT_STATE_FAILURE) {
            mImConnectStatusCallback.onConnectFailed();
        }
    }

    @Override
    public void close() {
        // Before init, and after an earlier close, both conditions hold, so repeated close calls
        // do nothing.
        if (isClosed && loopGroup == null) {
            return;
        }
        // Set first so the boss loop and resetConnect stop before the thread pools are torn down.
        isClosed = true;
        closeChannel();
        if (eventLoopGroup != null) {
            // No quiet period, and at most 2 seconds for the Netty threads to finish.
            eventLoopGroup.shutdownGracefully(0, 2, TimeUnit.SECONDS);
            eventLoopGroup = null;
        }
        bootstrap = null;
        if (msgTimeoutTimerManager != null) {
            msgTimeoutTimerManager.clear();
        }
        if (msgAuthManager != null) {
            msgAuthManager.clear();
        }
        if (loopGroup != null) {
            // shutdownNow interrupts the boss thread, cutting short any sleep in a running
            // reconnect.
            loopGroup.destroy();
            loopGroup = null;
        }
        connectStatus = IMConnectStatus.CONNECT_STATE_FAILURE;
        ReconnectManager.getInstance().resetReconnectState();
    }

    @Override
    public boolean isClosed() {
        return isClosed;
    }

    /**
     * 退出登录：服务端不再认这条连接，关闭且不再重连
     */
    @Override
    public void decertification() {
        needReconnect = false;
        if (msgAuthManager != null) {
            msgAuthManager.clear();
        }
        // After this, resetConnect returns at once because isClosed is true, until init runs
        // again.
        close();
    }

    /**
     * 从 SDK 配置里的节点列表（boot 保存的IM地址）刷新服务器列表
     */
    @Override
    public void updateUrlList() {
        // Reads the nodes on every call, so a refreshed SDK config is picked up on the next init
        // or when reconnect finds the list empty.
        List<NodeInfo> nodes = SdkManager.getSdkConfig().getNodes();
        Vector<String> urls = new Vector<>();
        if (nodes != null) {
            for (NodeInfo node : nodes) {
                // Null nodes and null or empty addresses are skipped; addresses are trimmed, and
                // duplicates are kept in order.
                if (node != null && node.getAddress() != null && !node.getAddress().isEmpty()) {
                    urls.add(node.getAddress().trim());
                }
            }
        }
        // The new list is built first, so the shared Vector is empty only between clear and
        // addAll.
        serverUrlList.clear();
        serverUrlList.addAll(urls);
        ImLogger.i(TAG, "IM节点列表: " + serverUrlList);
    }

    @Override
    public void setAppStatus(int appFront) {
        this.appStatus = appFront;
        // The idle handlers are rebuilt only once authenticated; before that the new status is
        // just stored for the next addHeartbeatHandler.
        if (connectStatus == IMConnectStatus.CONNECT_STATE_SUCCESSFUL) {
            addHeartbeatHandler();
        }
    }

    public void setNeedReconnect(boolean needReconnect) {
        this.needReconnect = needReconnect;
        if (!needReconnect) {
            // 认证成功
            connectStatus = IMConnectStatus.CONNECT_STATE_SUCCESSFUL;
        }
    }

    @Override
    public void handleHttpResponse(ResponseMessage http) {
        TcpHttpClient.handleHttpResponse(http);
    }

    @Override
    public MsgUnreadManager getMsgUnreadManager() {
        return msgUnreadManager;
    }

    @Override
    public MsgTimeoutTimerManager getMsgTimeoutTimerManager() {
        return msgTimeoutTimerManager;
    }

    @Override
    public MsgAuthManager getMsgAuthManager() {
        return msgAuthManager;
    }

    @Override
    public MsgDispatcher getMsgDispatcher() {
        return msgDispatcher;
    }

    @Override
    public IMPingMessage getHeartbeatMessage() {
        return mOnEventListener == null ? null : mOnEventListener.getHeartbeatMessage();
    }

    @Override
    public IMAuthMessage getAuthMessage() {
        return mOnEventListener == null ? null : mOnEventListener.getAuthMessage();
    }

    @Override
    public int getConnectTimeout() {
        // Here and in the getters below, a listener value of zero or less counts as unset and the
        // NettyConfig default is used.
        if (mOnEventListener != null && mOnEventListener.getConnectTimeout() > 0) {
            return mOnEventListener.getConnectTimeout();
        }
        return NettyConfig.DEFAULT_CONNECT_TIMEOUT;
    }

    @Override
    public String getCurrentServer() {
        // Empty string until the first connect attempt records a host.
        return currentHost == null ? "" : currentHost + ":" + currentPort;
    }

    public String getCurrentHost() {
        return currentHost;
    }

    public int getCurrentPort() {
        return currentPort;
    }

    @Override
    public int getReconnectInterval() {
        if (mOnEventListener != null && mOnEventListener.getReconnectInterval() > 0) {
            return mOnEventListener.getReconnectInterval();
        }
        return NettyConfig.DEFAULT_RECONNECT_INTERVAL;
    }

    @Override
    public int getResendCount() {
        if (mOnEventListener != null && mOnEventListener.getResendCount() > 0) {
            return mOnEventListener.getResendCount();
        }
        return NettyConfig.DEFAULT_RESEND_COUNT;
    }

    @Override
    public int getResendInterval() {
        if (mOnEventListener != null && mOnEventListener.getResendInterval() > 0) {
            return mOnEventListener.getResendInterval();
        }
        return NettyConfig.DEFAULT_RESEND_INTERVAL;
    }

    public MessageSendStatusCallback getSendStatusCallback() {
        return mSendStatusCallback;
    }

    public ImConnectStatusCallback getImConnectStatusCallback() {
        return mImConnectStatusCallback;
    }

    public LoopGroup getLoopGroup() {
        return loopGroup;
    }

    private static void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the pool still sees the shutdown; the caller then
            // continues to its isClosed checks.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 客户端的两个线程池：boss 负责连接/重连（单线程，串行），work 负责心跳等小任务
     */
    public static final class LoopGroup {
        /**
         * One thread, so queued connect attempts never run in parallel.
         */
        private final ExecutorService boss = Executors.newSingleThreadExecutor();
        private final ExecutorService work = Executors.newFixedThreadPool(2);

        public void execBossTask(Runnable task) {
            // Once destroy has run, tasks are dropped here instead of being rejected by the
            // executor.
            if (!boss.isShutdown()) {
                boss.execute(task);
            }
        }

        public void execWorkTask(Runnable task) {
            if (!work.isShutdown()) {
                work.execute(task);
            }
        }

        public void destroy() {
            boss.shutdownNow();
            work.shutdownNow();
        }
    }
}
