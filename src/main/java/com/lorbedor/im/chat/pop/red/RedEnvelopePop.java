package com.lorbedor.im.chat.pop.red;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.api.RedPacketReceiveApi;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.RedPackMsgContent;
import com.lorbedor.redpack.activity.EnvelopeDetailActivity;
import com.lxj.xpopup.core.CenterPopupView;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpExceptionHandler;
import unnamed.HttpRequestHelper;
import unnamed.ListScrollManager;
import unnamed.RedPacketCacheManager;

/**
 * The red envelope shown when a red packet message is tapped: sender and blessing, and an "open"
 * button while the packet can still be taken (status 1). Opening takes a share on the server,
 * tells the listener, and shows the packet's details; a finished packet only offers the details.
 */
public class RedEnvelopePop extends CenterPopupView {
    /** The packet still has shares to take. */
    public static final int STATUS_AVAILABLE = 1;

    /**
     * Told once the user has taken a share of the packet.
     */
    public interface RedEnvelopeOpenListener {
        void onOpened();
    }

    private final int status;
    private final MsgBean msg;
    private final boolean isGroup;
    private final RedEnvelopeOpenListener listener;
    private boolean opening;

    public RedEnvelopePop(@NonNull Context context, int status, MsgBean msg, boolean isGroup,
                          RedEnvelopeOpenListener listener) {
        super(context);
        this.status = status;
        this.msg = msg;
        this.isGroup = isGroup;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_red_envelope;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RedPackMsgContent content = msg == null ? null : msg.getRedPackMsgContent();
        ImageView avatar = findViewById(R.id.iv_avatar);
        TextView name = findViewById(R.id.tv_name);
        TextView remark = findViewById(R.id.tv_remark);
        TextView state = findViewById(R.id.tv_state);
        View open = findViewById(R.id.bt_open);
        View detail = findViewById(R.id.tv_detail);

        ListScrollManager.getInstance().load(msg == null ? null : msg.getFromAvatar()).circle(true)
                .placeholder(R.mipmap.default_avatar).into(avatar);
        String sender = content != null && !TextUtils.isEmpty(content.getSendUserName())
                ? content.getSendUserName() : (msg == null ? "" : msg.getFromRealName());
        name.setText(getContext().getString(R.string.chat2_red_envelope_from, sender == null ? "" : sender));
        remark.setText(content == null || TextUtils.isEmpty(content.getRemark())
                ? getContext().getString(R.string.chat2_red_envelope_default_remark) : content.getRemark());

        boolean available = status == STATUS_AVAILABLE;
        open.setVisibility(available ? View.VISIBLE : View.GONE);
        state.setVisibility(available ? View.GONE : View.VISIBLE);
        state.setText(R.string.chat2_red_envelope_finished);
        // Only a group packet has other people's shares to look at.
        detail.setVisibility(isGroup || !available ? View.VISIBLE : View.GONE);

        open.setOnClickListener(v -> openPacket(content));
        detail.setOnClickListener(v -> showDetail(content));
        findViewById(R.id.bt_close).setOnClickListener(v -> dismiss());
    }

    private void openPacket(RedPackMsgContent content) {
        if (opening || content == null || TextUtils.isEmpty(content.getRedId())) {
            return;
        }
        opening = true;
        String userUid = AppConfig.getInstance().getUserInfo() == null ? "" : AppConfig.getInstance().getUserInfo().getUserUid();
        HttpRequestHelper.requestAsync(new RedPacketReceiveApi().setRedPacketId(content.getRedId()).setUserUid(userUid),
                new HttpCallback<HttpData<JsonElement>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        opening = false;
                        HttpExceptionHandler.resolveException(e);
                    }

                    @Override
                    public void onSucceed(HttpData<JsonElement> result) {
                        opening = false;
                        RedPacketCacheManager.getInstance().getStore().remove(content.getRedId());
                        if (listener != null) {
                            listener.onOpened();
                        }
                        showDetail(content);
                    }
                });
    }

    private void showDetail(RedPackMsgContent content) {
        dismiss();
        if (content != null && !TextUtils.isEmpty(content.getRedId())) {
            EnvelopeDetailActivity.start(getContext(), content.getRedId());
        }
    }
}
