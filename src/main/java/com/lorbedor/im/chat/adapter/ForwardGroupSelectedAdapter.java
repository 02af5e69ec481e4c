/*
 * Binds the chips of contacts or groups that are already chosen, each with a shortened name, a
 * round avatar and an optional role label, and reports taps on the delete button through the
 * owner's child-click listener. The name and avatar fall back to group values when empty. The role
 * text follows the same display-mode rules as the selectable list adapter, using a mode read once
 * from configuration.
 */
package com.lorbedor.im.chat.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.bean.SecondNode;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import unnamed.ConfigManager;
import unnamed.ListScrollManager;

public class ForwardGroupSelectedAdapter extends BaseQuickAdapter<SecondNode, BaseViewHolder> {

    public int roleDisplayMode;

    public ForwardGroupSelectedAdapter(List<SecondNode> data) {
        super(R.layout.item_create_group_seleted_rv, data);
        // Registers the delete button, so the library reports its taps through the child-click
        // listener and not as an item click.
        addChildClickViewIds(R.id.bt_delete);
        roleDisplayMode = ConfigManager.getInstance().getRoleDisplayMode();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SecondNode item) {
        CircleImageView avatarIV = helper.findView(R.id.iv_avatar);
        String name = item.getNickNameOrRemark();
        String avatar = item.getAvatar();
        if (TextUtils.isEmpty(name)) {
            name = item.getGroupName();
        }

        // Names longer than five characters keep their first four plus an ellipsis, so "Alexander"
        // becomes "Alex...", while a five-character name is shown whole.
        if (!TextUtils.isEmpty(name) && name.length() > 5) {
            name = name.substring(0, 4) + "...";
        }

        if (TextUtils.isEmpty(avatar)) {
            avatar = item.getGroupAvatar();
        }
        helper.setText(R.id.tv_name, name + "");
        ListScrollManager.getInstance().load(avatar)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .circle(true)
                .into(avatarIV);

        //设置群角色
        final String roleName;
        switch (roleDisplayMode) {
            case 1:
            case 2:
                //1、2:显示用户职务或职位名称，不受语言影响，就是指用roleName
                roleName = item.getRoleName();
                break;
            case 0:
                //0:显示用户职务或职位名称，跟随当前语言，即根据语言取值（roleNameEn or roleName）
                //判断语言，如果是中文显示中文，其他语言显示英文
                String localLanguage = Locale.getDefault().getLanguage();
                // Only the language part is compared, so Chinese in any region shows roleName and
                // every other language shows roleNameEn.
                if ("zh".equals(localLanguage)) {
                    roleName = item.getRoleName();
                } else {
                    roleName = item.getRoleNameEn();
                }
                break;
            default:
                //其他:显示用户英文职务或职位名称，不受语言影响，就是指用roleNameEn
                roleName = item.getRoleNameEn();
                break;
        }
        if (!TextUtils.isEmpty(roleName)) {
            helper.setVisible(R.id.tv_role_name, true);
            helper.setText(R.id.tv_role_name, roleName);
        } else {
            helper.setVisible(R.id.tv_role_name, false);
        }
    }

}
