/*
 * Binds a group search hit: the group name with the keyword highlighted, and the group avatar
 * loaded as a circle with the default avatar as placeholder and error image. The caller sets
 * keyword directly on the public field.
 */
package com.lorbedor.imsdk.contact.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.model.GroupEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.ListScrollManager;
import unnamed.SearchHighlighter;

public class SearchGroupAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {
    public String keyword;

    protected SearchGroupAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupEntity item) {
        helper.setText(R.id.tv_search_name, SearchHighlighter.highlight(getContext(), item.getGroupName(), keyword));

        CircleImageView view = helper.findView(R.id.im_search_head);
        // Clears the recycled holder's old bitmap so that a stale avatar does not show while the
        // new one loads.
        view.setImageBitmap(null);

        ListScrollManager.getInstance().load(item.getGroupAvatar())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .circleCrop(true).into(view);
    }
}
