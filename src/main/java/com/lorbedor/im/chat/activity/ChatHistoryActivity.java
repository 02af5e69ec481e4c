/*
 * Shows a chat's history as tabbed pages. Two static starters put the chat id, avatar and flags
 * into the intent, and initView reads them back, with missing flags read as false. It passes them
 * with tab titles from a string array to PageAdapter, whose pages fill a ViewPager linked to the
 * tab bar.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.PageAdapter;
import com.lorbedor.im.chat.databinding.ActivityChatHistoryBinding;

import java.util.Arrays;

/**
 * 聊天记录
 */
public class ChatHistoryActivity extends BaseActivity<ActivityChatHistoryBinding> {
    public PageAdapter pageAdapter;

    public String chatId;
    public String avatar;
    public boolean isGroupHistory;
    public boolean isContactDisabled;
    public boolean isFileHelperHistory;
    public boolean isCloseSearchUser; // 关闭群成员搜索

    /**
     * 返回
     */
    private void onBackClick(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * 文件传输助手
     */
    public static void startFileHelperHistory(Context context, String chatId, String avatar, boolean isFileHelper) {
        // Only the file-helper flag is set here, so the group, contact-disabled and close-search
        // flags read as false.
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("avatar", avatar);
        intent.putExtra("isFileHelperHistory", isFileHelper);
        context.startActivity(intent);
    }

    /**
     * 群聊/单聊
     */
    public static void startGroupHistory(Context context, String chatId,
                                         String avatar, boolean isGroup,
                                         boolean isContactDisabled, boolean isCloseSearchUser) {
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("avatar", avatar);
        // The isGroup argument is stored under the isGroupHistory key that initView reads.
        intent.putExtra("isGroupHistory", isGroup);
        intent.putExtra("isContactDisabled", isContactDisabled);
        intent.putExtra("isCloseSearchUser", isCloseSearchUser);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.chat_history_title));


        chatId = getIntent().getStringExtra("chatId");
        avatar = getIntent().getStringExtra("avatar");

        isGroupHistory = getIntent().getBooleanExtra("isGroupHistory", false);
        isContactDisabled = getIntent().getBooleanExtra("isContactDisabled", false);
        isFileHelperHistory = getIntent().getBooleanExtra("isFileHelperHistory", false);
        isCloseSearchUser = getIntent().getBooleanExtra("isCloseSearchUser", false);

        // The number of tab titles in this array is what PageAdapter receives as its titles.
        String[] tabTitles = getResources().getStringArray(R.array.chat_history_tab);
        pageAdapter = new PageAdapter(getSupportFragmentManager(),
                Arrays.asList(tabTitles), chatId, avatar,
                isGroupHistory, isContactDisabled, isFileHelperHistory, isCloseSearchUser);
        mBinding.chatHistoryVp.setAdapter(pageAdapter);
        // setupWithViewPager makes tabs from the adapter's page titles and keeps tab and page
        // selection in step.
        mBinding.chatHistoryTab.setupWithViewPager(mBinding.chatHistoryVp);
    }

    @Override
    public void onEvent() {
        // mIvLeftBack is the back icon from BaseActivity, not a view from this binding.
        click(mIvLeftBack, this::onBackClick);// 返回
    }
}
