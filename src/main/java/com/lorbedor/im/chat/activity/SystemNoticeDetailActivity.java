/*
 * Shows one system notice: its title, body text and at most one image. startDetail puts the three
 * strings into the intent, and initView reads them back and fills the views. The image view is
 * hidden when the images string is null or empty.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.chat.databinding.ActivitySystemNoticeDetailBinding;

import unnamed.ListScrollManager;

public class SystemNoticeDetailActivity extends BaseActivity<ActivitySystemNoticeDetailBinding> {

    public String title;
    public String content;
    public String images;

    public static void startDetail(Context context, String title, String content, String images) {
        Intent intent = new Intent(context, SystemNoticeDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("images", images);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        images = getIntent().getStringExtra("images");

        setTitle(title);
        mBinding.contentTv.setText(content);
        if (TextUtils.isEmpty(images)) {
            mBinding.detailIv.setVisibility(View.GONE);
        } else {
            mBinding.detailIv.setVisibility(View.VISIBLE);

            // The images string holds comma-separated urls and only the first is loaded. For
            // example, "a.png,b.png" shows a.png with 12dp rounded corners.
            String[] pics = images.split(",");
            ListScrollManager.getInstance().load(pics[0]).roundedCorners(ConvertUtils.dp2px(12)).into(mBinding.detailIv);
        }
    }

    @Override
    public void onEvent() {

    }
}
