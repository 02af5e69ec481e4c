/*
 * Binds friend rows. For each row, convert compares the item's word with the previous row's word
 * to decide whether the index letter header shows. It then loads either the fixed disabled image
 * or the friend's avatar, and hides the online dot and role label for disabled friends. The role
 * name's language comes from languageType, which resetState caches, so resetState has to run after
 * the language setting changes and before rows are redrawn; convert never re-reads the setting
 * itself.
 */
package com.lorbedor.imsdk.contact.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.model.ContactEntity;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.ConfigManager;
import unnamed.ListScrollManager;

/**
 * The friends list: rows sorted by index letter, the first row of each letter showing the letter
 * above it; disabled friends last under "#" with the fixed disabled name and avatar.
 */
public class ContactAdapter extends BaseQuickAdapter<ContactEntity, BaseViewHolder> {

    /**
     * Cached language setting read by roleNameOf; it stays stale until resetState runs again.
     */
    private int languageType;

    public ContactAdapter(int layoutResId, @Nullable List<ContactEntity> data) {
        super(layoutResId, data);
        resetState();
    }

    /**
     * Re-reads what the rows depend on besides the data (the display language of role names);
     * called before the list is redrawn with new data.
     */
    public void resetState() {
        languageType = ConfigManager.getInstance().getLanguageType();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContactEntity item) {
        // A position of 0 or below, meaning the first row or an item not found in the data, is
        // treated as the start of a letter, so the header shows.
        int position = getItemPosition(item);
        String word = item.getWord();
        // Rows with words A, A, B: the second A matches the row before it and hides the header,
        // while B differs and shows it. Objects.equals treats two null words as equal, so
        // consecutive rows with no word share a single "#" header.
        boolean firstOfWord = position <= 0
                || !Objects.equals(word, getData().get(position - 1).getWord());
        helper.setGone(R.id.tv_contact_word, !firstOfWord);
        // The header text is set even when hidden, so a reused row never keeps another letter.
        helper.setText(R.id.tv_contact_word, TextUtils.isEmpty(word) ? "#" : word);

        helper.setText(R.id.tv_contact_name, item.getNickNameOrRemark());
        ImageView avatar = helper.getView(R.id.iv_contact_avatar);
        if (item.isStatusDisabled()) {
            ListScrollManager.getInstance().loadResource(R.drawable.ic_contact_disabled)
                    .circleCrop(true).into(avatar);
        } else {
            ListScrollManager.getInstance().loadAvatar(item.getAvatar())
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .circleCrop(true).into(avatar);
        }
        // The dot is hidden for offline friends and for disabled ones, whatever their online
        // state.
        helper.setGone(R.id.iv_contact_online, !item.isOnline() || item.isStatusDisabled());

        String roleName = roleNameOf(item);
        // The role text is still set below while hidden, so a reused row never carries over the
        // previous friend's role.
        helper.setGone(R.id.tv_contact_role, TextUtils.isEmpty(roleName) || item.isStatusDisabled());
        helper.setText(R.id.tv_contact_role, roleName);
    }

    /**
     * Language type 1 or 2 (Chinese) shows the Chinese role name, 0 follows the device locale,
     * any other the English name.
     */
    private String roleNameOf(ContactEntity item) {
        if (languageType == 1 || languageType == 2) {
            return item.getRoleName();
        } else if (languageType == 0) {
            // With languageType 0 the device locale decides: a language code of "zh" gives the
            // Chinese name, and anything else, "en" for example, gives the English one.
            return "zh".equals(Locale.getDefault().getLanguage()) ? item.getRoleName() : item.getRoleNameEn();
        }
        return item.getRoleNameEn();
    }
}
