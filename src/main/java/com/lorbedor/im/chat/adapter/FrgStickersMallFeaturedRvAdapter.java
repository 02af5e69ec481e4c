/*
 * Binds sticker entries to grid cells that show a rounded thumbnail and, unless names are hidden,
 * the sticker name.
 */
package com.lorbedor.im.chat.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.bean.StickersBean;

import org.jetbrains.annotations.NotNull;

import unnamed.ListScrollManager;

public class FrgStickersMallFeaturedRvAdapter extends BaseQuickAdapter<StickersBean, BaseViewHolder> {
    /**
     * False by default, so the no-argument constructor shows names; true removes the name view
     * from the layout.
     */
    public boolean hideName;

    public FrgStickersMallFeaturedRvAdapter() {
        super(R.layout.item_frg_stickers_rv);
    }

    public FrgStickersMallFeaturedRvAdapter(boolean hideName) {
        super(R.layout.item_frg_stickers_rv);
        this.hideName = hideName;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, StickersBean item) {
        ImageView imageView = helper.getView(R.id.iv);
        // Clearing the bitmap first stops a recycled cell from showing the previous sticker while
        // the new thumbnail loads.
        imageView.setImageBitmap(null);
        ListScrollManager.getInstance().load(item.getThumbUrl())
                .roundCorners(ConvertUtils.dp2px(8))
                .placeholder(R.drawable.error_image_icon)
                .error(R.drawable.error_image_icon)
                .into(imageView);

        // setGone removes the view from the layout entirely, so it leaves no empty space.
        helper.setGone(R.id.tv_name, hideName);
        helper.setText(R.id.tv_name, item.getName());
    }
}
