/*
 * Supplies the pages of a ViewPager2 that lists group applications, one page per title. Each
 * page's list fragment is built for the given group the first time it is requested and then kept
 * in an array.
 */
package com.lorbedor.im.chat.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorbedor.im.chat.fragment.GroupApplyListFragment;

public class GroupAidPageAdapter extends FragmentStateAdapter {
    public Fragment[] fragments;
    public String groupId;

    public GroupAidPageAdapter(@NonNull FragmentActivity fragmentActivity, String[] titles, String groupId) {
        super(fragmentActivity);
        // Only the number of titles is used, and it sets the page count.
        this.fragments = new Fragment[titles.length];
        this.groupId = groupId;
    }


    // Fragments are created lazily; the first page uses list type 1, all others type 2
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A cached fragment is returned on later requests for the same position, so each page is
        // built at most once per adapter.
        if (this.fragments[position] == null) {
            int i = position == 0 ? 1 : 2;
            this.fragments[position] = GroupApplyListFragment.newInstance(groupId,i);
        }
        return this.fragments[position];
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : this.fragments.length;
    }
}
