/*
 * Shows a sticker mall with two tabs, emoji packages and featured stickers. The tabs are paged by
 * an adapter that receives the chat id from the launch intent. The tab strip is linked to the
 * pager, so tab titles come from the adapter's list. launch and start build the same intent with
 * the chat id.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.AcStickersMallPageAdapter;
import com.lorbedor.im.chat.databinding.ActivityStickersMallBinding;

import java.util.Arrays;

public class StickersMallActivity extends BaseActivity<ActivityStickersMallBinding> {

    public String chatId;
    public AcStickersMallPageAdapter pagerAdapter;

    @Override
    public void initView() {
        setTitle(getString(R.string.chat_stickers_mall));
        chatId = getIntent().getStringExtra("chatId");
        String[] tabNames = new String[] {StringUtils.getString(R.string.chat_emoji_package),StringUtils.getString(R.string.chat_stickers_featured)};
        // The tab names are passed in display order, so the emoji-package page comes first.
        pagerAdapter = new AcStickersMallPageAdapter(getSupportFragmentManager(), Arrays.asList(tabNames),chatId);
        mBinding.vp.setAdapter(pagerAdapter);
        mBinding.tb.setupWithViewPager(mBinding.vp);

    }

    /**
     * Starts the same screen as start(), with the same single extra.
     */
    public static void launch(Context context, String chatId) {
        Intent intent = new Intent(context, StickersMallActivity.class);
        intent.putExtra("chatId", chatId);
        context.startActivity(intent);
    }

    @Override
    public void onEvent() {

    }

    /** Opens the sticker mall from a chat; stickers chosen here are sent to chatId. */
    public static void start(Context context, String chatId) {
        Intent intent = new Intent(context, StickersMallActivity.class);
        intent.putExtra("chatId", chatId);
        context.startActivity(intent);
    }
}
