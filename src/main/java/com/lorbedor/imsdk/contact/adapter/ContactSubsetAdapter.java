/*
 * Shows a two-level list in which SubsetGroup nodes hold FriendNode children. BaseNodeAdapter
 * flattens expanded groups into rows, getItemType picks the provider by node class, and each
 * provider binds its own row and handles its taps. Tapping a subset row expands or collapses it in
 * place, while tapping a friend row goes to the OnFriendClickListener given at construction.
 * Groups and friends compare by their entity, so a freshly built node can locate the one shown. A
 * header's online count comes from the SubsetEntity, while its total is counted from the group's
 * children.
 */
package com.lorbedor.imsdk.contact.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.SubsetEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.ListScrollManager;

/**
 * The friends tab grouped by subset: each subset is a row that opens and closes, showing its
 * online and total friend counts, with its friends under it.
 */
public class ContactSubsetAdapter extends BaseNodeAdapter {

    /**
     * View type ids; each must equal the getItemViewType of exactly one provider, or getItemType
     * would route rows to the wrong layout.
     */
    public static final int TYPE_SUBSET = 0;
    public static final int TYPE_FRIEND = 1;

    /**
     * Told when a friend row is tapped.
     */
    public interface OnFriendClickListener {
        void onFriendClick(FriendNode node);
    }

    public ContactSubsetAdapter(OnFriendClickListener friendClickListener) {
        super();
        // The subset provider is added as full-span, so header rows take the whole width under a
        // grid layout.
        addFullSpanNodeProvider(new SubsetProvider());
        addNodeProvider(new FriendProvider(friendClickListener));
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        // Any node that is not a SubsetGroup is treated as a friend row.
        return data.get(position) instanceof SubsetGroup ? TYPE_SUBSET : TYPE_FRIEND;
    }

    /**
     * A subset row; its children are the FriendNodes of the subset's friends. Two groups are equal
     * when their subsets are, so a group built from a fresh SubsetEntity finds the one shown.
     */
    public static class SubsetGroup extends BaseExpandNode {
        private final SubsetEntity subset;
        /**
         * Not final, because setChildNode can swap in a new list of friends; the header total
         * follows the new list's size on the next bind.
         */
        private List<BaseNode> childNode;

        public SubsetGroup(SubsetEntity subset) {
            this(subset, new ArrayList<>());
        }

        public SubsetGroup(SubsetEntity subset, List<BaseNode> childNode) {
            this.subset = subset;
            this.childNode = childNode;
            // Groups start collapsed, so only the headers show until one is tapped.
            setExpanded(false);
        }

        public SubsetEntity getSubset() {
            return subset;
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return childNode;
        }

        public void setChildNode(List<BaseNode> childNode) {
            this.childNode = childNode;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            // Only the subset is compared, never the children or the expanded state; two null
            // subsets count as equal.
            return Objects.equals(subset, ((SubsetGroup) o).subset);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(subset);
        }
    }

    /**
     * A friend row under a subset, with the online state worked out when the list was sorted.
     */
    public static class FriendNode extends BaseNode {
        private final ContactEntity contact;
        /**
         * Mutable, so the dot can change without rebuilding the node; equality ignores it.
         */
        private boolean online;

        public FriendNode(ContactEntity contact, boolean online) {
            this.contact = contact;
            this.online = online;
        }

        public ContactEntity getContact() {
            return contact;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            // Null marks a leaf, so friend rows never expand.
            return null;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            // Equal contacts give equal nodes, whatever their online flag.
            return Objects.equals(contact, ((FriendNode) o).contact);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(contact);
        }
    }

    private static class SubsetProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return TYPE_SUBSET;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_contact_subset_group;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            SubsetGroup group = (SubsetGroup) item;
            SubsetEntity subset = group.getSubset();
            // A missing subset or an empty name falls back to the default subset name string.
            String name = subset == null ? null : subset.getUgName();
            if (TextUtils.isEmpty(name)) {
                name = getContext().getString(R.string.contact_subset_default_name);
            }
            helper.setText(R.id.tv_subset_name, name);
            int total = group.getChildNode() == null ? 0 : group.getChildNode().size();
            int online = subset == null ? 0 : subset.getOnlineCount();
            // A subset with 3 friends online out of 5 shows "3/5"; a group with no child list
            // shows a total of 0.
            helper.setText(R.id.tv_subset_count, online + "/" + total);
            // The arrow is at 0 degrees when collapsed and 90 when expanded; it is set on every
            // bind so a reused row never keeps another group's angle.
            helper.getView(R.id.iv_subset_arrow).setRotation(group.isExpanded() ? 90f : 0f);
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data,
                            int position) {
            // position is the header's adapter position; expanding or collapsing inserts or
            // removes its friend rows below it.
            getAdapter().expandOrCollapse(position);
        }
    }

    private static class FriendProvider extends BaseNodeProvider {
        private final OnFriendClickListener listener;

        FriendProvider(OnFriendClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemViewType() {
            return TYPE_FRIEND;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_contact_subset_friend;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            FriendNode node = (FriendNode) item;
            ContactEntity contact = node.getContact();
            helper.setText(R.id.tv_friend_name, contact.getNickNameOrRemark());
            ImageView avatar = helper.getView(R.id.iv_friend_avatar);
            // Disabled friends get the fixed disabled image instead of their own avatar.
            if (contact.isStatusDisabled()) {
                ListScrollManager.getInstance().loadResource(R.drawable.ic_contact_disabled)
                        .circleCrop(true).into(avatar);
            } else {
                ListScrollManager.getInstance().loadAvatar(contact.getAvatar())
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                        .circleCrop(true).into(avatar);
            }
            // Uses the node's online flag, set when the list was sorted, not any state on the
            // contact; disabled friends never show the dot.
            helper.setGone(R.id.iv_friend_online, !node.isOnline() || contact.isStatusDisabled());
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data,
                            int position) {
            // With no listener, friend taps are ignored.
            if (listener != null) {
                listener.onFriendClick((FriendNode) data);
            }
        }
    }
}
