/*
 * Supplies the pages of a ViewPager2 for a chat's red packet tabs, with one page per tab.
 * Positions 0 and 1 are public fragments created with modes 2 and 3, and every later position is a
 * private fragment for the chat. Each fragment is created on first request and then cached by
 * position.
 */
package com.lorbedor.redpack.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorbedor.redpack.fragment.EnvelopeGroupPrivateFragment;
import com.lorbedor.redpack.fragment.EnvelopeGroupPublicFragment;

/**
 * @desc 根据标签加载fragment
 */
public class GroupEnvelopeAdapter extends FragmentStateAdapter {

    /**
     * Has one slot per tab and is filled on demand; only the tab count is kept, not the tab texts.
     */
    public Fragment[] fragments;

    public String chatId, chatType;

    public GroupEnvelopeAdapter(@NonNull FragmentActivity fragmentActivity,String[] tabs,String chatId,String chatType) {
        super(fragmentActivity);
        fragments = new Fragment[tabs.length];
        this.chatId = chatId;
        this.chatType = chatType;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the cached instance when the position was already created.
        if (fragments[position] == null) {
            if (position == 0) {
                fragments[position] = EnvelopeGroupPublicFragment.newInstance(2,chatId, chatType);
            }else if(position == 1) {
                fragments[position] = EnvelopeGroupPublicFragment.newInstance(3,chatId, chatType);
            }else {
                // Any position from 2 up gets a private fragment, so with three tabs only position
                // 2 does.
                fragments[position] = EnvelopeGroupPrivateFragment.newInstance(chatId);
            }
        }
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        // The page count equals the tabs array length passed to the constructor.
        return fragments == null ? 0 : fragments.length;
    }
}
