/*
 * Binds contact or group nodes in a selectable list, where each row shows a checkbox state, a
 * name, an avatar and an optional role label. The name and avatar fall back to the group's own
 * values when the member's are empty. The role text depends on the role display mode, which is
 * read from configuration once in the constructor, so a later mode change needs a new adapter.
 * Binding also writes the adapter's node type onto each item it shows, unless that type is -1.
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

public class ForwardGroupPeasonAdapter extends BaseQuickAdapter<SecondNode, BaseViewHolder> {
    /**
     * -1 leaves each item's own type unchanged; any other value is written into every item as it
     * is bound.
     */
    public int nodeType = -1;
    public int roleDisplayMode;

    public ForwardGroupPeasonAdapter(List<SecondNode> data, int type) {
        super(R.layout.item_create_group_peason, data);
        nodeType = type;
        roleDisplayMode = ConfigManager.getInstance().getRoleDisplayMode();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SecondNode item) {
        // A disabled node shows the disabled checkbox even when it is also marked selected.
        if (!item.isEnabled()) {
            helper.setImageResource(R.id.checkBox, R.drawable.ic_checkbox_disable);
        } else if (item.isSelected()) {
            helper.setImageResource(R.id.checkBox, R.drawable.icon_selected);
        } else {
            helper.setImageResource(R.id.checkBox, R.drawable.icon_unselected);
        }
        if (nodeType != -1) {
            item.setType(nodeType);
        }
        CircleImageView avatarIV = helper.findView(R.id.contact_item_avatar);
        String name = item.getNickNameOrRemark();
        String avatar = item.getAvatar();
        if (TextUtils.isEmpty(name)) {
            name = item.getGroupName();
        }

        if (TextUtils.isEmpty(avatar)) {
            avatar = item.getGroupAvatar();
        }
        helper.setText(R.id.tv_contact_item_name, name + "");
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
                // Locale.getLanguage gives only the language part, so zh-CN and zh-TW both pick
                // roleName, while en-US under mode 0 picks roleNameEn.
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
        // An empty role hides the label, so a recycled row does not keep the role text of the item
        // it showed before.
        if (!TextUtils.isEmpty(roleName)) {
            helper.setVisible(R.id.tv_role_name, true);
            helper.setText(R.id.tv_role_name, roleName);
        } else {
            helper.setVisible(R.id.tv_role_name, false);
        }
    }
}
