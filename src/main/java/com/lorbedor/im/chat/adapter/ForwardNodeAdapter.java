/*
 * Drives a two-level selection tree of header nodes and their member nodes, used to choose forward
 * targets. Header clicks and member clicks from the two providers are passed on to one
 * SelectionListener. Callers mark a peer with setPeerSelected, which sets the flag on every
 * enabled member with that peer uid under all headers. They then call notifySelectionChanged,
 * which redraws the list and gives the listener the list built by collectSelectedNodes, with
 * duplicate peer uids and excluded nodes removed.
 */
package com.lorbedor.im.chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lorbedor.imsdk.contact.bean.FirstNode;
import com.lorbedor.imsdk.contact.bean.SecondNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

import unnamed.ConfigManager;
import unnamed.FirstNodeProvider;
import unnamed.SecondNodeProvider;

public class ForwardNodeAdapter extends BaseNodeAdapter {

    /**
     * Nodes that are never reported as selected; setExcludedNodes replaces this list with the
     * caller's own list, not a copy.
     */
    public List<SecondNode> excludedNodes = new CopyOnWriteArrayList<>();
    /**
     * Reused result list: collectSelectedNodes clears and refills this same instance, so any list
     * handed out earlier changes on the next collection.
     */
    public List<SecondNode> selectedNodes = new ArrayList<>();
    public SelectionListener listener;
    public int displayType;

    public ForwardNodeAdapter(boolean isForward) {
        FirstNodeProvider fullSpanNodeProvider = new FirstNodeProvider();
        fullSpanNodeProvider.setOnFirstNodeClickListener(new FirstNodeProvider.OnFirstNodeClickListener() {
            @Override
            public void onFirstNodeClick(FirstNode firstNode) {
                if (getListener(ForwardNodeAdapter.this) != null) {
                    getListener(ForwardNodeAdapter.this).onFirstNodeClicked(firstNode);
                }

            }
        });
        addFullSpanNodeProvider(fullSpanNodeProvider);
        displayType = ConfigManager.getInstance().getRoleDisplayMode();
        // The role display mode is read once here and passed to the member provider.
        SecondNodeProvider secondNodeProvider = new SecondNodeProvider(displayType);
        secondNodeProvider.setOnNodeClickListener(new SecondNodeProvider.OnNodeClickListener() {
            @Override
            public void onNodeClick(BaseNode baseNode) {
                if (getListener(ForwardNodeAdapter.this) != null) {
                    getListener(ForwardNodeAdapter.this).onNodeClicked(baseNode);
                }
            }
        });
        addNodeProvider(secondNodeProvider);

    }

    @Override
    public int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        // The returned 0 or 1 picks the provider registered for that item type; any other kind of
        // node yields -1.
        BaseNode node = data.get(position);
        if (node instanceof FirstNode) {
            return 0;
        } else if (node instanceof SecondNode) {
            return 1;
        }
        return -1;
    }


    public void notifySelectionChanged() {
        notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onSelectionChanged(this.collectSelectedNodes());
        }

    }

    public List<SecondNode> collectSelectedNodes() {
        this.selectedNodes.clear();
        // Only the direct children of top-level nodes are visited, and each child must be a
        // SecondNode because addSelectedNode casts it.
        this.getData().forEach(node -> {
            this.collectChildSelections(node);
        });
        return this.selectedNodes;
    }

    private void collectChildSelections(BaseNode node) {
        if (node != null && node.getChildNode() != null && node.getChildNode().size() > 0) {
            node.getChildNode().forEach(child -> {
                addSelectedNode(child);
            });
        }

    }


    // Adds a selected node once per peer, skipping excluded nodes
    private void addSelectedNode(BaseNode node) {
        SecondNode snode = (SecondNode) node;
        boolean jumpSave = false;
        Iterator it = this.selectedNodes.iterator();

        while (it.hasNext()) {
            SecondNode s = (SecondNode) it.next();
            // Example: if peer u1 appears under two headers and both copies are selected, the
            // first copy met in data order is kept and the second is skipped, so each peer is
            // listed once.
            if (s.getPeerUid().equals(snode.getPeerUid())) {
                jumpSave = true;
            }
        }

        // Exclusion uses List.contains, so it depends on how SecondNode defines equality.
        if (!this.excludedNodes.contains(snode) && snode.isSelected() && !jumpSave) {
            this.selectedNodes.add(snode);
        }

    }

    public List<SecondNode> getSelectedNodes() {
        return this.selectedNodes;
    }

    public void setPeerSelected(SecondNode tempCalculateNode, boolean isSelect) {
        this.getData().forEach(node -> {
            applyChildSelection(tempCalculateNode, isSelect, node);
        });
    }


    public static void applyChildSelection(SecondNode tempCalculateNode, boolean isSelect, BaseNode node) {
        if (node != null && node.getChildNode() != null && node.getChildNode().size() > 0) {
            node.getChildNode().forEach(child -> {
                applyPeerSelection(tempCalculateNode, isSelect, child);
            });
        }

    }

    public static void applyPeerSelection(SecondNode tempCalculateNode, boolean isSelect, BaseNode node) {
        SecondNode snode = (SecondNode) node;
        // Nodes with an empty peer uid on either side never match, and disabled nodes keep their
        // current flag.
        if (!TextUtils.isEmpty(tempCalculateNode.getPeerUid()) && !TextUtils.isEmpty(snode.getPeerUid())) {
            if (tempCalculateNode.getPeerUid().equals(snode.getPeerUid()) && snode.isEnabled()) {
                snode.setSelected(isSelect);
            }

        }
    }

    public void setExcludedNodes(List<SecondNode> list) {
        this.excludedNodes = list;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor the anonymous provider listeners use to read the adapter's listener at click
     * time, so a listener set after construction is still called.
     */
    public static SelectionListener getListener(ForwardNodeAdapter adapter) {
        return adapter.listener;
    }

    public interface SelectionListener {
        void onFirstNodeClicked(FirstNode firstNode);

        void onNodeClicked(BaseNode baseNode);

        void onSelectionChanged(List<SecondNode> selectedList);
    }
}
