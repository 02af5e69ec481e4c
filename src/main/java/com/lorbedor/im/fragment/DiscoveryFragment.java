/*
 * Shows a list of discovery entries and opens the tapped one in a web view. The list lives in
 * discoveries; setDiscoveries replaces it and refreshAdapter pushes it into the adapter.
 * refreshAdapter does nothing until initRecyclerView has created the adapter, and initRecyclerView
 * ends by calling it, so a list set before the view exists is still shown.
 */
package com.lorbedor.im.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lorbedor.im.databinding.FragmentDiscoveryBinding;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.base.quickweb.DiscoveryEntity;
import com.lorbedor.base.quickweb.QuickWebEntity;
import com.lorbedor.base.view.custom.xdivider.builder.XLinearBuilder;
import com.lorbedor.base.view.web.WebViewActivity;
import com.lorbedor.im.adapter.FrgDiscoveryAdapter;

import java.util.ArrayList;
import java.util.List;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

public class DiscoveryFragment extends BaseFragment<FragmentDiscoveryBinding> {
    public FrgDiscoveryAdapter adapter = null;

    /**
     * Looks the item up through the field adapter, not the parameter; a null item is ignored.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DiscoveryEntity item = this.adapter.getItem(position);
        if (item == null) {
            return;
        }
        openWebView(item);
    }

    public List<DiscoveryEntity> discoveries = new ArrayList<>();


    public static DiscoveryFragment newInstance() {
        DiscoveryFragment f = new DiscoveryFragment();
        return f;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setStatusBarPadding(binding.discoveryRoot);
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    /**
     * Hands over the stored list reference; before initRecyclerView runs, adapter is null and this
     * is a no-op.
     */
    public final void refreshAdapter() {
        if(adapter !=null){
            adapter.setList(discoveries);
        }
    }

    public final void initRecyclerView() {
        // Pull-to-refresh and load-more are both turned off, so the list changes only through
        // setDiscoveries.
        binding.srl.setEnableLoadMore(false);
        binding.srl.setEnableRefresh(false);
        adapter = new FrgDiscoveryAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> DiscoveryFragment.this.onItemClick(adapter, view, position));
        binding.rv.setAdapter(adapter);
        binding.rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Dividers are inset 80 on the left and 16 on the right, with a 0.5 spacing.
        binding.rv.addItemDecoration(new XLinearBuilder(getContext())
                .setSpacing(0.5f)
                .setColor(ColorUtils.getColor(R.color.color_E6E8EF))
                .setLeftPadding(80.0f)
                .setRightPadding(16.0f)
                .build());
        refreshAdapter();
    }


    /**
     * Maps the entry onto a QuickWebEntity; the id gets a "discovery_" prefix, so uuid "42"
     * becomes "discovery_42". The page is started from the current top activity.
     */
    public final void openWebView(DiscoveryEntity de) {
        QuickWebEntity quickWebEntity = new QuickWebEntity();
        quickWebEntity.setQaUuid("discovery_" + de.getDiscoverUuid());
        quickWebEntity.setQaName(de.getDiscoverName());
        quickWebEntity.setQaAppPic(de.getDiscoverIcon());
        quickWebEntity.setQaAppUrl(de.getDiscoverUrl());

        WebViewActivity.start(ActivityUtils.getTopActivity(), quickWebEntity);
    }

    public void setDiscoveries(List<DiscoveryEntity> discoveries) {
        this.discoveries = discoveries;
        refreshAdapter();
    }
}
