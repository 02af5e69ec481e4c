/*
 * Binds sticker packages to rows that show a rounded thumbnail, the package name and an add button
 * whose look follows the package's status. Each package is wrapped together with that status. The
 * status is stored on the wrapper, so the caller changes it with setStatus and rebinds the row to
 * move it from one state to another.
 */
package com.lorbedor.im.chat.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.bean.StickersPackageBean;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import unnamed.ListScrollManager;

public class FrgStickersMallPackageRvAdapter extends BaseQuickAdapter<FrgStickersMallPackageRvAdapter.PackageWrapper, BaseViewHolder> {

    public FrgStickersMallPackageRvAdapter() {
        super(R.layout.item_frg_stickers_mall);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, PackageWrapper item) {
        ImageView imageView = helper.getView(R.id.iv);
        imageView.setImageBitmap(null);
        ListScrollManager.getInstance().load(item.getBean().getThumbUrl())
                .roundCorners(ConvertUtils.dp2px(8))
                .placeholder(R.drawable.error_image_icon)
                .error(R.drawable.error_image_icon)
                .into(imageView);

        helper.setText(R.id.tv_title, item.getBean().getName());
        // status: 0 = not added, 1 = adding, 2 = added
        helper.setGone(R.id.pb_progress, PackageWrapper.getStatus(item) != 1);
        helper.setGone(R.id.bt_add, PackageWrapper.getStatus(item) == 1);
        helper.setText(R.id.bt_add, PackageWrapper.getStatus(item) == 2 ? R.string.chat_emoji_added : R.string.chat_emoji_add_to);
        helper.setEnabled(R.id.bt_add, PackageWrapper.getStatus(item) == 0);
    }


    public static class PackageWrapper {
        public StickersPackageBean bean;
        /**
         * Starts at 0 for each new wrapper and is not part of equality.
         */
        public int status;

        public PackageWrapper(StickersPackageBean bean) {
            this.bean = bean;
            this.status = 0;
        }

        /**
         * Static getter that convert calls for each of its four status checks.
         */
        public static int getStatus(PackageWrapper packageWrapper) {
            return packageWrapper.status;
        }

        public StickersPackageBean getBean() {
            return bean;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Equality and hash use only the bean, so the list can find a package's wrapper whatever
         * its current status is.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            PackageWrapper wrapper = (PackageWrapper) obj;
            return Objects.equals(bean, wrapper.bean);
        }

        @Override
        public int hashCode() {
            return Objects.hash(bean);
        }
    }
}
