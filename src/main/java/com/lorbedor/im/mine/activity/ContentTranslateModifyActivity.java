/*
 * Lets the user pick either a translation channel or a target language for automatic translation,
 * chosen by the isTranslateChannel extra. In channel mode the list shows channels, and confirming
 * starts this activity again in language mode with the chosen channel. In language mode it shows
 * the languages of channelId; confirming writes channel and language into the user's saved
 * setting, refreshes TranslateMessageManager and finishes this activity class. The confirm button
 * stays hidden until a row is selected, either by a tap or when applyChannelList preselects the
 * saved choice.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.TranslateGetChannelAndLanguageListApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.translate.TranslateEntity;
import com.lorbedor.base.translate.TranslateManager;
import com.lorbedor.im.chat.adapter.TranslateModifyRvAdapter;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.databinding.ActivityContentTranslateModifyBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.TranslateMessageManager;
import unnamed.ToastHelper;

public class ContentTranslateModifyActivity extends BaseActivity<ActivityContentTranslateModifyBinding> {

    /**
     * "" when there is no login info; used as the key for requests and saved settings.
     */
    public String userUid;

    /**
     * In language mode, the channel whose languages are listed, compared with the saved setting
     * and written on save.
     */
    public String channelId;
    public String channelName;
    public boolean isTranslateChannel;
    /**
     * When true, saving also turns translation on; it is carried forward from the channel screen
     * to the language screen.
     */
    public boolean openAuto;

    public TranslateModifyRvAdapter adapter;

    @Override
    public void initView() {
        isTranslateChannel = getIntent().getBooleanExtra("isTranslateChannel", false);
        channelId = getIntent().getStringExtra("channelId");
        channelName = getIntent().getStringExtra("channelName");
        openAuto = getIntent().getBooleanExtra("openAuto", false);
        setTitle(getString(isTranslateChannel ? R.string.mine_ac_content_translate_bt_translate_channel : R.string.mine_ac_content_translate_bt_translate_to));
        showRightTv(true);
        mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.color_4791FF));
        setRightTvText(getString(isTranslateChannel ? R.string.mine_next : R.string.mine_sure));
        setRightTvTextSize(16);
        // The button is set up but hidden; it only appears once a row is selected.
        gone(mTvRightSubTitle);

        LoginModel loginModel = AppConfig.getInstance().getLoginInfo();
        userUid = loginModel != null ? loginModel.getUserUID() : "";

        initAdapter();
        loadChannelOrLanguages();
    }

    public final void initAdapter() {
        adapter = new TranslateModifyRvAdapter(new ArrayList<>());
        mBinding.rv.setAdapter(adapter);
        // A tap only highlights the row and reveals the confirm button; nothing is saved until
        // confirm.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TranslateModifyRvAdapter.Item item = this.adapter.getItemOrNull(position);
        if (item == null) return;
        this.adapter.select(item);
        visible(mTvRightSubTitle);
    }

    @Override
    public void onEvent() {
        click(mTvRightSubTitle, v -> {
            onConfirmClick(v);
        });
    }

    private void onConfirmClick(View v) {
        TranslateModifyRvAdapter.Item selected = adapter.getSelected();
        // With no selection, confirm does nothing.
        if (selected != null) {
            saveSelection(selected);
        }
    }

    public final void loadChannelOrLanguages() {
        // Both modes call the same API. Channel mode lists every returned channel, and language
        // mode lists only the languages of the matching channel.
        if (isTranslateChannel) {
            HttpRequestHelper.send(this, new TranslateGetChannelAndLanguageListApi()
                            .setUserUid(userUid),
                    new HttpCallback<HttpData<List<TranslateGetChannelAndLanguageListApi.Response>>>(new GenericTypeHolder<>()) {
                        @Override
                        public void onFail(Exception e) {
                            // On failure an empty list is shown; preselection then finds nothing
                            // to select.
                            super.onFail(e);
                            applyChannelList(new ArrayList<>());
                        }

                        @Override
                        public void onSucceed(HttpData<List<TranslateGetChannelAndLanguageListApi.Response>> data) {
                            List<TranslateModifyRvAdapter.Item> list = new ArrayList<>();
                            if (data.getData() != null) {
                                for (TranslateGetChannelAndLanguageListApi.Response response : data.getData()) {
                                    list.add(new TranslateModifyRvAdapter.Item(response.getId(), response.getName()));
                                }
                            }
                            applyChannelList(list);
                        }
                    });
        } else {
            HttpRequestHelper.send(this, new TranslateGetChannelAndLanguageListApi()
                            .setUserUid(userUid),
                    new HttpCallback<HttpData<List<TranslateGetChannelAndLanguageListApi.Response>>>(new GenericTypeHolder<>()) {
                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            applyChannelList(new ArrayList<>());
                        }

                        @Override
                        public void onSucceed(HttpData<List<TranslateGetChannelAndLanguageListApi.Response>> data) {
                            List<TranslateModifyRvAdapter.Item> list = new ArrayList<>();
                            if (data.getData() != null) {
                                // A probe carrying only channelId is looked up with indexOf, which
                                // uses Response.equals. If nothing matches, the list stays empty.
                                TranslateGetChannelAndLanguageListApi.Response currentChannel = new TranslateGetChannelAndLanguageListApi.Response();
                                currentChannel.setId(channelId);
                                int index = data.getData().indexOf(currentChannel);
                                if (index >= 0) {
                                    TranslateGetChannelAndLanguageListApi.Response response = data.getData().get(index);
                                    for (TranslateGetChannelAndLanguageListApi.Response.LangTableDTO langTableDTO : response.getLang_table()) {
                                        list.add(new TranslateModifyRvAdapter.Item(langTableDTO.getSlug(), langTableDTO.getName()));
                                    }
                                }
                            }
                            applyChannelList(list);
                        }
                    });
        }
    }

    public final void applyChannelList(List<TranslateModifyRvAdapter.Item> list) {
        adapter.setList(list);
        // Reads the user's saved setting under the "" key, the same key saveSelection writes, to
        // preselect the current choice.
        TranslateEntity translateEntity = TranslateManager.getInstance().getAutoTranslateSetting(userUid, "");
        if (translateEntity == null) {
            return;
        }
        TranslateModifyRvAdapter.Item currentSaveItem = null;
        if (isTranslateChannel) {
            if (TextUtils.isEmpty(translateEntity.getTranslateChannelCode()) || TextUtils.isEmpty(translateEntity.getTranslateChannelName())) {
                return;
            }
            currentSaveItem = new TranslateModifyRvAdapter.Item(translateEntity.getTranslateChannelCode(), translateEntity.getTranslateChannelName());
        } else {
            if (TextUtils.isEmpty(translateEntity.getTranslateLanguageCode()) || TextUtils.isEmpty(translateEntity.getTranslateLanguageName())) {
                return;
            }
            // A saved language is preselected only when it belongs to the channel being shown.
            if (channelId.equals(translateEntity.getTranslateChannelCode())) {
                currentSaveItem = new TranslateModifyRvAdapter.Item(translateEntity.getTranslateLanguageCode(), translateEntity.getTranslateLanguageName());
            } else {
                return;
            }
        }
        // contains and select use Item equality, so the saved entry is highlighted only if the
        // fetched list holds an equal item.
        if (list.contains(currentSaveItem)) {
            adapter.select(currentSaveItem);
            visible(mTvRightSubTitle);
        }
    }

    public final void saveSelection(TranslateModifyRvAdapter.Item item) {
        if (isTranslateChannel) {
            // Opens the language screen for the chosen channel; this screen stays open until the
            // language is saved, when finishActivity closes both.
            start(this, item.getId(), item.getName(), openAuto);
        } else {
            TranslateEntity dbTranslateSetting = TranslateManager.getInstance().getAutoTranslateSetting(userUid, "");
            if (dbTranslateSetting == null) {
                // Starts a fresh setting when none is saved for this user.
                dbTranslateSetting = new TranslateEntity();
            }
            // If openAuto is false, the existing on/off flag is left as it was rather than
            // cleared.
            if (openAuto) {
                dbTranslateSetting.setOpenTranslate(true);
            }
            dbTranslateSetting.setTranslateChannelCode(channelId);
            dbTranslateSetting.setTranslateChannelName(channelName);
            dbTranslateSetting.setTranslateLanguageCode(item.getId());
            dbTranslateSetting.setTranslateLanguageName(item.getName());
            TranslateManager.getInstance().updateAutoTranslateSetting(userUid, "", dbTranslateSetting);
            // Called after the saved setting is updated, so TranslateMessageManager picks up the
            // new channel and language.
            TranslateMessageManager.getInstance().updateTranslateSetting(userUid, "");
            ToastHelper.showToast(R.string.set_success);
            ActivityUtils.finishActivity(ContentTranslateModifyActivity.class);
        }
    }

    /**
     * Always sets isTranslateChannel to false, so this entry point opens only language mode.
     */
    public static void start(Context context, String channelId, String channelName, boolean openAuto) {
        Intent intent = new Intent(context, ContentTranslateModifyActivity.class);
        intent.putExtra("isTranslateChannel", false);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelName", channelName);
        intent.putExtra("openAuto", openAuto);
        context.startActivity(intent);
    }
}
