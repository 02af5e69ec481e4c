/*
 * Shows one group notice, fetched by chat id and notice id, and lets members with a nonzero group
 * role edit or delete it. initView reads the launch extras, sets up the views, then calls
 * loadNotice, whose SDK callback stores the result in notice before fillViews renders it.
 * fillViews shows blank fields when notice is null. Edit and delete do nothing until a notice has
 * loaded. A successful delete posts true on the updateGroupNotice bus channel, which
 * GroupNoticeListActivity observes to refresh its list, and then closes this screen.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.databinding.ActivityGroupNoticeDetailBinding;
import com.lorbedor.imsdk.db.greendao.GroupEntity;

import java.text.SimpleDateFormat;

import unnamed.GroupNoticeCallback;
import unnamed.ErrorCodeMapper;
import unnamed.JsonUtil;
import unnamed.DensityUtil;
import unnamed.ListScrollManager;
import unnamed.NoticeFormatter;
import unnamed.ResultCallback;
import unnamed.SdkManager;
import unnamed.ToastHelper;
import unnamed.LiveDataBus;

public class GroupNoticeDetailActivity extends BaseActivity<ActivityGroupNoticeDetailBinding> {

    private String chatId;
    private String noticeId;
    private int groupRole;
    private boolean canManage;
    /**
     * Stays null until loadNotice succeeds; openEditor and deleteNotice return early while it is
     * null.
     */
    private GroupEntity.GroupNoticeDTO notice;
    private boolean isRtl;

    /**
     * The extra keys written here must match the ones initView reads back.
     */
    public static void start(Context context, String chatId, String noticeId, int role) {
        Intent intent = new Intent(context, GroupNoticeDetailActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("noticeId", noticeId);
        intent.putExtra("groupRole", role);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        this.chatId = getIntent().getStringExtra("chatId");
        this.noticeId = getIntent().getStringExtra("noticeId");
        this.groupRole = getIntent().getIntExtra("groupRole", 0);
        // A missing groupRole extra defaults to 0, which gives no manage rights, so only a nonzero
        // role shows the modify and delete buttons.
        this.canManage = this.groupRole != 0;
        setupViews();
        loadNotice();
    }

    @Override
    public void onEvent() {
        click(this.mBinding.btModify, view -> openEditor());
        click(this.mBinding.btDelete, view -> deleteNotice());
    }

    private void setupViews() {
        setTitle(getString(R.string.group_notice));
        // INVISIBLE rather than GONE keeps the buttons' space in the layout for members who cannot
        // manage.
        this.mBinding.btModify.setVisibility(this.canManage ? View.VISIBLE : View.INVISIBLE);
        this.mBinding.btDelete.setVisibility(this.canManage ? View.VISIBLE : View.INVISIBLE);
        // Picks the mirrored pinned-badge background for right-to-left layouts.
        this.isRtl = DensityUtil.isRtl(this);
        if (this.isRtl) {
            this.mBinding.tvTop.setBackgroundResource(R.drawable.bg_item_ac_group_notice_list_rv_top_rtl);
        } else {
            this.mBinding.tvTop.setBackgroundResource(R.drawable.bg_item_ac_group_notice_list_rv_top);
        }
    }

    private void loadNotice() {
        showLoadingDialog("");
        SdkManager.getInstance().getGroupNotice(this.chatId, this.noticeId, new GroupNoticeCallback() {
            @Override
            public void onSuccess(GroupEntity.GroupNoticeDTO data) {
                hideDialog();
                GroupNoticeDetailActivity.this.notice = data;
                fillViews();
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                // Views are still filled on failure, so with notice still null the name and time
                // go blank and the pinned badge is hidden.
                fillViews();
                ToastHelper.show(ErrorCodeMapper.getInstance().getMessage(code, msg));
            }
        });
    }

    private void fillViews() {
        this.mBinding.tvName.setText(this.notice == null ? "" : this.notice.getNoticeCreateNickName());
        this.mBinding.tvContent.setText(NoticeFormatter.formatContent(this.notice));
        // Create time is treated as epoch milliseconds and rendered in the yyyy/MM/dd HH:mm:ss
        // pattern.
        this.mBinding.tvTime.setText(this.notice == null ? "" : TimeUtils.millis2String(this.notice.getCreateTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")));
        // The pinned badge shows only when topStatus is exactly 1; any other value, or no notice,
        // hides it with GONE.
        this.mBinding.tvTop.setVisibility(this.notice != null && this.notice.getTopStatus() == 1 ? View.VISIBLE : View.GONE);
        // With no notice an empty URL is passed; default_avatar is both the placeholder and the
        // error image, cropped to a circle.
        ListScrollManager.getInstance().loadImage(this.notice != null ? this.notice.getUserHeader() : "")
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .circleCrop(true)
                .into(this.mBinding.ivAvatar);
    }

    private void deleteNotice() {
        if (this.notice == null) {
            return;
        }
        showLoadingDialog("");
        // Deletes by the noticeId from the launch extras rather than by the loaded notice's own
        // id.
        SdkManager.getInstance().deleteGroupNotice(this.chatId, this.noticeId, new ResultCallback() {
            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                ToastHelper.show(ErrorCodeMapper.getInstance().getMessage(code, msg));
            }

            @Override
            public void onSuccess() {
                hideDialog();
                ToastHelper.show(getString(R.string.publish_delete_success));
                // Posting before finish() lets the list screen's observer refresh while this
                // screen closes.
                LiveDataBus.get().with("updateGroupNotice").setValue(true);
                finish();
            }
        });
    }

    private void openEditor() {
        if (this.notice == null) {
            return;
        }
        String id = this.notice.getNoticeId();
        // The editor receives the loaded notice serialized with Gson, plus its id, the same way
        // the list screen opens it.
        String json = JsonUtil.getGson().toJson(this.notice);
        GroupNoticeActivity.launch(this, this.chatId, this.groupRole, json, id);
    }
}
