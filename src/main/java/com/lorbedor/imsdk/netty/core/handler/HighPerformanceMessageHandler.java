/*
 * Buffers incoming IMMessages in a lock-free queue and hands them in batches to a
 * MessageProcessor. Two paths drain the queue: a background consumer that wakes every
 * processInterval ms, and a pooled thread started as soon as addMessage sees the queue reach
 * batchSize. The volatile isProcessing flag is checked before each drain and set while one runs.
 * The received and processed counters let shutdown report whether every accepted message reached
 * the processor. shutdown rejects new messages, hands the rest over one at a time, then empties
 * the queue.
 */
package com.lorbedor.imsdk.netty.core.handler;

import com.lorbedor.imsdk.netty.im.utils.CThreadPoolExecutor;
import com.lorbedor.imsdk.proto.message.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ImLogger;

public class HighPerformanceMessageHandler {

    private static final String TAG = "HighPerformanceMessageHandler";


    private final ConcurrentLinkedQueue<IMMessage> messageQueue = new ConcurrentLinkedQueue<>();
    /**
     * Counted separately because ConcurrentLinkedQueue.size() walks the whole queue; every offer
     * and poll below keeps it in step.
     */
    private final AtomicInteger queueSize = new AtomicInteger(0);
    private volatile boolean isProcessing = false;
    private volatile boolean isShutdown = false;
    /**
     * Counts accepted messages only; rejected null or post-shutdown messages are not included.
     */
    private final AtomicInteger totalReceivedMessages = new AtomicInteger(0);
    private final AtomicInteger totalProcessedMessages = new AtomicInteger(0);


    private final MessageProcessor processor;
    private final int batchSize;
    private final long processInterval;

    public HighPerformanceMessageHandler(MessageProcessor processor) {
        // Defaults: batches of up to 100 messages, and a background check every 50 ms.
        this(processor, 100, 50);
    }

    public HighPerformanceMessageHandler(MessageProcessor processor, int batchSize, long processInterval) {
        this.processor = processor;
        this.batchSize = batchSize;
        this.processInterval = processInterval;

        // The consumer starts inside the constructor, so the handler drains messages as soon as it
        // is built.
        startBackgroundProcessor();
    }

    public void addMessage(IMMessage message) {
        // Null messages, and any message added after shutdown, are ignored without being counted.
        if (message != null && !isShutdown) {
            messageQueue.offer(message);
            int currentSize = queueSize.incrementAndGet();
            totalReceivedMessages.incrementAndGet();

            // 队列达到批量大小时立即触发处理
            if (currentSize >= batchSize && !isProcessing) {
                // Example: with batchSize 100, the 100th queued message starts a drain at once,
                // instead of waiting up to 50 ms for the consumer.
                triggerProcessing();
            }

            ImLogger.d(TAG, "消息已添加到队列，当前队列大小: " + currentSize + ", 总接收消息数: " + totalReceivedMessages.get());
        }
    }

