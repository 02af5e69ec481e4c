/*
 * Binds a contact search hit. It shows the name with any remark, the account line (both with the
 * keyword highlighted), the avatar, and a role label whose language depends on roleType and the
 * device locale. The caller sets keyword and roleType directly on the public fields before
 * binding.
 */
package com.lorbedor.imsdk.contact.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.model.ContactEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import unnamed.ListScrollManager;
import unnamed.SearchHighlighter;

public class SearchPeopleAdapter extends BaseQuickAdapter<ContactEntity, BaseViewHolder> {
    /**
     * Never set here; the int default of 0 makes the label follow the device language.
     */
    public int roleType;
    public String keyword;

    protected SearchPeopleAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, ContactEntity item) {
        String remarks = item.getRemarks();
        String remarkName;
        // With a remark, the template combines the remark and the nickname; without one, only the
        // nickname is shown.
        if (TextUtils.isEmpty(remarks)) {
            remarkName = item.getNickname();
        } else {
            remarkName = getContext().getString(R.string.contact_search_friend_nick_remark_template, item.getRemarks(), item.getNickname());
        }
        helper.setText(R.id.tv_search_name, SearchHighlighter.highlightName(getContext(), remarkName, keyword));

        // The account is formatted first, so the highlight applies to the template's output text.
        String userName = getContext().getString(R.string.contact_account_template, item.getUserName());
        helper.setText(R.id.tv_search_account, SearchHighlighter.highlight(getContext(), userName, keyword));

        CircleImageView view = helper.findView(R.id.im_search_head);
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

        // Visibility is set in both branches so that recycled holders never keep a stale role
        // label.
        if (!TextUtils.isEmpty(roleName)) {
            helper.setVisible(R.id.tv_role_name, true);
            helper.setText(R.id.tv_role_name, roleName);
        } else {
            helper.setVisible(R.id.tv_role_name, false);
        }

    }
}
