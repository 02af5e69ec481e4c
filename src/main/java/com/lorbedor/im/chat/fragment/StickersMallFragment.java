/*
 * Shows a paged sticker shop in one of two modes, chosen by the "type" argument. When mallType is
 * 1 it is a four-column grid of single stickers, and a long press saves one to the user's
 * collection. Any other value gives a list of sticker packages that can be added or opened.
 * initView builds only the adapter for the current mode and loads the first page, and initData
 * then wires load-more and clicks onto that same adapter. Package rows carry a status (0, 1 or 2)
 * set by the add request's callbacks and by the result returned from the package detail screen.
 */
package com.lorbedor.im.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.view.custom.xdivider.builder.XGridBuilder;
import com.lorbedor.base.view.custom.xdivider.builder.XLinearBuilder;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.activity.StickersPackageActivity;
import com.lorbedor.im.chat.adapter.FrgStickersMallFeaturedRvAdapter;
import com.lorbedor.im.chat.adapter.FrgStickersMallPackageRvAdapter;
import com.lorbedor.im.chat.api.StickersCollectAddApi;
import com.lorbedor.im.chat.api.StickersPackageMallGetListApi;
import com.lorbedor.im.chat.api.StickersPackageUsedAddApi;
import com.lorbedor.im.chat.api.StickersSearchListApi;
import com.lorbedor.im.chat.bean.BigEmojiPackage;
import com.lorbedor.im.chat.bean.StickersBean;
import com.lorbedor.im.chat.bean.StickersPackageBean;
import com.lorbedor.im.chat.databinding.FragmentStickersMallBinding;
import com.lorbedor.im.chat.pop.StickersConfirmPopup;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import unnamed.AppConfig;
import unnamed.CollectManager;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

/**
 * 表情商城界面
 */
public class StickersMallFragment extends BaseFragment<FragmentStickersMallBinding> {

    /**
     * Empty string when AppConfig holds no user info.
     */
    public String userUid;
    public int mallType;
    public String chatId;
    public FrgStickersMallFeaturedRvAdapter featuredAdapter;
    public FrgStickersMallPackageRvAdapter packageAdapter;
    /**
     * The default is overwritten in initView: 32 in sticker mode and 15 in package mode.
     */
    public int pageSize = 30;
    /**
     * A one-based page that both loaders share; it advances only after a page that leaves more
     * items on the server.
     */
    public int pageNumber = 1;

