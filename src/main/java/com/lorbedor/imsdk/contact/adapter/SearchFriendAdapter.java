/*
 * Binds the results of a friend search. Each row gets the person's nickname, avatar, an add
 * button, and a role label in the language that roleType picks. Before the row is shown, the
 * item's role names are replaced from the locally configured roles when one matches the item's
 * role id. The constructor reads the language type and role configs once and registers the row and
 * the add button for child clicks.
 */
package com.lorbedor.imsdk.contact.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.api.SearchFriendApi;
import com.lorbedor.imsdk.db.greendao.RoleConfigEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ConfigManager;
import unnamed.ListScrollManager;
import unnamed.RoleConfigManager;

public class SearchFriendAdapter extends BaseQuickAdapter<SearchFriendApi.SearchResult, BaseViewHolder> {

    /**
     * Loaded once in the constructor; a null or empty list leaves every item's role names as they
     * came.
     */
    public List<RoleConfigEntity> roleConfigs;

    /**
     * Holds the list reference passed to the constructor.
     */
    public List<SearchFriendApi.SearchResult> results;

    /**
     * Read once from config: 1 or 2 shows the native role name, 0 follows the locale, and any
     * other value shows the English name.
     */
    public int roleType;

    public SearchFriendAdapter(int layoutResId, @Nullable List<SearchFriendApi.SearchResult> data) {
        super(layoutResId, data);
        this.results = data;
        this.roleType = ConfigManager.getInstance().getLanguageType();
        this.roleConfigs = RoleConfigManager.getInstance().getRoleConfigs();
        // Registers both views so the adapter's child click listener receives taps on the whole
        // row and on the add button separately.
        addChildClickViewIds(R.id.contact_root, R.id.item_contact_friend_search_add_tv);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SearchFriendApi.SearchResult item) {

        // 设置角色名，角色配置了显示并且赋值了，就显示真正的角色，没有就显示空
        if (roleConfigs != null && roleConfigs.size() > 0) {
            // The first config with the same role id decides. If it is flagged to show, its names
            // overwrite the item's; if the flag is null or false, both names become empty and the
            // label is hidden. The item is changed in place, so later binds see the overwritten
            // names.
            for (int i = 0; i < roleConfigs.size(); i++) {
                if (roleConfigs.get(i).getRoleId() == item.getRoleId()) {
                    if (roleConfigs.get(i).getShowRoleName() != null && roleConfigs.get(i).getShowRoleName()) {
                        item.setRoleName(roleConfigs.get(i).getRoleName());
                        item.setRoleNameEn(roleConfigs.get(i).getEnName());
                    } else {
                        item.setRoleName("");
                        item.setRoleNameEn("");
                    }
                    break;
                }
            }
        }

        helper.setText(R.id.item_contact_friend_search_name_tv, item.getNickname());

        // People already added get a disabled button with the "added" text. Both states are set so
        // that recycled rows do not keep the wrong one.
        if (item.isAdded()) {
            helper.setEnabled(R.id.item_contact_friend_search_add_tv, false);
            helper.setText(R.id.item_contact_friend_search_add_tv, getContext().getString(R.string.contact_friend_added));
        } else {
            helper.setEnabled(R.id.item_contact_friend_search_add_tv, true);
            helper.setText(R.id.item_contact_friend_search_add_tv, getContext().getString(R.string.contact_search_add_friend));
        }

        CircleImageView view = helper.findView(R.id.item_contact_friend_search_avatar);
        // Clears the recycled holder's previous avatar before the new image loads.
        view.setImageBitmap(null);

        ListScrollManager.getInstance().load(item.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .circleCrop(true).into(view);

        String roleName;
        // role type 1 or 2 shows the native name, 0 follows the locale, others the English name
        if (roleType == 1 || roleType == 2) {
            roleName = item.getRoleName();
        } else if (roleType == 0) {
            if ("zh".equals(Locale.getDefault().getLanguage())) {
                roleName = item.getRoleName();
            } else {
                roleName = item.getRoleNameEn();
            }
        } else {
            roleName = item.getRoleNameEn();
        }

        // An empty name, including one cleared by the role config loop, hides the label.
        if (!TextUtils.isEmpty(roleName)) {
            helper.setVisible(R.id.tv_role_name, true);
            helper.setText(R.id.tv_role_name, roleName);
        } else {
            helper.setVisible(R.id.tv_role_name, false);
        }

    }
}