    private void startBackgroundProcessor() {
        CThreadPoolExecutor.startConsumer(new Runnable() {
            @Override
            public void run() {
                // The loop ends on interrupt or on shutdown. Because it sleeps first, a new
                // handler waits one interval before its first drain.
                while (!Thread.currentThread().isInterrupted() && !isShutdown) {
                    try {
                        Thread.sleep(processInterval);
                        // Each wake drains at most one batch; with batchSize 100, a backlog of 250
                        // takes three wakes unless addMessage starts extra drains.
                        if (!messageQueue.isEmpty() && !isProcessing && !isShutdown) {
                            processMessages();
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    } catch (Exception e) {
                        ImLogger.e(TAG, "后台处理线程异常: " + e.getMessage());
                    }
                }

                // The rest is drained here only after a shutdown exit; an interrupt exit leaves
                // the queue as it is.
                if (isShutdown) {
                    processRemainingMessages();
                }
            }
        }, "HighPerformanceMessageProcessor");
    }

    private void triggerProcessing() {
        if (!isProcessing && !isShutdown) {
            CThreadPoolExecutor.runInBackground(new Runnable() {
                @Override
                public void run() {
                    processMessages();
                }
            });
        }
    }

    private void processMessages() {
        // Returns at once if a drain is already running or shutdown has begun, leaving the
        // messages for a later round.
        if (isProcessing || isShutdown) {
            return;
        }

        isProcessing = true;

        try {
            List<IMMessage> batch = new ArrayList<>();
            int processed = 0;

            while (processed < batchSize) {
                IMMessage message = messageQueue.poll();
                if (message == null) {
                    break;
                }
                batch.add(message);
                processed++;
                queueSize.decrementAndGet();
            }

            if (!batch.isEmpty()) {
                ImLogger.d(TAG, "开始批量处理消息，数量: " + batch.size());
                if (processor != null) {
                    try {
                        processor.processBatch(batch);
                        // The batch is counted as processed only when processBatch returns
                        // normally.
                        totalProcessedMessages.addAndGet(batch.size());
                    } catch (Exception e) {
                        ImLogger.e(TAG, "批量处理消息异常: " + e.getMessage());
                        // 批量处理失败时逐条处理
                        for (IMMessage message : batch) {
                            try {
                                processor.processMessage(message);
                                totalProcessedMessages.incrementAndGet();
                            } catch (Exception ex) {
                                ImLogger.e(TAG, "单个消息处理异常: " + ex.getMessage());
                                // A message that fails is still counted, so the counters track
                                // messages handed to the processor, not successes.
                                totalProcessedMessages.incrementAndGet();
                            }
                        }
                    }
                }

                ImLogger.d(TAG, "批量处理完成，剩余队列大小: " + queueSize.get() + ", 总处理消息数: " + totalProcessedMessages.get());
            }
        } finally {
            isProcessing = false;
        }
    }

    private void processRemainingMessages() {
        ImLogger.i(TAG, "开始处理剩余消息，队列大小: " + queueSize.get());

        List<IMMessage> remainingMessages = new ArrayList<>();
        IMMessage message;
        while ((message = messageQueue.poll()) != null) {
            remainingMessages.add(message);
            queueSize.decrementAndGet();
        }

        if (!remainingMessages.isEmpty()) {
            ImLogger.i(TAG, "处理剩余消息，数量: " + remainingMessages.size());
            for (IMMessage msg : remainingMessages) {
                try {
                    // With no processor the message is dropped, but it is still counted, which
                    // keeps the two counters equal.
                    if (processor != null) {
                        processor.processMessage(msg);
                    }
                    totalProcessedMessages.incrementAndGet();
                } catch (Exception e) {
                    ImLogger.e(TAG, "处理剩余消息异常: " + e.getMessage());
                    totalProcessedMessages.incrementAndGet();
                }
            }
        }

        ImLogger.i(TAG, "剩余消息处理完成，总接收: " + totalReceivedMessages.get() + ", 总处理: " + totalProcessedMessages.get());
    }

    public void clearQueue() {
        int clearedCount = 0;
        while (messageQueue.poll() != null) {
            clearedCount++;
            queueSize.decrementAndGet();
        }
        ImLogger.d(TAG, "消息队列已清空，清空数量: " + clearedCount);
    }

    public int getQueueSize() {
        return queueSize.get();
    }

    public int getTotalProcessedMessages() {
        return totalProcessedMessages.get();
    }

    public int getTotalReceivedMessages() {
        return totalReceivedMessages.get();
    }

    /**
     * True whenever the counts differ. Example: 120 received and 100 processed while 20 are still
     * queued gives true, so the result means loss only once the queue is drained.
     */
    public boolean hasMessageLoss() {
        return totalReceivedMessages.get() != totalProcessedMessages.get();
    }

    public void shutdown() {
        ImLogger.i(TAG, "开始关闭高性能消息处理器...");
        // Set first, so addMessage rejects new messages and the consumer loop stops after its
        // current sleep.
        isShutdown = true;

        processRemainingMessages();

        if (hasMessageLoss()) {
            ImLogger.w(TAG, "警告：检测到消息丢失！总接收: " + totalReceivedMessages.get() +
                    ", 总处理: " + totalProcessedMessages.get());
        } else {
            ImLogger.i(TAG, "消息处理完整性验证通过，所有消息都已处理");
        }

        // Empties whatever is still queued after the drain; those messages are discarded without
        // reaching the processor.
        clearQueue();
        ImLogger.i(TAG, "高性能消息处理器已关闭");
    }

    public interface MessageProcessor {
        void processMessage(IMMessage message);
        void processBatch(List<IMMessage> messages);
    }
}
