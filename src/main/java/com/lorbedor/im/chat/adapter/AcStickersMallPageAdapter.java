/*
 * Supplies the sticker store's tab pages: one StickersMallFragment per title, each given its mall
 * type and the chat it sends to.
 */
package com.lorbedor.im.chat.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorbedor.im.chat.fragment.StickersMallFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker store's two tabs: sticker packs first (mall type 2), then single featured stickers
 * (mall type 1), titled in that order.
 */
public class AcStickersMallPageAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final String chatId;

    public AcStickersMallPageAdapter(@NonNull FragmentManager fm, List<String> titles, String chatId) {
        // Only the visible page is resumed; the pages beside it are created but not resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The titles are copied, so later changes to the caller's list cannot change the page
        // count. Null gives no pages.
        this.titles = titles == null ? new ArrayList<>() : new ArrayList<>(titles);
        this.chatId = chatId;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only position 0 gets type 2; every later position gets type 1.
        return StickersMallFragment.newInstance(position == 0 ? 2 : 1, chatId);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
