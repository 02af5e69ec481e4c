/*
 * Reacts to Netty idle-state events on the client channel. A read-idle event makes the client
 * reset its connection. A write-idle event queues a HeartbeatTask on the client's work loop, and
 * that task sends a ping. When the SDK config enables dynamic heartbeats, a second work task waits
 * briefly and then asks the client to re-add its heartbeat handler. The HeartbeatTask is created
 * once per handler and keeps the first context it was given.
 */
package com.lorbedor.imsdk.netty.core.handler;

import com.lorbedor.imsdk.netty.core.client.NettyTcpClient;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMPingMessage;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http2.Http2Exception;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import javax.net.ssl.SSLHandshakeException;

import unnamed.ImLogger;
import unnamed.SdkManager;

public class HeartbeatHandler extends ChannelInboundHandlerAdapter {

    private NettyTcpClient imsClient;

    private HeartbeatTask heartbeatTask;

    public HeartbeatHandler(NettyTcpClient imsClient) {
        this.imsClient = imsClient;
    }

    /**
     * Returns false when reading the SDK config throws, so a config failure only skips the re-add
     * step and idle handling still runs.
     */
    private boolean isDynamicHeartbeatEnabled() {
        try {
            return SdkManager.getInstance().getConfig().isDynamicHeartbeatEnabled();
        } catch (Exception e) {
            ImLogger.w("HeartbeatHandler", "检查动态心跳状态时出错: " + e.getMessage());
            return false;
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // The event is passed on first, so later handlers still see every user event, idle or not.
        super.userEventTriggered(ctx, evt);
        if (evt instanceof IdleStateEvent) {
            IdleState idleState = ((IdleStateEvent) evt).state();
            ImLogger.d("HeartbeatHandler", "收到空闲状态事件: " + idleState + ", 线程: " + Thread.currentThread().getName());
            switch (idleState) {
                case READER_IDLE:
                    ImLogger.w("HeartbeatHandler", "超过" + imsClient.getIdleCount() + "个心跳间隔未收到服务端响应，触发重连");
                    // Read idle means nothing arrived within the read timeout; the log states that
                    // timeout as the client's idle count of heartbeat intervals.
                    imsClient.resetConnect(false);
                    break;
                case WRITER_IDLE:
                    ImLogger.d("HeartbeatHandler", "触发写空闲，准备发送心跳");
                    // Lazy creation: the task captures this first ctx, and every later write-idle
                    // event reuses it.
                    if (heartbeatTask == null) {
                        heartbeatTask = new HeartbeatTask(ctx);
                    }
                    // The ping is sent from the client's work loop, not from the Netty thread that
                    // delivered the idle event.
                    imsClient.getLoopGroup().execWorkTask(heartbeatTask);

                    if (isDynamicHeartbeatEnabled() ){
                        ImLogger.d("HeartbeatHandler", "启用了动态心跳间隔，将在心跳发送后重新设置处理器");
                        // This is a separate task so the 100 ms sleep blocks a work thread and not
                        // the I/O thread; the wait gives the queued ping time to go out first.
                        imsClient.getLoopGroup().execWorkTask(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 稍等片刻，让心跳先发出去
                                    Thread.sleep(100);
                                    imsClient.addHeartbeatHandler();
                                } catch (InterruptedException e) {
                                    ImLogger.e("HeartbeatHandler", "重新添加心跳处理器时被中断: " + e.getMessage());
                                }
                            }
                        });
                    }
                    break;
                // Both-idle is only logged; recovery is left to the read-idle branch.
                case ALL_IDLE:
                    ImLogger.w("HeartbeatHandler", "读写都空闲，可能网络有问题");
                    break;
                default:
                //do nothing
            }
        }
    }

    public class HeartbeatTask implements Runnable {

        private ChannelHandlerContext ctx;

        public HeartbeatTask(ChannelHandlerContext ctx) {
            this.ctx = ctx;
        }

        @Override
        public void run() {
            // This is checked when the task runs, because it runs later on another thread and the
            // channel may have closed in between.
            if (ctx.channel().isActive()) {
                IMPingMessage imMessage = imsClient.getHeartbeatMessage();
                // A null ping message skips this round; the next write-idle event tries again.
                if (imMessage == null) {
                    ImLogger.w("HeartbeatTask", "心跳消息为空，跳过发送");
                    return;
                }
                IMMessage pingIMMessage = IMMessage.newBuilder().setDataType(IMMessage.DataType.IMPingMessage).setPingMessage(imMessage).build();
                ImLogger.i("HeartbeatTask", "发送心跳消息，当前心跳间隔为：" + imsClient.getHeartbeatInterval() + "ms");
                ImLogger.d("HeartbeatTask", "心跳消息内容: " + pingIMMessage);
                imsClient.sendMsg(pingIMMessage, false);
            } else {
                ImLogger.w("HeartbeatTask", "通道已不活跃，跳过心跳发送");
            }
        }
    }
}
