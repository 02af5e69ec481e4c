/*
 * Shows the logged-in user's collected messages as a paged, pull-to-refresh list. Tapping an item
 * either forwards it to a chat, when a non-empty chatId extra was given, or opens a preview or
 * file detail. requestCollectPage fetches one page over HTTP, and loadPageData converts the DTOs
 * on an IO thread through buildAdapterItem. On the main thread it then replaces or appends rows
 * and advances the shared pageNumber. Long-press opens a copy menu, and the swipe menu leads
 * through a confirmation popup to deleteCollectItem, which removes the row once the server answers
 * true.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.CollectDeleteApi;
import com.lorbedor.base.http.api.CollectGetListApi;
import com.lorbedor.base.view.custom.RecycleViewDivider;
import com.lorbedor.im.chat.activity.CommonFileDetailActivity;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.adapter.CollectListAdapter;
import com.lorbedor.im.mine.adapter.CollectListAdapter.Item;
import com.lorbedor.im.mine.databinding.ActivityCollectListBinding;
import com.lorbedor.im.mine.pop.CollectCopyMenuPop;
import com.lorbedor.im.mine.pop.CollectDeleteConfirmPopup;
import com.lorbedor.imsdk.cache.file.FileUtil;
import com.lorbedor.imsdk.http.api.FindSingleMessageApi;
import com.lorbedor.imsdk.netty.model.GeoMsgContent;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.util.HistoryMessageUtil;
import com.lorbedor.imsdk.proto.message.IMChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import unnamed.AppConfig;
import unnamed.DensityUtil;
import unnamed.DpUtil;
import unnamed.GenericTypeHolder;
import unnamed.GroupMessageForwarder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ImageItem;
import unnamed.ImagePreviewLauncher;
import unnamed.MergeForwardResultCallback;
import unnamed.MsgTextUtils;
import unnamed.SdkManager;
import unnamed.TimeUtil;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

/**
 * 收藏列表
 */
public class CollectListActivity extends BaseActivity<ActivityCollectListBinding> {

    /**
     * Holds the converted rows; removal after a delete is looked up here by item, not by position.
     */
    public CollectListAdapter adapter;

    /**
     * One-based page to request next. Refresh resets it to 1, and loadPageData increments it only
     * when more rows remain; while it is 1, results replace the list instead of appending.
     */
    public int pageNumber = 1;
    /**
     * Used three ways: as the request size, to compute the start offset, and in the no-more-data
     * check.
     */
    public int pageSize = 20;

    /**
     * Reused for every long-press copy menu; the delete confirmation builds its own builder.
     */
    public XPopupBuilder.Builder popupBuilder;

    public String userUid;
    public String chatId = "";
    public boolean isGroup = false;
    /**
     * True only for a non-empty chatId extra; it switches item taps from opening to forwarding.
     */
    public boolean hasChatId;

    /**
     * Puts no extras on the intent, so the screen opens in browse mode and taps open previews.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, CollectListActivity.class));
    }

    @Override
    public void initView() {
        // A missing extra gives null, which TextUtils.isEmpty treats as empty, so hasChatId
        // becomes false.
        chatId = getIntent().getStringExtra("chatId");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        hasChatId = !TextUtils.isEmpty(chatId);

        boolean isPad = DensityUtil.isPad(this);

        setTitle(getString(R.string.collect_list_title));
        userUid = AppConfig.getInstance().getLoginInfo().getUserUID();
        adapter = new CollectListAdapter(isPad);
        mBinding.rv.setAdapter(adapter);
        mBinding.rv.addItemDecoration(new RecycleViewDivider(getApplicationContext(),
                GridLayoutManager.VERTICAL,
                R.drawable.divider_ac_collect_list, true, false, true));
        adapter.setEmptyView(R.layout.layout_empty_colloect_list);

        popupBuilder = new XPopupBuilder.Builder(this)
                .isDestroyOnDismiss(Boolean.FALSE)
                .borderRadius(DpUtil.dp2px(20.0F))
                .offsetY(DensityUtil.dip2px(this, 6.0F));
        // Loads page 1, since pageNumber starts at 1.
        requestCollectPage();
    }

    @Override
    public void onEvent() {
        mBinding.srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before the request so it starts at offset 0 and loadPageData replaces the
                // list instead of appending.
                pageNumber = 1;
                requestCollectPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the pageNumber that the previous successful load already advanced.
                requestCollectPage();
            }
        });
        adapter.setOnItemClickListener(new CollectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Item item) {
                if (item == null) return;
                if (hasChatId) {
                    forwardCollectItem(item);
                } else {
                    openCollectedMessage(item);
                }
            }

            @Override
            public void onMenuClick(SwipeMenuLayout swipeMenuLayout, Item item, int menuPosition) {
                // menuPosition is ignored, so every swipe-menu button leads to the delete
                // confirmation.
                showDeleteConfirm(item);
            }
        });
        adapter.setItemLongClickListener((view, item, position) -> {
            showCopyMenu(view, item, position);
        });
    }

    /**
     * 显示复制菜单
     *
     * @param view 项视图
     * @param item 收藏项
     * @param position 位置
     */
    private void showCopyMenu(View view, Item item, int position) {
        String text = item.getText();
        // Items with no text, such as media, copy the fallback text instead.
        if (TextUtils.isEmpty(text)) {
            text = item.getFallbackText();
        }

        CollectCopyMenuPop collectCopyMenuPop = new CollectCopyMenuPop(this, text);
        popupBuilder.atView(view)
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .asCustom(collectCopyMenuPop)
                .show();
    }

