/*
 * The node-adapter provider for item type 1. convert fills one row from a SecondNode, and onClick
 * forwards the tapped node unchanged. It keeps no selection state: the check mark shows the node's
 * enabled and selected flags at bind time. A row therefore changes only when the adapter rebinds
 * it after the listener updates those flags.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.contact.bean.SecondNode;

import java.util.Locale;

/**
 * Leaf rows (SecondNode, item type 1) of the forward-target tree: check mark, avatar, name and
 * role label, drawn like the flat pickers. A tap is reported to the listener, which decides the
 * selection.
 */
public class SecondNodeProvider extends BaseNodeProvider {

    /**
     * Which role name to show: 1 and 2 roleName; 0 roleName for Chinese, roleNameEn otherwise;
     * anything else roleNameEn.
     */
    private final int displayType;
    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnNodeClickListener onNodeClickListener;

    public SecondNodeProvider(int displayType) {
        this.displayType = displayType;
    }

    public void setOnNodeClickListener(OnNodeClickListener listener) {
        this.onNodeClickListener = listener;
    }

    @Override
    public int getItemViewType() {
        // Has to equal the item type the SecondNode rows report, or the adapter will not route
        // them to this provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_create_group_peason;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        // Unchecked cast: any other node class registered under type 1 would throw
        // ClassCastException here.
        SecondNode node = (SecondNode) item;
        // Disabled takes priority: a node that is both disabled and selected shows the disabled
        // box.
        if (!node.isEnabled()) {
            helper.setImageResource(R.id.checkBox, R.drawable.ic_checkbox_disable);
        } else if (node.isSelected()) {
            helper.setImageResource(R.id.checkBox, R.drawable.icon_selected);
        } else {
            helper.setImageResource(R.id.checkBox, R.drawable.icon_unselected);
        }
        // Contacts carry a nickname or remark; groups fall back to the group name and avatar.
        String name = TextUtils.isEmpty(node.getNickNameOrRemark()) ? node.getGroupName() : node.getNickNameOrRemark();
        // The avatar falls back independently of the name. A row can therefore pair a contact's
        // name with the group avatar when only the contact avatar is empty.
        String avatar = TextUtils.isEmpty(node.getAvatar()) ? node.getGroupAvatar() : node.getAvatar();
        helper.setText(R.id.tv_contact_item_name, name == null ? "" : name);
        ImageView avatarView = helper.getView(R.id.contact_item_avatar);
        // The same icon serves as placeholder while loading and on failure; circle(true) crops the
        // image round.
        ListScrollManager.getInstance().load(avatar)
                .placeholder(R.drawable.error_image_icon)
                .error(R.drawable.error_image_icon)
                .circle(true)
                .into(avatarView);

        String roleName;
        switch (displayType) {
            case 1:
            case 2:
                roleName = node.getRoleName();
                break;
            case 0:
                // Compared by language only, so zh-CN, zh-TW and zh-HK all get roleName, while
                // en-US gets roleNameEn.
                roleName = "zh".equals(Locale.getDefault().getLanguage()) ? node.getRoleName() : node.getRoleNameEn();
                break;
            default:
                roleName = node.getRoleNameEn();
                break;
        }
        // Hidden when empty so no blank gap is left. The text is still set, so a recycled view
        // does not keep its old label.
        helper.setGone(R.id.tv_role_name, TextUtils.isEmpty(roleName));
        helper.setText(R.id.tv_role_name, roleName == null ? "" : roleName);
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        if (onNodeClickListener != null) {
            // The node is passed as bound; the listener works out which kind it is and what
            // selecting it means.
            onNodeClickListener.onNodeClick(data);
        }
    }

    public interface OnNodeClickListener {
        void onNodeClick(BaseNode baseNode);
    }
}
