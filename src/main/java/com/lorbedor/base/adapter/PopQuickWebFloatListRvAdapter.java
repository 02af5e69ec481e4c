/*
 * Binds QuickWebEntity items to rows of a floating list, each showing the entry's name and
 * picture.
 */
package com.lorbedor.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.R;
import com.lorbedor.base.quickweb.QuickWebEntity;
import com.lorbedor.base.view.roundedimageview.RoundedImageView;

import unnamed.ListScrollManager;

public class PopQuickWebFloatListRvAdapter extends BaseQuickAdapter<QuickWebEntity, BaseViewHolder> {
    public PopQuickWebFloatListRvAdapter() {
        super(R.layout.item_pop_float_quick_web_list_rv);
    }

    @Override
    public void convert(BaseViewHolder helper, QuickWebEntity item) {
        helper.setText(R.id.tv, item.getQaName());

        RoundedImageView cardView = helper.findView(R.id.iv);
        // Clearing the old bitmap first keeps a recycled row from showing the previous entry's
        // picture while the new one loads.
        cardView.setImageBitmap(null);
        // The same default drawable stands in while loading and on failure, and the memory cache
        // is skipped for these pictures.
        ListScrollManager.getInstance().load(item.getQaAppPic())
                .placeholder(R.drawable.ic_discovery_default)
                .error(R.drawable.ic_discovery_default)
                .skipMemoryCache(true)
                .into(cardView);
    }
}
