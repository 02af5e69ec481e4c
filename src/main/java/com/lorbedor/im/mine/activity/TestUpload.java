/*
 * Debug screen with three panels chosen by the intent type: 1 shows media upload with a list, 2
 * shows bulk text sending, and any other value shows video picking. Bulk sending builds a queue of
 * random numbered sentences and sends them one at a time. Each success or error callback updates
 * the atomic counters, rewrites the result text and sends the next queued message. Media picks go
 * through MediaSelectCallback, which calls uploadSelectedMedia, or through VideoSelectCallback.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.oss.UploadManager;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.adapter.TestAdapter;
import com.lorbedor.im.mine.databinding.ActivityTestUploadBinding;
import com.lorbedor.imsdk.netty.im.callback.SendMessageCallback;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.TextMsgContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ImClientManager;
import unnamed.MediaFileUtil;
import unnamed.SdkManager;

/**
 * 测试页面，提供批量随机消息发送、图片/视频上传等调试功能，
 * 并展示发送计数结果。
 */
public class TestUpload extends BaseActivity<ActivityTestUploadBinding> {

    /** 各种名词 */
    private static final String[] nouns = {"狗", "猫", "树", "车", "书", "钱", "房子", "人"};

    /** 各种动词 */
    private static final String[] verbs = {"跑", "跳", "走", "看", "吃", "喝", "玩", "写"};

    /** 各种情感 */
    private static final String[] feelings = {"开心", "难过", "兴奋", "疲惫", "健康", "生病", "快乐", "悲伤"};

    /**
     * Created only for type 1, so it stays null on the other panels.
     */
    private TestAdapter adapter;
    /**
     * 上传文件唯一标识
     */
    private String fileName;
    /**
     * 对方ID
     */
    private String targetId;
    /**
     * 发送消息总数
     */
    private int messageCount;

    /**
     * 成功消息数量
     */
    private AtomicInteger successCount = new AtomicInteger(0);
    /**
     * 失败消息数量
     */
    private AtomicInteger failCount = new AtomicInteger(0);

    /**
     * Messages still to send; sendNext removes them from the front one at a time, and each send
     * click clears and refills the list.
     */
    private List<MsgBean> pendingMessages = new ArrayList<>();

    /**
     * The type extra picks the panel in initView; a missing extra defaults to 1.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, TestUpload.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            mBinding.uploadLayout.setVisibility(View.VISIBLE);
            mBinding.sendMsgLayout.setVisibility(View.GONE);
            mBinding.videoLayout.setVisibility(View.GONE);
            adapter = new TestAdapter(R.layout.item_test_upload);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mBinding.uploadRv.setLayoutManager(layoutManager);
            mBinding.uploadRv.setAdapter(adapter);
        } else if (type == 2) {
            mBinding.uploadLayout.setVisibility(View.GONE);
            mBinding.sendMsgLayout.setVisibility(View.VISIBLE);
            mBinding.videoLayout.setVisibility(View.GONE);
        } else {
            mBinding.uploadLayout.setVisibility(View.GONE);
            mBinding.sendMsgLayout.setVisibility(View.GONE);
            mBinding.videoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEvent() {
        click(mBinding.selectBtn, this::onSelectClick);
        click(mBinding.stopBtn, TestUpload::onStopClick);
        click(mBinding.sendBtn, this::onSendClick);
        click(mBinding.videoBtn, this::onVideoClick);
    }

    /**
     * Registered for targetId after the first send. Both success and error advance the queue, so
     * one failure does not stop the run; onAttached only logs.
     */
    private SendMessageCallback sendCallback = new SendMessageCallback() {
        @Override
        public void onSuccess(MsgBean msg) {
            LogUtils.dTag("TestUpload", "onSuccess: 发送成功" + msg);
            successCount.incrementAndGet();
            refreshResultText();
            sendNext();
        }

        @Override
        public void onAttached(MsgBean msg) {
            LogUtils.dTag("TestUpload", "onSuccess: 保存成功" + msg);
        }

        @Override
        public void onError(MsgBean msg, Throwable throwable) {
            LogUtils.dTag("TestUpload", "onError: 发送失败" + msg);
            failCount.incrementAndGet();
            refreshResultText();
            sendNext();
        }
    };

