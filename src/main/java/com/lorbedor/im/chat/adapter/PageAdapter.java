/*
 * Supplies the chat history pager with one page per title. The page count and tab labels come from
 * a private copy of the titles. getItem builds a new MediaMsgHistoryFragment from the chat id, the
 * group flag and the search flag for any position.
 */
package com.lorbedor.im.chat.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorbedor.im.chat.fragment.MediaMsgHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the chat history screen, one per tab title. The history pages available are the photo
 * and video page, so every title opens a MediaMsgHistoryFragment for the chat.
 */
public class PageAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final String chatId;
    private final boolean isGroupHistory;
    private final boolean isCloseSearchUser;

    public PageAdapter(@NonNull FragmentManager fm, List<String> titles, String chatId, String avatar,
                       boolean isGroupHistory, boolean isContactDisabled, boolean isFileHelperHistory,
                       boolean isCloseSearchUser) {
        // With this behaviour only the page on screen is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Copied so the page count cannot change behind the pager; a null list gives zero pages.
        this.titles = titles == null ? new ArrayList<>() : new ArrayList<>(titles);
        this.chatId = chatId;
        this.isGroupHistory = isGroupHistory;
        this.isCloseSearchUser = isCloseSearchUser;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position is not used, so every tab gets the same kind of page with the same
        // arguments. FragmentPagerAdapter calls this only when it has no fragment for the position
        // in the manager yet.
        return MediaMsgHistoryFragment.newInstance(chatId, isGroupHistory, isCloseSearchUser);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws for a position outside the copied titles; the pager asks only for positions below
        // getCount.
        return titles.get(position);
    }
}
