/*
 * Shows the user's collected stickers in a five-column grid with a leading add cell and two
 * trailing built-in cells, and lets the user add or delete collected stickers. Pages arrive
 * through CollectManager's DataListener callbacks after loadPage requests; a first page replaces
 * the list and later pages append, with the two built-in cells moved back to the end each time.
 * Adding a sticker runs an authority check, the image picker, file preparation on an IO thread,
 * thumbnail generation, one or two uploads through the shared UploadManager, then a server add
 * request and a refresh. The upload listener, uploadingSticker and pickedFile carry state across
 * these asynchronous steps, and each new pick overwrites them.
 */
package com.lorbedor.im.chat.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lorbedor.im.chat.utils.PictureFileUtils;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.GetUserAuthorityApi;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.oss.SimpleUploadListener;
import com.lorbedor.base.oss.UploadListener;
import com.lorbedor.base.oss.UploadManager;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.base.view.custom.xdivider.builder.XGridBuilder;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.EmojiFragmentAdapter;
import com.lorbedor.im.chat.adapter.MyLikeEmojiAdapter;
import com.lorbedor.im.chat.api.StickersCollectAddApi;
import com.lorbedor.im.chat.api.StickersCollectDeleteApi;
import com.lorbedor.im.chat.bean.StickersBean;
import com.lorbedor.im.chat.databinding.FragmentStickersPackageBinding;
import com.lorbedor.im.chat.pop.StickersConfirmPopup;
import com.lorbedor.im.chat.utils.MyLikeEmojiListDiffCallBack;
import com.lorbedor.imsdk.cache.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.HttpRequestHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.PinyinUtils;
import unnamed.GenericTypeHolder;
import unnamed.GameRandomUtil;
import unnamed.MediaFileUtil;
import unnamed.AppConfig;
import unnamed.XPopupBuilder;
import unnamed.HttpCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.ToastHelper;
import unnamed.CollectManager;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The binding gives access to srl (the refresh layout), rv (the grid), tvTitle and btDelete from
 * fragment_stickers_package.
 */
public class LikeEmojiFragment extends BaseFragment<FragmentStickersPackageBinding> {

    /**
     * Receives pages from CollectManager once initData registers it; the boolean is passed on as
     * isFirst, so a first page replaces the grid and any other page appends to it.
     */
    public CollectManager.DataListener dataListener = new CollectManager.DataListener() {
        @Override
        public void onLocalList(List<StickersBean> list, boolean z10) {
            fillLocalList(list, z10);
        }

        @Override
        public void onDiffList(List<StickersBean> list) {
            applyDiffList(list);
        }

        @Override
        public void onNoMoreData(List<StickersBean> list) {
            fillLocalList(list, true);
            // fillLocalList has just incremented pageIndex, so it is reset afterwards; with
            // refresh and load-more disabled, the list stays as it is until refreshData turns both
            // back on.
            pageIndex = 1;
            // 禁用加载和刷新
            binding.srl.setEnableLoadMore(false);
            binding.srl.setEnableRefresh(false);
        }
    };