    /**
     * 删除收藏项
     *
     * @param item 收藏项
     */
    private void confirmDelete(Item item) {
        deleteCollectItem(item);
    }

    /**
     * 加载页数据
     *
     * @param totalCount 总数
     * @param items 收藏项列表
     */
    public final void loadPageData(int totalCount, List<CollectGetListApi.Response.ItemsDTO> items) {
        // Conversion runs off the main thread; onSuccess and onFail of a ThreadUtils SimpleTask
        // run back on the main thread, where the adapter and refresh layout are touched.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<CollectListAdapter.Item>>() {
            @Override
            public List<CollectListAdapter.Item> doInBackground() {
                List<CollectListAdapter.Item> adapterItems = new ArrayList<>();
                for (CollectGetListApi.Response.ItemsDTO dto : items) {
                    CollectListAdapter.Item item = buildAdapterItem(dto);
                    // Items whose decoding failed come back null and are dropped, so a page can
                    // show fewer than pageSize rows.
                    if (item != null) {
                        adapterItems.add(item);
                    }
                }
                return adapterItems;
            }

            @Override
            public void onSuccess(List<CollectListAdapter.Item> items) {
                if (pageNumber == 1) {
                    adapter.setList(items);
                } else {
                    adapter.addData(items);
                }
                mBinding.srlRefresh.finishRefresh();
                // Example with totalCount 45: page 1 gives 20 < 45, so pageNumber becomes 2; page
                // 2 gives 40 < 45, so it becomes 3; page 3 gives 60 >= 45, so loading stops and
                // pageNumber stays 3. A totalCount of 0 stops after page 1.
                if ((pageNumber * pageSize) >= totalCount) {
                    mBinding.srlRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    pageNumber++;
                    mBinding.srlRefresh.finishLoadMore();
                }
            }

            @Override
            public void onFail(Throwable t) {
                ToastHelper.showError(t.getMessage());
                mBinding.srlRefresh.finishRefresh();
                mBinding.srlRefresh.finishLoadMore();
            }
        });
    }

    /**
     * 构建适配器项
     *
     * @param itemsDTO 收藏项
     * @return 适配器项
     */
    public final Item buildAdapterItem(CollectGetListApi.Response.ItemsDTO itemsDTO) {
        try {
            // 263 is the default for any other message type; the switch below has no case for it,
            // so such items carry only the DTO and the MsgBean.
            int type = 263;
            if (itemsDTO.getMtype() == IMChatMessage.MessageType.TextMessage.getNumber()) {
                type = 257;
            } else if (itemsDTO.getMtype() == IMChatMessage.MessageType.AtMessage.getNumber()) {
                type = 258;
            } else if (itemsDTO.getMtype() == IMChatMessage.MessageType.ImageMessage.getNumber()) {
                type = 259;
            } else if (itemsDTO.getMtype() == IMChatMessage.MessageType.VideoMessage.getNumber()) {
                type = 260;
            } else if (itemsDTO.getMtype() == IMChatMessage.MessageType.FileMessage.getNumber()) {
                type = 261;
            } else if (itemsDTO.getMtype() == IMChatMessage.MessageType.GEOMessage.getNumber()) {
                type = 262;
            }
            Item currentAdapterItem = new Item(itemsDTO, type);

            // Copies the collect DTO into a history-message row so HistoryMessageUtil can decode
            // it into a MsgBean the same way as chat history.
            FindSingleMessageApi.Response.RowsBean bean = new FindSingleMessageApi.Response.RowsBean();
            bean.setFromUid(itemsDTO.getFromUid());
            bean.setNick(itemsDTO.getNickNameOrRemark());
            bean.setIcon(itemsDTO.getIcon());
            bean.setBody(itemsDTO.getBody());
            bean.setCtype(itemsDTO.getCtype());
            bean.setMtype(itemsDTO.getMtype());
            MsgBean msgBean = HistoryMessageUtil.toMsgBean(bean);
            currentAdapterItem.setMsgBean(msgBean);

            switch (type) {
                case 257:
                    currentAdapterItem.setText(MsgTextUtils.getTextContent(msgBean, false));
                    break;
                case 258:
                    currentAdapterItem.setAtText(MsgTextUtils.getTextContent(msgBean, false));
                    break;
                case 259:
                    currentAdapterItem.setImageFilePath(msgBean.getFilePath());
                    currentAdapterItem.setImageThumbPath(msgBean.getThumbPath());
                    break;
                case 260:
                    currentAdapterItem.setVideoFilePath(msgBean.getFilePath());
                    currentAdapterItem.setVideoThumbPath(msgBean.getThumbPath());
                    break;
                case 261:
                    // Example: if first is "report.pdf", the file path is set to "report.pdf", the
                    // name to "report" and the extension goes into setFileSize, while the length
                    // from second goes into setFileLength.
                    Pair<String, Long> fileInfo = MsgTextUtils.getFileInfo(msgBean);
                    String fileName = fileInfo.first;
                    currentAdapterItem.setFileFilePath(fileName);
                    currentAdapterItem.setFileName(FileUtils.getFileNameNoExtension(fileName));
                    String ext = FileUtil.getFileExtension(fileName);
                    currentAdapterItem.setFileSize(ext);
                    currentAdapterItem.setFileLength(fileInfo.second);
                    break;
                case 262:
                    GeoMsgContent geoMsgContent = msgBean.getGeoMsgContent();
                    currentAdapterItem.setGeoName(geoMsgContent.getName());
                    currentAdapterItem.setGeoPath(msgBean.getFilePath());
                    currentAdapterItem.setGeoAddress(geoMsgContent.getDetails());
                    break;
            }

            return currentAdapterItem;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void deleteCollectItem(Item item) {
        // The server identifies the entry by collectId for this user; the row is touched only in
        // the success callback.
        HttpRequestHelper.send(this, new CollectDeleteApi().setUserUid(userUid).setCollectId(item.getDto().getCollectId()), new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                // A null or false result leaves the list unchanged and shows nothing.
                if (data.getData() == null || !(data.getData())) return;
                // The item is looked up at response time rather than through a stored position, so
                // rows that were refreshed or appended meanwhile do not shift the target; if it is
                // gone, nothing happens.
                int index = adapter.getData().indexOf(item);
                if (index >= 0) {
                    adapter.removeAt(index);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public final void requestCollectPage() {
        // The offset is pageSize * (pageNumber - 1); for example, page 3 starts at 40.
        HttpRequestHelper.send(this, new CollectGetListApi().setUserUid(userUid)
                        .setPageNumber(pageNumber).setPageSize(pageSize)
                        .setPageStart(pageSize * (pageNumber - 1)),
                new HttpCallback<HttpData<CollectGetListApi.Response>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        HttpExceptionHandler.resolveException(e);
                        mBinding.srlRefresh.finishRefresh();
                        mBinding.srlRefresh.finishLoadMore();
                    }

                    @Override
                    public void onSucceed(HttpData<CollectGetListApi.Response> data) {
                        // A response without data or items only stops the spinners; the list and
                        // pageNumber stay as they were.
                        if (data.getData() != null && data.getData().getItems() != null) {
                            loadPageData(data.getData().getTotalCount(), data.getData().getItems());
                        } else {
                            mBinding.srlRefresh.finishRefresh();
                            mBinding.srlRefresh.finishLoadMore();
                        }
                    }
                });
    }

    public final void showDeleteConfirm(Item item) {
        CollectDeleteConfirmPopup popup = new CollectDeleteConfirmPopup(this);
        popup.setOnConfirmClickListener(() -> {
            confirmDelete(item);
        });
        // Back press does not dismiss it; only the confirm listener leads to the delete.
        new XPopupBuilder.Builder(this)
                .dismissOnBackPressed(false)
                .asCustom(popup)
                .show();
    }

    /**
     * 将相对id转为绝对地址
     */
    public final String toAbsoluteUrl(String url) {
        // Null or empty input yields "" rather than the bare base URL.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Anything not starting with "http" (so "https" passes as is) is treated as relative and
        // appended to the base URL, for example "/a.jpg" becomes base + "/a.jpg".
        if (!url.startsWith("http")) {
            return SdkManager.getInstance().getConfig().getBaseUrl() + url;
        }
        return url;
    }

    public final void forwardCollectItem(Item item) {
        // Only group targets are rate-limited per chatId: if the interval has not elapsed, a toast
        // is shown and nothing is sent; otherwise execution falls through.
        if (isGroup) {
            if (AppConfig.getInstance().isIntervalElapsed(chatId)) {
            } else {
                ToastHelper.showToast(R.string.chat_send_msg_too_fast);
                return;
            }
        }

        // The callback hides this dialog on both success and failure.
        showLoadingDialog("");

        ArrayList<GroupMessageForwarder.ForwardInfo> forwardInfos = new ArrayList<>();
        forwardInfos.add(new GroupMessageForwarder.ForwardInfo(chatId, isGroup));
        // Forwards to a single target built from chatId and isGroup; the third argument is true
        // only when the collected item's ctype is 1.
        SdkManager.getInstance().forwardMessage(item.getMsgBean(), forwardInfos, item.getDto().getCtype() == 1, "",
                new MergeForwardResultCallback() {
                    @Override
                    public void onResult(boolean success, com.lorbedor.imsdk.http.HttpData data) {
                        hideDialog();
                        if (success) {
                            if (isGroup) {
                                // Records the send time, which the next isIntervalElapsed check
                                // for this group is measured against.
                                AppConfig.getInstance().setLocalSendTime(chatId, TimeUtil.now());
                            }
                            ToastHelper.showToast(R.string.chat_message_toast_forward_success);
                            // Closes the picker after a successful forward.
                            finish();
                        } else {
                            if (data == null) {
                                ToastHelper.showToast(com.lorbedor.im.chat.R.string.chat_message_toast_forward_fail);
                            } else {
                                // Four business codes get specific messages that include the
                                // server text; any other code, like a null result, shows the
                                // generic failure toast.
                                switch (data.getCode()) {
                                    case 41002:
                                        ToastHelper.showError(getString(com.lorbedor.im.chat.R.string.business_code_41002_ext, "" + data.getMsg()));
                                        break;
                                    case 41003:
                                        ToastHelper.showError(getString(com.lorbedor.im.chat.R.string.business_code_41003_ext, "" + data.getMsg()));
                                        break;
                                    case 41045:
                                        ToastHelper.showError(getString(com.lorbedor.im.chat.R.string.business_code_41045_ext, "" + data.getMsg()));
                                        break;
                                    case 41046:
                                        ToastHelper.showError(getString(com.lorbedor.im.chat.R.string.business_code_41046_ext, "" + data.getMsg()));
                                        break;
                                    default:
                                        ToastHelper.showToast(com.lorbedor.im.chat.R.string.chat_message_toast_forward_fail);
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    public final void openCollectedMessage(Item item) {
        // Only image, video and file items open something; text, at, location and other types do
        // nothing on tap.
        switch (item.getItemType()) {
            case 259:
                ImagePreviewLauncher.show(this, new ImageItem(toAbsoluteUrl(item.getThumbUrl()), toAbsoluteUrl(item.getImageUrl())));
                break;
            case 260:
                ImagePreviewLauncher.show(this, new ImageItem(toAbsoluteUrl(item.getVideoUrl()),
                        toAbsoluteUrl(item.getVideoThumbUrl()), true));
                break;
            case 261:
                // Files are opened from the raw body JSON re-parsed with Gson; an item with no DTO
                // or an empty body does nothing.
                if (item.getDto() == null || TextUtils.isEmpty(item.getDto().getBody())) {
                    return;
                }
                CollectGetListApi.Response.ItemsDTO.Body body = new Gson().fromJson(item.getDto().getBody(),
                        CollectGetListApi.Response.ItemsDTO.Body.class);
                CommonFileDetailActivity.start(this, body.getName(), body.getPath(),
                        body.getSize(), true);
                break;
        }
    }
}
