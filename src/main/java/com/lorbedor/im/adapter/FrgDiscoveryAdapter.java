/*
 * Shows discovery entries as rows in the item_frg_discovery layout, each with an icon loaded from
 * the entry's icon URL and the entry's name as text.
 */
package com.lorbedor.im.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.quickweb.DiscoveryEntity;

import unnamed.ListScrollManager;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

public class FrgDiscoveryAdapter extends BaseQuickAdapter<DiscoveryEntity, BaseViewHolder>{

    public FrgDiscoveryAdapter(){
        super(R.layout.item_frg_discovery);
    }
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, DiscoveryEntity discoveryEntity) {
        // The same default drawable serves as placeholder and error image, so a slow or failed
        // load still leaves an icon in place.
        ListScrollManager.getInstance().load(discoveryEntity.getDiscoverIcon())
                .placeholder(R.drawable.ic_discovery_default)
                .error(R.drawable.ic_discovery_default)
                .into(baseViewHolder.getView(R.id.iv_icon));
        baseViewHolder.setText(R.id.tv_content,discoveryEntity.getDiscoverName());
    }
}
