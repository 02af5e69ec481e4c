/*
 * Binds the chat's link bar from a list of LinkItem, whose type field picks between the two fixed
 * entries and real links. convert chooses the label and icon by type and loads a link's icon from
 * its DTO, with an error image as placeholder and fallback. LinkItem's equals and hashCode let
 * list lookups match a link by its tag id rather than by object.
 */
package com.lorbedor.im.chat.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.http.api.ChatLinkGetListApi;

import java.util.List;
import java.util.Objects;

/**
 * The link bar above a chat: the fixed "Chat" item, the settings item for link managers, then
 * the chat's links (name and icon).
 */
public class ChatLinkRvAdapter extends BaseQuickAdapter<ChatLinkRvAdapter.LinkItem, BaseViewHolder> {

    public ChatLinkRvAdapter(List<LinkItem> data) {
        super(R.layout.item_chat_link, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LinkItem item) {
        // Any type other than the two fixed ones is bound as a link.
        switch (item.getType()) {
            case LinkItem.TYPE_DEFAULT:
                helper.setText(R.id.tv_link_name, R.string.chat_link_default);
                helper.setImageResource(R.id.iv_link_icon, R.drawable.icon_chat_translator_open);
                break;
            case LinkItem.TYPE_SETTING:
                helper.setText(R.id.tv_link_name, R.string.chat_link_setting);
                helper.setImageResource(R.id.iv_link_icon, R.drawable.base_ic_more);
                break;
            default:
                ChatLinkGetListApi.ChatLinkDTO link = item.getLink();
                // A link with no DTO or no name shows an empty label instead of failing.
                String name = link == null ? "" : link.getTagName();
                helper.setText(R.id.tv_link_name, name == null ? "" : name);
                unnamed.ListScrollManager.getInstance().load(link == null ? null : link.getTagIcon())
                        .placeholder(R.drawable.error_image_icon)
                        .error(R.drawable.error_image_icon)
                        .into(helper.getView(R.id.iv_link_icon));
                break;
        }
    }

    /**
     * One entry of the link bar. Links are equal when their tag ids are equal, so a saved link
     * replaces its older version; the fixed items are equal by type.
     */
    public static class LinkItem {
        /**
         * Fixed items are built with the int constructor; the DTO constructor always sets
         * TYPE_LINK.
         */
        public static final int TYPE_LINK = 0;
        public static final int TYPE_DEFAULT = 1;
        public static final int TYPE_SETTING = 2;

        private final int type;
        private final ChatLinkGetListApi.ChatLinkDTO link;

        public LinkItem(int type) {
            this.type = type;
            this.link = null;
        }

        public LinkItem(ChatLinkGetListApi.ChatLinkDTO link) {
            this.type = TYPE_LINK;
            this.link = link;
        }

        public int getType() {
            return type;
        }

        public ChatLinkGetListApi.ChatLinkDTO getLink() {
            return link;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LinkItem)) {
                return false;
            }
            LinkItem other = (LinkItem) o;
            if (type != other.type) {
                return false;
            }
            // Fixed items carry no data, so two items of the same fixed type are always equal.
            if (type != TYPE_LINK) {
                return true;
            }
            String id = link == null ? null : link.getTagId();
            String otherId = other.link == null ? null : other.link.getTagId();
            // A link whose tag id is null or empty equals only itself. Two links with tag id 7 are
            // equal even if their names differ.
            return !TextUtils.isEmpty(id) && id.equals(otherId);
        }

        @Override
        public int hashCode() {
            // Matches equals: fixed items hash to their type (1 or 2), and links to their tag id's
            // hash, which is 0 when the id is null.
            return type != TYPE_LINK ? type : Objects.hashCode(link == null ? null : link.getTagId());
        }
    }
}
