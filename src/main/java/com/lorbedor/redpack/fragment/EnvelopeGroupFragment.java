/*
 * Hosts the group red packet types as tabs over a pager. Titles come from a string array resource.
 * The adapter receives them together with the chat id and member count passed to newInstance, and
 * the mediator labels each tab with the title at its position. The selected tab's title is drawn
 * bold and the others normal.
 */
package com.lorbedor.redpack.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.im.readpack.R;
import com.lorbedor.im.readpack.databinding.FragmentEnvelopeGroupBinding;
import com.lorbedor.redpack.adapter.GroupEnvelopeAdapter;

/**
 * description：   群组红包
 */
public class EnvelopeGroupFragment extends BaseFragment<FragmentEnvelopeGroupBinding> {
    public GroupEnvelopeAdapter adapter ;
    /**
     * The member count is stored as a string and handed to the adapter unparsed.
     */
    public static EnvelopeGroupFragment newInstance(String chatId, String groupMemberCount) {
        Bundle args = new Bundle();
        args.putString("chatId",chatId);
        args.putString("memberCount",groupMemberCount);
        EnvelopeGroupFragment fragment = new EnvelopeGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Missing arguments fall back to empty strings rather than failing.
        String chatId = getArguments().getString("chatId","");
        String groupMemberCount = getArguments().getString("memberCount","");


        // The array must have at least one entry, since tabTitles[0] is read below.
        final String[] tabTitles = getResources().getStringArray(R.array.chat_envelope_group_type);
        adapter = new GroupEnvelopeAdapter(
                getActivity(),tabTitles,chatId,groupMemberCount);

        binding.envelopeVp.setAdapter(adapter);

        // Attach runs after setAdapter so the tabs are built from the adapter's pages.
        new TabLayoutMediator(binding.envelopeTypeTab,binding.envelopeVp,
                (tab, position) -> tab.setText(tabTitles[position])).attach();



        // 切换加粗逻辑
        binding.envelopeTypeTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabBold(tab, true);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabBold(tab, false);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        // 初始 tab
        String firstTitle = tabTitles[0];
        // The listener is added after attach, so it never sees the first tab's initial selection;
        // tab 0 is therefore bolded here by hand.
        SpannableString spannable = new SpannableString(firstTitle);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, firstTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        binding.envelopeTypeTab.getTabAt(0).setText(spannable);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_envelope_group;
    }

    /**
     * Rebuilds the tab text from its current trimmed string with one span over the whole length,
     * so the earlier style is replaced rather than stacked.
     */
    public final void setTabBold(TabLayout.Tab tab, boolean selected) {
        String title = tab.getText().toString().trim();
        SpannableString spannable = new SpannableString(title);
        int style = selected ? Typeface.BOLD : Typeface.NORMAL;
        spannable.setSpan(new StyleSpan(style), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tab.setText(spannable);
    }
}
