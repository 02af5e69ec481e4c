package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.TranslateGetChannelAndLanguageListApi;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.TranslateModifyRvNoticeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.SdkManager;
import unnamed.ToastHelper;

/**
 * @Description 翻译语言设置
 */
public class NoticeTranslatePopup extends PartShadowPopupView {

    /**
     * Callback contract for the popup. onItemSelected fires in channel mode when a row is tapped.
     * onListSelected fires in language mode with every selected language, on dismiss and also when
     * English is auto-selected.
     */
    public interface SelectListener {
        void onItemSelected(TranslateModifyRvNoticeAdapter.Item item);

        void onListSelected(List<TranslateModifyRvNoticeAdapter.Item> list);
    }

    public Context context;

    public RecyclerView recyclerView;

    public String channelId;

    public boolean channelIdChanged;

    /**
     * This starts as an empty list but is replaced with a plain ArrayList when the language list
     * loads. Code that relies on it being copy-on-write only holds until the first load.
     */
    public List<TranslateModifyRvNoticeAdapter.Item> languageItems = new CopyOnWriteArrayList<>();

    public TranslateModifyRvNoticeAdapter languageAdapter;

    public List<TranslateModifyRvNoticeAdapter.Item> channelItems = new CopyOnWriteArrayList<>();

    public TranslateModifyRvNoticeAdapter channelAdapter;

    public NoticeTranslatePopup.SelectListener selectListener;

    public boolean isChannelMode;

    public LinkedTreeMap<String, String> selectedLanguages;

    /**
     * isChannelMode is fixed at construction and decides which list the popup shows.
     * selectedLanguages maps language slug to a value; a slug counts as selected only when its
     * value is non-empty.
     */
    public NoticeTranslatePopup(@NonNull Context context, boolean isChannelMode, String channelID, LinkedTreeMap<String, String> selectedLanguages) {
        super(context);
        this.context = context;
        this.isChannelMode = isChannelMode;
        this.channelId = channelID;
        this.selectedLanguages = selectedLanguages;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_notice_translate_setting;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化控件
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Only one adapter is built per popup. The other adapter field stays null, so the other
        // mode's methods must not touch it.
        if (isChannelMode) {
            initChannelAdapter();
            recyclerView.setAdapter(channelAdapter);
            getChannelList();
        } else {
            initLanguageAdapter();
            recyclerView.setAdapter(languageAdapter);
            getLanguageList();
        }
    }

