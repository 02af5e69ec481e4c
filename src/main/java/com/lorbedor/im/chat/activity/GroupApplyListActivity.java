/*
 * Shows group notices or applications in tabs backed by a ViewPager. start opens the screen
 * without a group id, and startWithGroupId opens it with one; a non-empty id switches the title.
 * The same string array supplies both the adapter's pages and the tab labels. A selection listener
 * bolds the chosen tab and un-bolds the one it replaced.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.GroupAidPageAdapter;
import com.lorbedor.im.chat.databinding.ActivityGroupAidBinding;

public class GroupApplyListActivity extends BaseActivity<ActivityGroupAidBinding> {
    /**
     * This is null when the screen is opened through start(), and it is passed to the page adapter
     * as it is.
     */
    public String groupId;
    public GroupAidPageAdapter pageAdapter;

    @Override
    public void onEvent() {
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, GroupApplyListActivity.class));
    }

    public static void startWithGroupId(Context context, String groupId) {
        Intent intent = new Intent(context, GroupApplyListActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        this.groupId = getIntent().getStringExtra("groupId");
        setTitle(getString(R.string.group_notice_title));
        // Both null and an empty string keep the notice title.
        if (!TextUtils.isEmpty(this.groupId)) {
            setTitle(getString(R.string.group_apply_list_title));
        }
        final String[] tabTitles = getResources().getStringArray(R.array.group_aid_tab);
        this.pageAdapter = new GroupAidPageAdapter(this, tabTitles, this.groupId);
        mBinding.groupAidVp.setAdapter(this.pageAdapter);
        // Tab labels and adapter pages use the same array, so each position has a label.
        new TabLayoutMediator(mBinding.groupAidTab, mBinding.groupAidVp, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabTitles[position]);
            }
        }).attach();
        mBinding.groupAidTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                GroupApplyListActivity.this.applyTabBold(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                GroupApplyListActivity.this.applyTabBold(tab, false);
            }
        });
        // The tab array must have at least one entry, or both this index and getTabAt(0) fail.
        String firstTitle = tabTitles[0];
        SpannableString spannableString = new SpannableString(firstTitle);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, firstTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mBinding.groupAidTab.getTabAt(0).setText(spannableString);
    }

    public final void applyTabBold(TabLayout.Tab tab, boolean bold) {
        // The span is rebuilt from the plain trimmed text, so any earlier style on the label is
        // dropped before the new one is applied.
        String text = tab.getText().toString().trim();
        SpannableString spannableString = new SpannableString(text);
        // Typeface.NORMAL removes the bold style.
        spannableString.setSpan(new StyleSpan(bold ? Typeface.BOLD : Typeface.NORMAL), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tab.setText(spannableString);
    }
}
