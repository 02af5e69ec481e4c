/*
 * Expandable first-level node for a node-tree list adapter. It holds a title, a selected flag, an
 * int type and the child nodes it shows when expanded. @Keep keeps the class through code
 * shrinking.
 */
package com.lorbedor.imsdk.contact.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

@Keep
public class FirstNode extends BaseExpandNode {

    public static final int INVITE_LIST_NEARLY = 0;
    public static final int INVITE_LIST_SUBSET = 1;
    public static final int INVITE_LIST_GROUP = 2;

    private String title;
    private boolean showChiled = false;
    private boolean isSelected = false;
    private List<BaseNode> childNode;
    private int type;

    /**
     * Starts collapsed. The two-argument constructor does not call setExpanded, so it keeps the
     * base class default.
     */
    public FirstNode() {
        setExpanded(false);
    }

    public FirstNode(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Both showChiled accessors read and write the base class expanded state, not the showChiled
     * field.
     */
    public boolean isShowChiled() {
        return isExpanded();
    }

    public void setShowChiled(boolean showChiled) {
        setExpanded(showChiled);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