    /**
     * Merges a new sticker list into the grid: the diff and the additions are computed off the
     * main thread, then applied on it in onSuccess.
     */
    public final void applyDiffList(List<StickersBean> newList) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<DiffUtil.DiffResult>() {
            private final List<StickersBean> addList = new ArrayList<>();

            @Override
            public DiffUtil.DiffResult doInBackground() {
                // Diffs against a snapshot copy, so the background work never iterates the
                // adapter's live list.
                List<StickersBean> oldData = new CopyOnWriteArrayList<>(adapter.getData());
                // The true argument asks DiffUtil to detect moved items as well.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyLikeEmojiListDiffCallBack(oldData, newList), true);
                for (int i = 0; i < newList.size(); i++) {
                    StickersBean stickersBean = newList.get(i);
                    // Membership is decided by StickersBean.equals, and only stickers absent from
                    // the snapshot are collected for appending.
                    if (!oldData.contains(stickersBean)) {
                        addList.add(stickersBean);
                    }
                }
                // The built-in cells go after the new stickers, so once appended they stay at the
                // end of the grid.
                addList.add(typeOneItem);
                addList.add(typeTwoItem);
                return diffResult;
            }

            @Override
            public void onSuccess(DiffUtil.DiffResult result) {
                // The adapter's backing list is changed here on the main thread, where the grid
                // reads it. The type items are removed before being re-added, so they stay last
                // and appear only once.
                if (adapter.getData().contains(typeOneItem)) {
                    adapter.getData().remove(typeOneItem);
                    adapter.getData().remove(typeTwoItem);
                }
                adapter.getData().addAll(addList);
                result.dispatchUpdatesTo(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows a page from CollectManager. For example, a first page [A, B] gives [add, A, B,
     * typeOne, typeTwo]; a later page [C] first drops the two built-in cells, then appends [C,
     * typeOne, typeTwo].
     */
    public final void fillLocalList(List<StickersBean> list, boolean isFirst) {
        if (isFirst) {
            new StringBuilder().append("handleLocalList isFirst ").append(pageIndex);
            adapter.getData().clear();
            adapter.getData().add(addItem);

            if (adapter.getData().contains(typeOneItem)) {
                adapter.getData().remove(typeOneItem);
                adapter.getData().remove(typeTwoItem);
            }

            // The caller's list itself receives the two built-in items before it is copied into
            // the adapter.
            list.add(typeOneItem);
            list.add(typeTwoItem);

            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            new StringBuilder().append("handleLocalList not ").append(pageIndex);

            if (adapter.getData().contains(typeOneItem)) {
                adapter.getData().remove(typeOneItem);
                adapter.getData().remove(typeTwoItem);
            }

            list.add(typeOneItem);
            list.add(typeTwoItem);

            adapter.addData(list);
            adapter.notifyDataSetChanged();
        }
        // By now list holds at least the two built-in items, so the page counter moves forward on
        // each call, e.g. from 1 to 2 after the first page.
        if (!list.isEmpty()) {
            pageIndex++;
        }

        // Both are called because this method serves the refresh path and the load-more path
        // alike.
        binding.srl.finishRefresh();
        binding.srl.finishLoadMore();
    }

    /**
     * Page number that the next loadPage call requests; refreshData and onNoMoreData reset it to
     * 1.
     */
    public int pageIndex = 1;
    public int tag;
    public EmojiFragmentAdapter.OnEmojiClickListener adapterListener;
    /**
     * The tag goes into the arguments and is read back in initView; the click listener is only
     * kept in a field.
     */
    public static LikeEmojiFragment newInstance(int tag, EmojiFragmentAdapter.OnEmojiClickListener adapterListener) {
        LikeEmojiFragment fragment = new LikeEmojiFragment();
        fragment.setAdapterListener(adapterListener);
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    public MyLikeEmojiAdapter adapter = new MyLikeEmojiAdapter();

    /**
     * Placeholder cells whose ids are set in initView; the click and long-click handlers recognise
     * them by those ids.
     */
    public StickersBean addItem = new StickersBean();
    public StickersBean typeOneItem = new StickersBean();
    public StickersBean typeTwoItem = new StickersBean();

    /**
     * Sent with every server request; it is an empty string when AppConfig has no user info.
     */
    public String userUid;

    /**
     * Wires up the clicks and paging, then requests the first page, which reaches the grid through
     * dataListener.
     */
    @Override
    public void initData() {
        CollectManager.getInstance().addListener(dataListener);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                StickersBean item = LikeEmojiFragment.this.adapter.getItemOrNull(position);
                if (item == null) {
                    return;
                }

                if ("-99".equals(item.getId())) {
                    // 添加
                    onAddClick();
                } else {
                    // Taps on a sticker or a built-in cell do nothing without a listener, and then
                    // no random result is set.
                    if (adapterListener == null) {
                        return;
                    }
                    // Each tap on a built-in cell writes a fresh random result into the shared
                    // item before it is handed on, so repeated taps send different results.
                    if ("-10001".equals(item.getId())) {
                        item.setType(1);
                        item.setResult(GameRandomUtil.randomTypeOneResult() + "");
                    } else if ("-10002".equals(item.getId())) {
                        item.setType(2);
                        item.setResult(GameRandomUtil.randomTypeTwoResult() + "");
                    }
                    adapterListener.onStickerClick(item);
                }
            }
        });
        // Only ordinary stickers open the delete popup; returning true consumes the long press for
        // every cell, the placeholder cells included.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                StickersBean item = LikeEmojiFragment.this.adapter.getItemOrNull(position);
                if (item == null) {
                    return true;
                }
                if ("-99".equals(item.getId())) {
                    return true;
                }
                if ("-10001".equals(item.getId())) {
                    return true;
                }
                if ("-10002".equals(item.getId())) {
                    return true;
                }
                showDeletePopup(view, item);
                return true;
            }
        });
        binding.srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新，知识拉取一页数据
                refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the pageIndex that fillLocalList advanced after the previous page.
                CollectManager.getInstance().loadPage(pageIndex);
            }
        });

        refreshData();
    }

    /**
     * Restarts paging from page 1 and turns refresh and load-more back on, undoing what
     * onNoMoreData switched off.
     */
    public void refreshData() {
        pageIndex = 1;

        binding.srl.setEnableLoadMore(true);
        binding.srl.setEnableRefresh(true);
        CollectManager.getInstance().loadPage(pageIndex);
    }

    /**
     * Opens a delete popup anchored above the long-pressed cell; deleteSticker runs only through
     * onConfirmClick.
     */
    public final void showDeletePopup(View itemView, StickersBean itemData) {
        // Both the popup and its builder need the activity as their context.
        if (getActivity() == null) {
            return;
        }
        StickersConfirmPopup confirmPopup = new StickersConfirmPopup(
                getActivity(),
                StringUtils.getString(R.string.chat_message_menu_delete),
                true
        );
        confirmPopup.setOnConfirmClickListener(new StickersConfirmPopup.StickersConfirmListener() {
            @Override
            public void onConfirmClick() {
                deleteSticker(itemData);
            }

            @Override
            public void onLockedClick() {
                // The locked click only swaps the popup text to the delete-confirmation string and
                // passes false.
                confirmPopup.updateContent(StringUtils.getString(R.string.chat_stickers_delete_confirm), false);
            }
        });

        new XPopupBuilder.Builder(getActivity())
                .destroyOnDismiss(true)
                .atView(itemView)
                .hasShadow(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .popupPosition(PopupPosition.Top)
                .asCustom(confirmPopup)
                .show();
    }

    /**
     * Sends a delete request for this one sticker id, with a loading dialog shown until the
     * request either fails or succeeds.
     */
    public final void deleteSticker(StickersBean itemData) {
        showLoading("");
        List<String> idList = new ArrayList<>();
        idList.add(itemData.getId());

        HttpRequestHelper.request(this, new StickersCollectDeleteApi()
                .setUserUid(userUid)
                .setIdList(idList), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                dismissDialog();
                HttpExceptionHandler.resolveException(e);
            }

            @Override
            public void onSucceed(HttpData<String> data) {
                dismissDialog();
                ToastHelper.showRes(R.string.chat_link_toast_delete_success);
                // Both the CollectManager copy and the adapter list are changed only after the
                // server has confirmed the delete.
                CollectManager.getInstance().removeSticker(itemData, false);
                adapter.getData().remove(itemData);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Unregisters the upload listener every time and registers it again only when set is true, so
     * passing false just detaches it.
     */
    public void toggleUploadListener(boolean set) {
        if (uploadListener == null) {
            return;
        }
        UploadManager.getInstance().unregisterListener(uploadListener);
        if (set) {
            UploadManager.getInstance().registerListener(uploadListener);
        }
    }

    /**
     * Drives the second half of adding a sticker: it reacts to upload results and, after the last
     * upload, sends the add request.
     */
    public UploadListener uploadListener = new SimpleUploadListener() {
        @Override
        public void onFail(String tag, Exception e) {
            // UploadManager is shared, so uploads whose tag lacks this fragment's prefix belong to
            // other callers and are ignored.
            if (!tag.startsWith(uploadTagPrefix)) {
                return;
            }
            toggleUploadListener(false);
            dismissDialog();
            ToastHelper.showText(getString(R.string.business_code_99999));
        }

        @Override
        public void onSuccess(String tag, UploadResult result) {
            // A missing result is handled like a failed upload.
            if (result == null) {
                if (!tag.startsWith(uploadTagPrefix)) {
                    return;
                }
                toggleUploadListener(false);
                dismissDialog();
                ToastHelper.showText(getString(R.string.business_code_99999));
                return;
            }

            if (!tag.startsWith(uploadTagPrefix)) {
                return;
            }
            // After the thumbnail upload, the picked file itself is uploaded. For a path /x/a.png
            // the tags are like_emoji_/x/a.png_stickThumb, then like_emoji_/x/a.png; the second
            // tag has neither suffix, so its result reaches the content step below.
            if (tag.endsWith(thumbSuffix)) {
                uploadingSticker = new StickersBean();
                uploadingSticker.setThumbUrl(result.getUrl());
                UploadManager.getInstance().upload(pickedFile.getPath(), 8, uploadTagPrefix + pickedFile.getPath());
                return;
            } else if (tag.endsWith(stickSuffix)) {
                uploadingSticker = new StickersBean();
                uploadingSticker.setThumbUrl(result.getUrl());
            }

            // All uploads are finished here, so the listener is detached before the server request
            // is made.
            toggleUploadListener(false);
            uploadingSticker.setContentUrl(result.getUrl());

            if (pickedFile != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, only the image width and height are read and no
                // bitmap is allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pickedFile.getPath(), options);

                uploadingSticker.setStickersKey(PinyinUtils.toKey(pickedFile.getPath()));
                uploadingSticker.setWidth(options.outWidth);
                uploadingSticker.setHeight(options.outHeight);
                uploadingSticker.setSize(pickedFile.length());
            } else {
                // Without a picked file, the key is built from the upload tag and the size fields
                // are set to zero.
                uploadingSticker.setStickersKey(PinyinUtils.toKey(tag));
                uploadingSticker.setWidth(0);
                uploadingSticker.setHeight(0);
                uploadingSticker.setSize(0L);
            }

            StickersCollectAddApi api = new StickersCollectAddApi()
                    .setUserUid(userUid)
                    .setStickersKey(uploadingSticker.getStickersKey())
                    .setContentUrl(uploadingSticker.getContentUrl())
                    .setThumbUrl(uploadingSticker.getThumbUrl())
                    .setHeight(uploadingSticker.getHeight())
                    .setWidth(uploadingSticker.getWidth())
                    .setSize(uploadingSticker.getSize());

            HttpRequestHelper.request(LikeEmojiFragment.this, api, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                @Override
                public void onFail(Exception e) {
                    dismissDialog();
                    HttpExceptionHandler.resolveException(e);
                }

                @Override
                public void onSucceed(HttpData<String> data) {
                    CollectManager.getInstance().addSticker(uploadingSticker);

                    dismissDialog();
                    ToastHelper.showRes(R.string.chat_link_toast_add_success);
                    // The refresh runs 200 ms later and is skipped if the activity is gone or
                    // finishing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            uploadingSticker = null;
                            binding.srl.autoRefresh();
                        }
                    }, 200);
                }
            });
        }
    };

    /**
     * Upload tags are this prefix plus a file path plus an optional suffix, and the suffix tells
     * the listener which upload step finished.
     */
    public final String uploadTagPrefix = "like_emoji_";
    public final String thumbSuffix = "_stickThumb";
    public final String stickSuffix = "_stick";

    public void setAdapterListener(EmojiFragmentAdapter.OnEmojiClickListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * The sticker under construction, filled in across the upload callbacks and cleared just
     * before the refresh.
     */
    public StickersBean uploadingSticker;

    /**
     * The image being added; handlePickedMedia replaces it with the prepared copy.
     */
    public File pickedFile;

    public void onAddClick() {
        checkUploadAuthority(this::openPicker);
    }

    /**
     * Asks the server whether this user has the UPFILE authority; func1 runs only on an explicit
     * true, so a null or false answer shows the failure toast.
     */
    public final void checkUploadAuthority(Utils.Func1 func1) {
        showLoading("");
        HttpRequestHelper.request(this, new GetUserAuthorityApi()
                        .setUserUid(userUid)
                        .setAuthorityType("UPFILE"),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        dismissDialog();
                        HttpExceptionHandler.resolveException(e);
                    }

                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        dismissDialog();
                        if (data.getData() != null && data.getData()) {
                            func1.call(null);
                        } else {
                            ToastHelper.showRes(R.string.get_user_authority_fail);
                        }
                        return;
                    }
                });
    }

    /**
     * The parameter and return value exist only to fit Utils.Func1, so that this method can be
     * passed by reference to checkUploadAuthority.
     */
    private Object openPicker(Object o) {
        MediaFileUtil.openImagePicker(getActivity(), new MediaPickListener(this));
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stickers_package;
    }

    /**
     * Reads the fragment arguments, gives the placeholder cells their ids, caches the user id and
     * sets up the static header before building the grid.
     */
    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tag = bundle.getInt("tag");
        }
        // The click handlers match on these ids, so they must be set before any cell can be
        // tapped.
        addItem.setId("-99");
        typeOneItem.setId("-10001");
        typeTwoItem.setId("-10002");

        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
        userUid = userInfo == null ? "" : userInfo.getUserUid();

        binding.tvTitle.setText(StringUtils.getString(R.string.chat_stickers_collect));
        // INVISIBLE rather than GONE, so the hidden button still takes up its space in the layout.
        binding.btDelete.setVisibility(View.INVISIBLE);

        initRecycler();
    }

    /**
     * Sets up the five-column grid with 16f spacing and seeds it with the add cell and the two
     * built-in cells, so these appear before the first page arrives.
     */
    public final void initRecycler() {
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_list_no_data, null));
        binding.srl.setNestedScrollingEnabled(false);
        binding.rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        binding.rv.addItemDecoration(new XGridBuilder(getContext()).setSpacing(16f).build());
        binding.rv.setAdapter(adapter);
        List<StickersBean> datalist = new ArrayList<>();
        datalist.add(addItem);
        datalist.add(typeOneItem);
        datalist.add(typeTwoItem);

        adapter.setList(datalist);
    }

    /**
     * Only the first picked item is used, and anything whose MIME type does not contain image is
     * dropped without showing a loading dialog.
     */
    public final void handlePickedMedia(ArrayList<LocalMedia> result) {
        LocalMedia localMedia = result.get(0);
        String mime = localMedia.getMimeType();

        if (mime.contains("image")) {
            showLoading("");
            pickedFile = MediaFileUtil.toFile(getContext(), localMedia);
            // The listener is registered before any upload starts, so no result from this flow can
            // be missed.
            toggleUploadListener(true);

            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<File>() {
                @Override
                public File doInBackground() {
                    // The file is prepared on an IO thread; a null result means preparation failed
                    // and ends the flow with a toast.
                    return FileUtil.prepareFile(pickedFile);
                }

                @Override
                public void onSuccess(File file) {
                    if (file == null) {
                        dismissDialog();
                        ToastHelper.showRes(R.string.common_operate_fail);
                        return;
                    }
                    pickedFile = file;
                    // Thumbnail generation calls onThumbnailGenerated with an empty path when no
                    // thumbnail was made.
                    PictureFileUtils.generateThumbnail(getActivity(), pickedFile, (key, path) -> onThumbnailGenerated(key, path));
                }

                // Uploads the thumbnail if one was made, otherwise the picked file itself
                private void onThumbnailGenerated(String key, String path) {
                    if (!TextUtils.isEmpty(path)) {
                        // This tag is built from the thumbnail's path, and it is the listener's
                        // thumbnail branch that then uploads pickedFile.
                        UploadManager.getInstance().upload(path, 8, uploadTagPrefix + path + thumbSuffix);
                    } else {
                        UploadManager.getInstance().upload(pickedFile.getPath(), 8, uploadTagPrefix + pickedFile.getPath() + stickSuffix);
                    }
                }
            });
        }
    }

    /**
     * Static nested class that keeps an explicit reference to the fragment and hands the picker
     * result back to it.
     */
    private static class MediaPickListener implements OnResultCallbackListener<LocalMedia> {
        private LikeEmojiFragment fragment;

        public MediaPickListener(LikeEmojiFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // A null or empty result is ignored, and cancelling the picker does nothing at all.
            if (result == null || result.isEmpty()) {
                return;
            }
            fragment.handlePickedMedia(result);
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the upload listener so that upload callbacks stop reaching this fragment once
        // it is destroyed.
        toggleUploadListener(false);
    }
}