    /**
     * Type 1 selects the sticker grid and any other type selects the package list.
     */
    public static StickersMallFragment newInstance(int type, String chatId) {
        StickersMallFragment fragment = new StickersMallFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("chatId", chatId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stickers_mall;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        // Without arguments mallType stays 0, so the fragment runs in package mode.
        if (arguments != null) {
            mallType = arguments.getInt("type");
            chatId = arguments.getString("chatId");// 会话ID，进入表情包详情时传递
        }
        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
        userUid = userInfo == null ? "" : userInfo.getUserUid();

        binding.tvTitle.setText(mallType == 1 ? com.lorbedor.im.chat.R.string.chat_stickers_featured : com.lorbedor.im.chat.R.string.chat_stickers_package_featured);
        pageSize = mallType == 1 ? 32 : 15;
        // Must come before loadPage and initData, since both use the adapter for the current mode.
        setupRecyclerView();
        loadPage();
    }

    @Override
    public void initData() {
        // Only load-more is enabled, so pages are only ever appended.
        binding.srl.setEnableRefresh(false);
        binding.srl.setEnableLoadMore(true);
        binding.srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 加载更多
                StickersMallFragment.this.loadPage();
            }
        });
        // Only the adapter for this mode was built and the other is null, so listeners go on that
        // one alone.
        if (mallType == 1) {
            // 表情商城
            featuredAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The item is fetched by position and skipped if it is null, so a stale
                    // position does nothing.
                    StickersBean bean = featuredAdapter.getItemOrNull(position);
                    if (bean != null) {
                        showSaveConfirm(view, bean);
                    }
                    // Returning true consumes the long press.
                    return true;
                }
            });
        } else {
            // 表情包商城
            packageAdapter.addChildClickViewIds(R.id.bt_add);
            packageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    FrgStickersMallPackageRvAdapter.PackageWrapper wrapper = packageAdapter.getItemOrNull(position);
                    if (wrapper != null && wrapper.getBean() != null) {
                        addPackage(wrapper.getBean());
                    }
                }
            });
            packageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    FrgStickersMallPackageRvAdapter.PackageWrapper wrapper = packageAdapter.getItemOrNull(position);
                    if (wrapper != null && wrapper.getBean() != null) {
                        openPackage(wrapper.getBean().getId());
                    }
                }
            });
        }
    }

    /**
     * 打开套餐表情包查看详情
     */
    public final void openPackage(String packageId) {
        // The top activity hosts the launch, and its result comes back through addPackageLauncher.
        StickersPackageActivity.startForResult(ActivityUtils.getTopActivity(),
                chatId, packageId, addPackageLauncher);
    }

    public final void setupRecyclerView() {
        if (mallType == 1) {
            // 表情商城
            featuredAdapter = new FrgStickersMallFeaturedRvAdapter();
            featuredAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(com.lorbedor.im.chat.R.layout.layout_chat_list_no_data, null));
            // Four columns per row in sticker mode.
            binding.rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
            binding.rv.addItemDecoration(new XGridBuilder(getContext())
                    .setHLineSpacing(20)
                    .setHLineSpacing(16)
                    .build());
            binding.rv.setAdapter(featuredAdapter);
        } else {
            // 表情包商城
            packageAdapter = new FrgStickersMallPackageRvAdapter();
            packageAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(com.lorbedor.im.chat.R.layout.layout_chat_list_no_data, null));
            binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rv.setAdapter(packageAdapter);
            binding.rv.addItemDecoration(new XLinearBuilder(getContext())
                    .setSpacing(14).setColor(Color.TRANSPARENT).build());
        }
    }

    /**
     * 添加套餐表情包
     */
    public final void addPackage(StickersPackageBean bean) {
        // Skips the request while the fragment has no activity.
        if (getActivity() == null) {
            return;
        }

        // Rows are later matched by this id rather than by position, so a status update still
        // finds the right row if the list has grown.
        final String packageId = bean.getId();

        HttpRequestHelper.post(this, new StickersPackageUsedAddApi()
                        .setUserUid(userUid)
                        .setStickersSetId(packageId),
                new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        // Status 1 marks the row as in progress while the request runs.
                        updatePackageState(packageId, 1); // 添加中
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The package goes into CollectManager before the row shows status 2.
                        CollectManager.getInstance().addPackage(new BigEmojiPackage(bean));
                        updatePackageState(packageId, 2);// 已添加
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failure resets the row to 0.
                        updatePackageState(packageId, 0); // 添加失败
                    }
                });
    }

    /**
     * Finds the first row whose bean id equals packageId, then sets its status and redraws only
     * that row. An id not in the loaded rows is ignored.
     */
    public final void updatePackageState(String packageId, int stickersStatus) {
        int findPos = -1;
        for (int i = 0; i < packageAdapter.getData().size(); i++) {
            FrgStickersMallPackageRvAdapter.PackageWrapper t = packageAdapter.getData().get(i);
            if (packageId.equals(t.getBean().getId())) {
                findPos = i;
                break;
            }
        }
        if (findPos >= 0) {
            FrgStickersMallPackageRvAdapter.PackageWrapper t = packageAdapter.getData().get(findPos);
            t.setStatus(stickersStatus);
            packageAdapter.notifyItemChanged(findPos);
        }
    }

    /**
     * Loads the next page for the current mode, with pageNumber taken from the last successful
     * load.
     */
    public final void loadPage() {
        if (mallType == 1) {
            loadFeaturedStickers();
        } else {
            loadPackages();
        }
    }

    public final void loadFeaturedStickers() {
        // The page offset is pageSize × (pageNumber − 1); for example, page 3 of 32 starts at 64.
        HttpRequestHelper.get(this, new StickersSearchListApi()
                        .setUserUid(userUid)
                        .setPageNumber(pageNumber)
                        .setPageSize(pageSize)
                        .setPageStart(pageSize * (pageNumber - 1)),
                new HttpCallback<HttpData<StickersSearchListApi.Response>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<StickersSearchListApi.Response> data) {
                        // With no records the load ends without advancing pageNumber, so the next
                        // load-more asks for the same page again.
                        if (data.getData() == null || data.getData().getRecords() == null) {
                            binding.srl.finishLoadMore();
                            return;
                        }
                        featuredAdapter.addData(data.getData().getRecords());
                        // With pageSize 32 on page 2, a total of 60 gives 64 ≥ 60, which means no
                        // more data. A total of 100 gives 64 < 100, so pageNumber becomes 3.
                        if (pageNumber * pageSize >= data.getData().getTotal()) {
                            // 没有更多数据了
                            binding.srl.finishLoadMoreWithNoMoreData();
                        } else {
                            // 还有更多数据
                            pageNumber++;
                            binding.srl.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure pageNumber stays unchanged, so the same page is requested
                        // again.
                        HttpExceptionHandler.resolveException(e);
                        binding.srl.finishLoadMore();
                    }
                });
    }

    public final void loadPackages() {
        // The same paging as in loadFeaturedStickers, but the API returns rows instead of records.
        HttpRequestHelper.get(this, new StickersPackageMallGetListApi()
                        .setUserUid(userUid)
                        .setPageNumber(pageNumber)
                        .setPageSize(pageSize)
                        .setPageStart(pageSize * (pageNumber - 1)),
                new HttpCallback<HttpData<StickersPackageMallGetListApi.Response>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<StickersPackageMallGetListApi.Response> data) {
                        if (data.getData() == null || data.getData().getRows() == null) {
                            binding.srl.finishLoadMore();
                            return;
                        }
                        // Each bean is wrapped so its row can hold a status alongside it.
                        List<FrgStickersMallPackageRvAdapter.PackageWrapper> wrapList = new ArrayList<>();
                        for (StickersPackageBean bean : data.getData().getRows()) {
                            wrapList.add(new FrgStickersMallPackageRvAdapter.PackageWrapper(bean));
                        }
                        packageAdapter.addData(wrapList);
                        if (pageNumber * pageSize >= data.getData().getTotal()) {
                            // 没有更多数据了
                            binding.srl.finishLoadMoreWithNoMoreData();
                        } else {
                            // 还有更多数据
                            pageNumber++;
                            binding.srl.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        HttpExceptionHandler.resolveException(e);
                        binding.srl.finishLoadMore();
                    }
                });
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    public ActivityResultLauncher<Intent> addPackageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // 表情返回在商城中添加表情包
                            if (mallType == 0 && result.getResultCode() == Activity.RESULT_OK) {
                                String packageId = result.getData().getStringExtra("addedPackageId");
                                if (packageId != null) {
                                    updatePackageState(packageId, 2);
                                }
                            }
                        }
                    });

    /**
     * 展示收藏确认框
     */
    public final void showSaveConfirm(View view, StickersBean bean) {
        // Skips the popup while the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        // The popup is anchored above the long-pressed view, and only its confirm button saves the
        // sticker.
        StickersConfirmPopup confirmPopup = new StickersConfirmPopup(getActivity(),
                StringUtils.getString(com.lorbedor.im.chat.R.string.chat_stickers_save), false);
        confirmPopup.setOnConfirmClickListener(new StickersConfirmPopup.StickersConfirmListener() {
            @Override
            public void onConfirmClick() {
                collectSticker(bean);
            }

            @Override
            public void onCancelClick() {

            }
        });
        new XPopupBuilder.Builder(getActivity())
                .setDismissOnTouchOutside(true)
                .atView(view)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .popupPosition(PopupPosition.Top)
                .asCustom(confirmPopup)
                .show();
    }

    /**
     * Sends the sticker's id as its key, along with its URLs, size and dimensions. On success it
     * records the sticker locally and shows a toast.
     */
    public final void collectSticker(StickersBean bean) {
        if (getActivity() == null) {
            return;
        }
        HttpRequestHelper.post(this, new StickersCollectAddApi()
                        .setUserUid(userUid)
                        .setStickersKey(bean.getId())
                        .setContentUrl(bean.getContentUrl())
                        .setThumbUrl(bean.getThumbUrl())
                        .setWidth(bean.getWidth())
                        .setHeight(bean.getHeight())
                        .setSize(bean.getSize()),
                new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The local bean gets the same key that was sent in the request before
                        // CollectManager stores it.
                        bean.setStickersKey(bean.getId());
                        CollectManager.getInstance().addSticker(bean);
                        ToastHelper.showToast(com.lorbedor.im.chat.R.string.chat_link_toast_add_success);
                    }
                });
    }
}
