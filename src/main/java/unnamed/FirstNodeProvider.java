/*
 * Binds and handles the top-level header rows of a BaseNodeAdapter tree. convert draws each header
 * from its FirstNode: title, child count and arrow angle. onClick first toggles the header through
 * the owning adapter, then calls the optional listener, so the listener runs after the expand or
 * collapse was requested.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.contact.bean.FirstNode;

import java.util.List;

/**
 * Header rows (FirstNode, item type 0) of the forward-target tree: the list's title, its size and
 * an arrow that turns with the expanded state. A tap expands or collapses the header and is then
 * reported to the listener.
 */
public class FirstNodeProvider extends BaseNodeProvider {

    private OnFirstNodeClickListener onFirstNodeClickListener;

    public void setOnFirstNodeClickListener(OnFirstNodeClickListener listener) {
        this.onFirstNodeClickListener = listener;
    }

    @Override
    public int getItemViewType() {
        // The adapter routes items of view type 0 to this provider, so FirstNode items must carry
        // that type.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_forward_node_first;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        FirstNode node = (FirstNode) item;
        List<BaseNode> children = node.getChildNode();
        // A null child list counts as 0. For example, title "Friends" with 3 children reads
        // "Friends (3)", and a null title with 3 children reads " (3)".
        int count = children == null ? 0 : children.size();
        String title = node.getTitle() == null ? "" : node.getTitle();
        helper.setText(R.id.tv_title, title + " (" + count + ")");
        // The arrow points down when open and sideways when closed.
        helper.getView(R.id.iv_arrow).setRotation(node.isExpanded() ? 0f : -90f);
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        // getAdapter can give null when the provider is not attached to an adapter; the tap then
        // skips the toggle but still reaches the listener.
        BaseNodeAdapter adapter = getAdapter();
        if (adapter != null) {
            // Toggles the node at this position with the animate and notify flags set, so the rows
            // are redrawn and convert turns the arrow.
            adapter.expandOrCollapse(position, true, true, null);
        }
        if (onFirstNodeClickListener != null) {
            onFirstNodeClickListener.onFirstNodeClick((FirstNode) data);
        }
    }

    public interface OnFirstNodeClickListener {
        void onFirstNodeClick(FirstNode firstNode);
    }
}
