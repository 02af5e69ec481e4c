/*
 * Screen for viewing and changing the user's default translation settings: one channel and target
 * language for sending, and another pair for receiving. On start it reads the logged-in user's UID
 * and, if there is one, fetches the stored config from the server. It then shows the four names
 * and caches the config as JSON in shared preferences under "TranslateDefaultConfig_" plus the
 * UID. Each row opens a selection popup, and every pick edits the translateConfig field in place,
 * refreshes the matching labels and uploads the whole config, which is cached again on success.
 * The screen closes itself when a "translate_switch" event arrives while translation is turned
 * off.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.im.chat.pop.TranslatSelectPopup;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.GetDefaultTranslateConfigApi;
import com.lorbedor.im.mine.api.UploadTranslateDefaultConfigApi;
import com.lorbedor.im.mine.bean.DefaultTranslateConfigBean;
import com.lorbedor.im.mine.databinding.ActivityTranslateDefaultSettingBinding;

import java.util.List;

import unnamed.AppConfig;
import unnamed.ApiCallback;
import unnamed.LiveEventBus;
import unnamed.AppFeatureFlags;
import unnamed.GsonUtils2;
import unnamed.HttpRequestHelper;
import unnamed.GenericTypeHolder;
import unnamed.SharedPrefsManager;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

public class TranslateDefaultSettingActivity extends BaseActivity<ActivityTranslateDefaultSettingBinding> {
    /**
     * Starts as an empty bean so the click handlers and the upload can read it before, or without,
     * a server response; loadConfig replaces it only with non-null data.
     */
    private DefaultTranslateConfigBean translateConfig = new DefaultTranslateConfigBean();
    private String userUid;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TranslateDefaultSettingActivity.class));
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_translate_manager));
        LoginModel user = AppConfig.getInstance().getLoginModel();
        // Falls back to an empty string when nobody is logged in, which makes loadConfig skip the
        // request.
        userUid = user != null ? user.getUserUID() : "";
        loadConfig();
    }

    @Override
    public void onEvent() {
        //接收渠道
        click(mBinding.llTranslateSettingChannel, v -> {
            showSelectPopup(false, true, "");
        });
        //接收默认语言
        click(mBinding.llTranslateSettingLanguage, v -> {

            // 如果渠道名为空，提示
            if (TextUtils.isEmpty(translateConfig.getReceiveChannel())) {
                // A receive language can only be picked after a channel, because the language
                // popup is opened for a given channel id; with none set, the channel popup opens
                // instead and a toast explains why.
                showSelectPopup(false, true, "");
                ToastHelper.showText(getString(R.string.chat_translate_setting_tips1));
                return;
            }
            showSelectPopup(false, false, translateConfig.getReceiveChannel());
        });
        //发送渠道
        click(mBinding.llTranslateSettingChannelSend, v -> {
            showSelectPopup(true, true, "");
        });
        //发送默认语言
        click(mBinding.llTranslateSettingLanguageSend, v -> {
            // 如果渠道名为空，提示
            if (TextUtils.isEmpty(translateConfig.getSendChannel())) {
                // Same guard as on the receive side, with its own toast text.
                showSelectPopup(true, true, "");
                ToastHelper.showText(getString(R.string.chat_translate_setting_tips1_2));
                return;
            }
            showSelectPopup(true, false, translateConfig.getSendChannel());
        });
        //没有开启翻译功能，直接关闭页面
        LiveEventBus.getInstance().channel("translate_switch").observe(this, o -> {
            if (!AppFeatureFlags.translateEnabled) {
                finish();
            }
        });
    }

    private void loadConfig() {
        if (TextUtils.isEmpty(userUid)) {
            return;
        }
        HttpRequestHelper.post(this, new GetDefaultTranslateConfigApi().setUserUid(userUid), new ApiCallback<HttpData<DefaultTranslateConfigBean>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                e.getMessage();
                HttpExceptionHandler.resolveException(e);
            }

            @Override
            public void onSucceed(HttpData<DefaultTranslateConfigBean> data) {
                // A failed or empty response leaves the previous translateConfig and labels
                // untouched, and nothing is cached.
                if (data != null && data.getData() != null) {
                    translateConfig = data.getData();
                    updateViews(translateConfig);
                }
            }
        });
    }

    /**
     * Shows the send and receive names from config, then caches the translateConfig field rather
     * than the parameter; at its only caller both are the same object.
     */
    private void updateViews(DefaultTranslateConfigBean config) {
        //发送
        mBinding.tvTranslateSettingChannelSend.setText(config.getSendChannelName());
        mBinding.tvTranslateSettingLanguageSend.setText(config.getSendTargetLangName());
        //接收
        mBinding.tvTranslateSettingChannel.setText(config.getReceiveChannelName());
        mBinding.tvTranslateSettingLanguage.setText(config.getReceiveTargetLangName());
        // 存入缓存
        SharedPrefsManager.getInstance().putString("TranslateDefaultConfig_" + userUid, GsonUtils2.getGson().toJson(translateConfig));
    }

    /**
     * 弹窗选择渠道/语种
     *
     * @param isSend   是发送
     * @param isChanel 是选择渠道,false选语言
     */
    public void showSelectPopup(boolean isSend, boolean isChanel, String channelId) {
        // 构建弹窗
        TranslatSelectPopup selectPopup = new TranslatSelectPopup(this, userUid,
                isChanel, channelId, (channelItem, languageItem) -> {
            // Each item is applied only when it is non-null, but the full config is uploaded
            // afterwards in every case, even when both items are null.
            if (isSend) {
                //渠道
                if (channelItem != null) {
                    translateConfig.setSendChannel(channelItem.getValue());
                    translateConfig.setSendChannelName(channelItem.getName());
                    mBinding.tvTranslateSettingChannelSend.setText(channelItem.getName());
                    // A new channel clears the send language and its label, because languages are
                    // offered per channel id; the user must pick a language again for the new
                    // channel.
                    translateConfig.setSendTargetLang("");
                    translateConfig.setSendTargetLangName("");
                    mBinding.tvTranslateSettingLanguageSend.setText("");
                }
                //语种
                if (languageItem != null) {
                    translateConfig.setSendTargetLang(languageItem.getValue());
                    translateConfig.setSendTargetLangName(languageItem.getName());
                    mBinding.tvTranslateSettingLanguageSend.setText(languageItem.getName());
                }
            } else {
                //渠道
                if (channelItem != null) {
                    translateConfig.setReceiveChannel(channelItem.getValue());
                    translateConfig.setReceiveChannelName(channelItem.getName());
                    mBinding.tvTranslateSettingChannel.setText(channelItem.getName());
                    // Same reset on the receive side when the receive channel changes.
                    translateConfig.setReceiveTargetLang("");
                    translateConfig.setReceiveTargetLangName("");
                    mBinding.tvTranslateSettingLanguage.setText("");
                }
                //语种
                if (languageItem != null) {
                    translateConfig.setReceiveTargetLang(languageItem.getValue());
                    translateConfig.setReceiveTargetLangName(languageItem.getName());
                    mBinding.tvTranslateSettingLanguage.setText(languageItem.getName());
                }
            }
            // 上传配置
            uploadConfig();
        });
        // 弹窗
        new XPopupBuilder.Builder(this)
                .setDismissOnTouchOutside(false)
                .setDismissOnBackPressed(false)
                .setPopupView(selectPopup)
                .show();
    }

    /**
     * Sends every send and receive field in one request, including language fields just emptied by
     * a channel change, so the server copy matches translateConfig as a whole.
     */
    private void uploadConfig() {
        if (translateConfig == null) {
            return;
        }
        HttpRequestHelper.post(this, new UploadTranslateDefaultConfigApi()
                .setUserUid(userUid)
                .setSendChannel(translateConfig.getSendChannel())
                .setSendChannelName(translateConfig.getSendChannelName())
                .setSendTargetLang(translateConfig.getSendTargetLang())
                .setSendTargetLangName(translateConfig.getSendTargetLangName())
                .setReceiveChannel(translateConfig.getReceiveChannel())
                .setReceiveChannelName(translateConfig.getReceiveChannelName())
                .setReceiveTargetLang(translateConfig.getReceiveTargetLang())
                .setReceiveTargetLangName(translateConfig.getReceiveTargetLangName()),
                new ApiCallback<HttpData<List<String>>>(new GenericTypeHolder<>()) {

            // The local cache is rewritten only after the server accepts the change; on failure
            // the in-memory config and labels keep the new choice while the cache keeps the old
            // one.
            @Override
            public void onSucceed(HttpData<List<String>> data) {
                // 更新存入缓存
                SharedPrefsManager.getInstance().putString("TranslateDefaultConfig_" + userUid, GsonUtils2.getGson().toJson(translateConfig));
                ToastHelper.showText(getString(R.string.pattern_lock_set_success));
            }

            @Override
            public void onFail(Exception e) {
                // Shows the exception message; a null message turns into the text "null" through
                // the string concatenation.
                ToastHelper.showText(e.getMessage() + "");
            }
        });
    }
}
