/*
 * Tests ForwardNodeAdapter on two-level lists: FirstNode headers, each holding SecondNode peer
 * entries, loaded with setList. The first test marks entries selected and calls
 * collectSelectedNodes. It expects one result per peer uid, in order of first appearance, with
 * excluded uids dropped. The second test calls setPeerSelected with a separate node of the same
 * uid. It expects every enabled entry of that uid to be selected, whichever header holds it, and
 * nothing else to change.
 */
package com.lorbedor.im.chat.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lorbedor.imsdk.contact.bean.FirstNode;
import com.lorbedor.imsdk.contact.bean.SecondNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Forward-target selection: a peer listed under two headers is chosen once, excluded peers are
 * never reported, and selecting a peer selects every enabled entry of it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardNodeAdapterTest {

    /**
     * Builds an entry for uid. Two calls with the same uid give distinct objects, which stand for
     * one peer listed in two places.
     */
    private static SecondNode peer(String uid, boolean selected, boolean enabled) {
        SecondNode node = new SecondNode();
        node.setPeerUid(uid);
        node.setNickNameOrRemark("name-" + uid);
        node.setSelected(selected);
        node.setEnabled(enabled);
        return node;
    }

    /**
     * The children are copied into a mutable ArrayList of BaseNode, the type the header's
     * constructor takes.
     */
    private static FirstNode header(String title, SecondNode... children) {
        return new FirstNode(new ArrayList<BaseNode>(Arrays.asList(children)), title);
    }

    @Test
    public void selectedPeersAreCountedOnceAndExclusionsDropped() {
        ForwardNodeAdapter adapter = new ForwardNodeAdapter(true);
        SecondNode recentA = peer("a", true, true);
        SecondNode groupA = peer("a", true, true);
        SecondNode b = peer("b", true, true);
        SecondNode c = peer("c", true, true);
        SecondNode d = peer("d", false, true);
        adapter.setList(new ArrayList<BaseNode>(Arrays.asList(
                header("recent", recentA, b),
                header("groups", groupA, c, d))));
        // The exclusion is a new, unselected node that shares only its uid with c. Dropping c
        // therefore shows that exclusion matches by uid, not by object or selection state.
        adapter.setExcludedNodes(new ArrayList<>(Arrays.asList(peer("c", false, true))));

        List<SecondNode> selected = adapter.collectSelectedNodes();

        // Selected entries are a, b, a and c, and d is unselected. Removing the repeated a and the
        // excluded c leaves a then b, in list order.
        assertEquals(2, selected.size());
        assertEquals("a", selected.get(0).getPeerUid());
        assertEquals("b", selected.get(1).getPeerUid());
    }

    @Test
    public void selectingAPeerSelectsItsEnabledEntriesUnderEveryHeader() {
        ForwardNodeAdapter adapter = new ForwardNodeAdapter(true);
        SecondNode recentA = peer("a", false, true);
        SecondNode groupA = peer("a", false, true);
        SecondNode disabledA = peer("a", false, false);
        SecondNode b = peer("b", false, true);
        adapter.setList(new ArrayList<BaseNode>(Arrays.asList(
                header("recent", recentA, b),
                header("groups", groupA, disabledA))));

        // The argument is a fresh node with uid "a", so the adapter must find the listed entries
        // by uid. recentA and groupA are selected. disabledA stays unselected because it is not
        // enabled, and b is untouched.
        adapter.setPeerSelected(peer("a", false, true), true);

        assertTrue(recentA.isSelected());
        assertTrue(groupA.isSelected());
        assertFalse(disabledA.isSelected());
        assertFalse(b.isSelected());
    }
}