    public final void initChannelAdapter() {
        // 初始化适配器
        channelAdapter = new TranslateModifyRvNoticeAdapter(true);
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // This is single choice: every row is cleared before the tapped one is marked. The
                // popup then dismisses right away, so there is no confirm step.
                channelItems.forEach(item -> item.setSelected(false));
                channelItems.get(position).setSelected(true);
                channelAdapter.notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onItemSelected(channelItems.get(position));
                }
                dismiss();
            }
        });
    }

    private void getChannelList() {
        HttpRequestHelper.request(this, new TranslateGetChannelAndLanguageListApi().
                setUserUid(SdkManager.getInstance().getConfig().getUserUid()), new HttpCallback<HttpData<List<TranslateGetChannelAndLanguageListApi.Response>>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                ToastHelper.show(e.getMessage());
            }

            @Override
            public void onSucceed(HttpData<List<TranslateGetChannelAndLanguageListApi.Response>> data) {
                List<TranslateModifyRvNoticeAdapter.Item> items = new ArrayList<>();
                if (data.getData() != null) {
                    for (TranslateGetChannelAndLanguageListApi.Response response : data.getData()) {
                        // This uses equals on the server id, so a null id from the response would
                        // throw here. A null channelId simply leaves no row pre-selected.
                        if (response.getId().equals(channelId)) {
                            items.add(new TranslateModifyRvNoticeAdapter.Item(response.getId(), response.getName(), true));
                        } else {
                            items.add(new TranslateModifyRvNoticeAdapter.Item(response.getId(), response.getName()));
                        }
                    }
                }
                // The field is reassigned rather than filled in place, so the click handler always
                // indexes into the same list the adapter shows.
                channelItems = items;
                channelAdapter.setList(items);
            }
        });
    }

    public final void initLanguageAdapter() {
        // 初始化适配器
        languageAdapter = new TranslateModifyRvNoticeAdapter(false);
        languageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The count is taken before the toggle, so it reflects the state prior to this
                // tap.
                AtomicInteger selectedCount = new AtomicInteger();
                languageItems.forEach(item -> {
                    if (item.isSelected()) {
                        selectedCount.set(selectedCount.get() + 1);
                    }
                });
                // English is locked: tapping it never changes its state, so it can only be
                // selected through the initial defaulting below.
                if (!"en".equals(languageItems.get(position).getId())) {
                    if (languageItems.get(position).isSelected()) {
                        languageItems.get(position).setSelected(false);
                    } else {
                        // The cap is 15 selected languages, counting English. Deselecting is
                        // always allowed, even at the cap.
                        if (selectedCount.get() < 15) {
                            languageItems.get(position).setSelected(true);
                        } else {
                            ToastHelper.show(getContext().getString(R.string.chat_notice_select_language_max));
                        }
                    }
                }
                languageAdapter.notifyItemChanged(position);
            }
        });
    }

    private void getLanguageList() {
        HttpRequestHelper.request(this, new TranslateGetChannelAndLanguageListApi().
                setUserUid(SdkManager.getInstance().getConfig().getUserUid()), new HttpCallback<HttpData<List<TranslateGetChannelAndLanguageListApi.Response>>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                ToastHelper.show(e.getMessage());
            }

            @Override
            public void onSucceed(HttpData<List<TranslateGetChannelAndLanguageListApi.Response>> data) {
                List<TranslateModifyRvNoticeAdapter.Item> items = new ArrayList<>();
                if (data.getData() != null) {
                    // This builds a probe Response carrying only the id and finds it with indexOf.
                    // That relies on Response.equals matching on id. If no channel matches, the
                    // list ends up empty.
                    TranslateGetChannelAndLanguageListApi.Response channel = new TranslateGetChannelAndLanguageListApi.Response();
                    channel.setId(channelId);
                    int index = data.getData().indexOf(channel);
                    if (index >= 0) {
                        for (TranslateGetChannelAndLanguageListApi.Response.LangTableDTO languageItem
                                : data.getData().get(index).getLang_table()) {
                            // With no prior selection, English is preselected and reported
                            // immediately through onListSelected. That call happens before the
                            // list is shown, and only if a listener is already set.
                            if (selectedLanguages == null || selectedLanguages.size() == 0) {
                                if ("en".equals(languageItem.getSlug())) {
                                    TranslateModifyRvNoticeAdapter.Item enItem = new TranslateModifyRvNoticeAdapter.Item(languageItem.getSlug(), languageItem.getName(), true);
                                    items.add(enItem);
                                    List<TranslateModifyRvNoticeAdapter.Item> enItemList = new ArrayList<>();
                                    enItemList.add(enItem);
                                    if (selectListener != null) {
                                        selectListener.onListSelected(enItemList);
                                    }
                                } else {
                                    items.add(new TranslateModifyRvNoticeAdapter.Item(languageItem.getSlug(), languageItem.getName()));
                                }
                            } else {
                                if (!TextUtils.isEmpty(selectedLanguages.get(languageItem.getSlug()))) {
                                    items.add(new TranslateModifyRvNoticeAdapter.Item(languageItem.getSlug(), languageItem.getName(), true));
                                } else {
                                    items.add(new TranslateModifyRvNoticeAdapter.Item(languageItem.getSlug(), languageItem.getName()));
                                }
                            }
                        }
                    }
                }
                languageItems = items;
                languageAdapter.setList(items);
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Channel mode reports on tap, so only language mode reports here. The current selection
        // is sent on every dismiss, even if nothing changed.
        if (!isChannelMode) {
            if (languageItems != null) {
                List<TranslateModifyRvNoticeAdapter.Item> list = new ArrayList<>();
                languageItems.forEach(item -> {
                    if (item.isSelected()) {
                        list.add(item);
                    }
                });
                if (selectListener != null) {
                    selectListener.onListSelected(list);
                }
            }
        }
    }

    /**
     * Switching channel drops the previous selection, so the new channel's list loads with English
     * as the default. This sends a request against languageAdapter, which exists only in language
     * mode.
     */
    public void setChannelId(String id) {
        this.channelId = id;
        channelIdChanged = true;
        selectedLanguages = null;
        getLanguageList();
    }

    public void setOnClickListener(NoticeTranslatePopup.SelectListener listener) {
        selectListener = listener;
    }
}
