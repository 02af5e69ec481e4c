/*
 * Drives the contacts tab: initView draws the badge and shows the list matching the checked
 * button, initData wires the buttons and the list switch, and updateApplyBadge can be called at
 * any time by the host. The three lists are child fragments, kept in tabs and in the child
 * fragment manager under fixed tags, so switching only hides and shows them.
 */
package com.lorbedor.imsdk.contact.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.activity.NewFriendActivity;
import com.lorbedor.imsdk.contact.activity.SearchActivity;
import com.lorbedor.imsdk.contact.activity.SearchFriendActivity;
import com.lorbedor.imsdk.contact.databinding.FragmentFriendBinding;

/**
 * Contacts tab of the main screen: search, add friend, the new-friends entry with the count of
 * unread friend applications, and the friends / group chats / subsets lists (one shown at a time,
 * the others kept hidden with their state).
 */
public class FriendFragment extends BaseFragment<FragmentFriendBinding> {

    /** Unread friend applications; kept until the view exists, since the main screen may report it earlier. */
    private int applyUnreadCount;

    /**
     * Slots 0, 1 and 2 hold the friends, group chats and subsets lists; a null slot means not yet
     * created or not yet looked up.
     */
    private final Fragment[] tabs = new Fragment[3];

    public static FriendFragment newInstance() {
        return new FriendFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    public void initView() {
        showApplyBadge();
        // If no button is checked, getCheckedRadioButtonId gives -1 and indexOf turns it into 0,
        // the friends list.
        showList(indexOf(binding.fragmentFriendTabRg.getCheckedRadioButtonId()));
    }

    @Override
    public void initData() {
        setClickListener(binding.fragmentFriendSearchIv, v -> SearchActivity.start(requireContext()));
        setClickListener(binding.fragmentFriendAddIv, v -> SearchFriendActivity.start(requireContext()));
        setClickListener(binding.fragmentFriendNewLl, v -> startActivity(new Intent(requireContext(), NewFriendActivity.class)));
        binding.fragmentFriendTabRg.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> showList(indexOf(checkedId)));
    }

    /** Shows the count of unread friend applications on the new-friends entry (hidden at 0, "99+" above 99). */
    public void updateApplyBadge(int unreadCount) {
        // The count is stored before drawing so it is not lost when the view does not exist yet.
        applyUnreadCount = unreadCount;
        showApplyBadge();
    }

    private void showApplyBadge() {
        // Without a binding there is nothing to draw; initView draws the stored count later.
        if (binding == null) {
            return;
        }
        if (applyUnreadCount > 0) {
            // For example 5 shows 5, 100 shows 99+, and 0 or a negative count hides the badge.
            binding.fragmentFriendApplyNum.setText(applyUnreadCount > 99 ? "99+" : String.valueOf(applyUnreadCount));
            binding.fragmentFriendApplyNum.setVisibility(View.VISIBLE);
        } else {
            binding.fragmentFriendApplyNum.setVisibility(View.GONE);
        }
    }

    /**
     * Any ID other than the two below, including -1, maps to 0.
     */
    private int indexOf(int checkedId) {
        if (checkedId == R.id.rb_friend_tab_group) {
            return 1;
        }
        if (checkedId == R.id.rb_friend_tab_subset) {
            return 2;
        }
        return 0;
    }

    /** Adds the list the first time it is picked, then only shows it; the other lists are hidden. */
    private void showList(int index) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == null) {
                // After the fragment is recreated the array is empty while the manager may already
                // hold the lists, so they are looked up by tag instead of being added twice.
                tabs[i] = manager.findFragmentByTag(tagOf(i));
            }
            if (i != index && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createList(index);
            // Added under its tag, which is what lets the lookup above find it again later.
            transaction.add(R.id.fragment_friend_content, tabs[index], tagOf(index));
        } else {
            transaction.show(tabs[index]);
        }
        // Commits even after state is saved instead of throwing; such a change may not be
        // restored.
        transaction.commitAllowingStateLoss();
    }

    private Fragment createList(int index) {
        switch (index) {
            case 1:
                // The index is passed on to the list fragment.
                return ContactTabGroupFragment.newInstance(index);
            case 2:
                return ContactTabSubsetFragment.newInstance(index);
            default:
                return ContactTabFriendFragment.newInstance(index);
        }
    }

    private static String tagOf(int index) {
        return "contact_list_" + index;
    }
}