    /**
     * Takes the head of the queue and passes it to SdkManager.saveAndNotify; an empty queue ends
     * the run. Sending is chained through sendCallback rather than looped, so this class issues
     * the next message only after a result arrives.
     */
    private void sendNext() {
        if (pendingMessages.size() == 0) return;
        MsgBean msgBean = pendingMessages.remove(0);
        if (msgBean != null) {
            SdkManager.getInstance().saveAndNotify(msgBean);
        }
    }

    private void refreshResultText() {
        // The sent count is success plus failure. Example: 10 requested, 6 succeeded and 1 failed
        // shows total 10, sent 7, success 6, fail 1.
        String resultText = String.format("发送的消息总数：%s；\n已发送的消息数量：%s；\n发送成功消息数量：%s；\n发送失败消息数量：%s", messageCount, (successCount.intValue() + failCount.intValue()), successCount, failCount);
        mBinding.resultTv.setText(resultText);
    }

    private void onSelectClick(View view) {
        MediaFileUtil.pick(this, 200L, new MediaSelectCallback(this));
    }

    private static void onStopClick(View view) {
    }

    /**
     * Removes the callback registered for the previous target, resets all counters, then reads the
     * target id, the count and the message type (1 when the group radio is checked, else 0).
     */
    private void onSendClick(View view) {
        if (!TextUtils.isEmpty(targetId)) {
            ImClientManager.getInstance().sendCallbacks.remove(targetId);
        }
        messageCount = 0;
        successCount.set(0);
        failCount.set(0);
        String id = mBinding.idEdt.getText().toString();
        String name = mBinding.numEdt.getText().toString();
        int msgType = mBinding.rg.getCheckedRadioButtonId() == R.id.group_rb ? 1 : 0;
        // targetId is replaced before validation, so invalid input still leaves the old target
        // without its callback.
        targetId = id;
        // Empty or non-numeric count input is ignored, like an empty target.
        try {
            messageCount = Integer.valueOf(name);
        } catch (NumberFormatException e) {
            return;
        }
        // An empty target or a count of zero or less ends here with counters reset and the
        // previous queue left as it was.
        if (TextUtils.isEmpty(targetId) || messageCount <= 0) return;
        /** 生成随机测试消息 */
        pendingMessages.clear();
        for (int i = 0; i < messageCount; i++) {
            // Each sentence is numbered from 1 and holds one random noun, verb and feeling; for
            // example the third message may read "3. 猫 跑 开心。".
            Random random = new Random();
            String noun = nouns[random.nextInt(nouns.length)];
            String verb = verbs[random.nextInt(verbs.length)];
            String feeling = feelings[random.nextInt(feelings.length)];
            String fullSentence = String.format("%s. %s %s %s。", i + 1, noun, verb, feeling);
            TextMsgContent textMsgContent = TextMsgContent.obtain(fullSentence, null);
            MsgBean msgBean = MsgBean.obtainTextMsg(targetId, msgType, textMsgContent);
            pendingMessages.add(msgBean);
        }
        // Only the first message is sent here; the rest follow from sendCallback, which is
        // registered for the target right after.
        sendNext();
        ImClientManager.getInstance().putSendCallback(targetId, sendCallback);
    }

    private void onVideoClick(View view) {
        MediaFileUtil.pick(this, 200L, new VideoSelectCallback(this));
    }

    /**
     * Images are only converted to files; videos are converted and then uploaded, passing 5.
     * fileName comes from the first video and is then reused for every later upload, including
     * those from later picks.
     */
    void uploadSelectedMedia(ArrayList<LocalMedia> result) {
        for (LocalMedia localMedia : result) {
            if (localMedia.getMimeType().contains("image")) {
                MediaFileUtil.toFile(getApplicationContext(), localMedia);
            } else if (localMedia.getMimeType().contains("video")) {
                File file = MediaFileUtil.toFile(getApplicationContext(), localMedia);
                if (TextUtils.isEmpty(fileName)) {
                    fileName = file.getName();
                }
                UploadManager.getInstance().upload(file.getPath(), 5, fileName);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
