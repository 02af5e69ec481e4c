/*
 * Edits one chat's translation settings for the logged-in user, in two halves: receiving, with a
 * channel, a language and an auto-translate switch, and sending, with a channel, a language and a
 * realtime switch. On start it reads both stored settings from TranslateManager, keyed by userUid
 * and chatId, and fills the views and the four selection fields. It then fills gaps from a
 * per-user default config saved as JSON in shared preferences. Row taps open a picker popup: a
 * language can only be picked once a channel is set, and a switch can only be turned on once both
 * are set. Each change is stored through TranslateManager and then uploaded, where
 * uploadTranslateConfig reads both stored settings back and posts them in one request.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.UploadTranslateConfigApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.translate.TranslateEntity;
import com.lorbedor.base.translate.TranslateManager;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.TranslateModifyRvAdapter;
import com.lorbedor.im.chat.bean.DefaultTranslateConfigBean;
import com.lorbedor.im.chat.databinding.ActivityTranslateSettingBinding;
import com.lorbedor.im.chat.pop.TranslatSelectPopup;

import java.util.List;

import unnamed.SdkManager;
import unnamed.AppFeatureFlags;
import unnamed.HttpRequestHelper;
import unnamed.TranslateMessageManager;
import unnamed.GenericTypeHolder;
import unnamed.AppConfig;
import unnamed.XPopupBuilder;
import unnamed.HttpCallback;
import unnamed.JsonUtil;
import unnamed.LiveDataBus;
import unnamed.SharedPrefsManager;
import unnamed.ToastHelper;

/**
 * The four Item fields hold the current picks shared by the click handlers, the popup callback and
 * the save methods, and null means nothing is picked yet.
 */
public class TranslateSettingActivity extends BaseActivity<ActivityTranslateSettingBinding> {
    /**
     * Read from the "mChatId" extra, and together with userUid it keys every TranslateManager
     * lookup on this screen.
     */
    private String chatId;
    /**
     * Receive-side entity as last loaded, and null when nothing is stored; applyDefaultConfig
     * checks it to decide whether defaults are needed.
     */
    private TranslateEntity autoTranslateSetting;
    private TranslateModifyRvAdapter.Item autoChannel;
    private TranslateModifyRvAdapter.Item autoLanguage;
    /**
     * Send-side entity, replaced by the value each updateChatTranslateSetting call returns so the
     * redraw uses the stored state.
     */
    private TranslateEntity chatTranslateSetting;
    private TranslateModifyRvAdapter.Item sendChannel;
    private TranslateModifyRvAdapter.Item sendLanguage;
    // 用户UiD
    private String userUid;

    /**
     * Both switches are set enabled with this value, false, so the switch views do not toggle
     * themselves; toggling goes through the row click handlers, which read isChecked as the state
     * before the tap.
     */
    private boolean enabledFlag = false;

    /**
     * The chat id travels under the "mChatId" extra, which initView reads back.
     */
    public static void start(Context context, String chatId) {
        Intent it = new Intent(context, TranslateSettingActivity.class);
        it.putExtra("mChatId", chatId);
        context.startActivity(it);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.chat_translate_setting));
        LoginModel loginModel = AppConfig.getInstance().getLoginModel();
        // With no login model the uid falls back to an empty string, and the lookups and the
        // preferences key still run with it.
        userUid = loginModel != null ? loginModel.getUserUID() : "";
        chatId = getIntent().getStringExtra("mChatId");
        mBinding.sbAutoTranslate.setEnabled(enabledFlag);
        mBinding.sbAutoTranslateRealtime.setEnabled(enabledFlag);
        // Runs only after userUid and chatId are set, because every load and default lookup is
        // keyed by them.
        loadSettings();
    }

    @Override
    public void onEvent() {
        click(mBinding.llTranslateSettingChannel, this::onAutoChannelClick);
        click(mBinding.llTranslateSettingLanguage, this::onAutoLanguageClick);
        click(mBinding.llSwitch, this::onAutoSwitchClick);
        click(mBinding.llTranslateSettingChannelSend, this::onSendChannelClick);
        click(mBinding.llTranslateSettingLanguageSend, this::onSendLanguageClick);
        click(mBinding.llSwitchRealtime, this::onRealtimeSwitchClick);
        // Tied to this activity's lifecycle, so events arrive only while it is active; any
        // "translate_switch" event triggers the feature check.
        LiveDataBus.get().with("translate_switch").observe(this, flag -> onSwitchEvent(flag));
    }

    private void onAutoChannelClick(View v) {
        // Receive-side channel list, with no channel code, because no channel filter is needed.
        showTranslateSelectPopup(false, true,"");
    }

    private void onAutoLanguageClick(View v) {
        // The language list is fetched per channel code, so without a channel the channel picker
        // opens instead, along with a hint.
        if (autoChannel == null || TextUtils.isEmpty(autoChannel.getCode())) {
            showTranslateSelectPopup(false, true,"");
            ToastHelper.showText(getString(R.string.chat_translate_setting_tips1));
            return;
        }
        showTranslateSelectPopup(false, false , autoChannel.getCode());
    }

    private void onAutoSwitchClick(View v) {
        // The checks apply only when switching on, meaning the current state is off; switching off
        // needs neither a channel nor a language.
        if (!mBinding.sbAutoTranslate.isChecked()) {
            if (autoChannel == null || TextUtils.isEmpty(autoChannel.getCode())) {
                showTranslateSelectPopup(false, true,"");
                ToastHelper.showText(getString(R.string.chat_translate_setting_tips2));
                return;
            }
            // The channel is known here, so the language picker for that channel opens directly.
            if (autoLanguage == null || TextUtils.isEmpty(autoLanguage.getCode())) {
                showTranslateSelectPopup(false, false , autoChannel.getCode());
                ToastHelper.showText(getString(R.string.chat_translate_setting_tips2));
                return;
            }
        }
        // Inverts the state from before the tap. For example, checked true leads to
        // setAutoTranslateEnabled(false).
        if(mBinding.sbAutoTranslate.isChecked()){
            setAutoTranslateEnabled(false);
        }else {
            setAutoTranslateEnabled(true);
        }
    }

    private void onSendChannelClick(View v) {
        showTranslateSelectPopup(true, true,   "");
    }

    private void onSendLanguageClick(View v) {
        // Mirrors onAutoLanguageClick for the send side.
        if (sendChannel == null || TextUtils.isEmpty(sendChannel.getCode())) {
            showTranslateSelectPopup(true, true, "");
            ToastHelper.showText(getString(R.string.chat_translate_setting_tips1));
            return;
        }
        showTranslateSelectPopup(true, false, sendChannel.getCode());
    }

    private void onRealtimeSwitchClick(View v) {
        // The same gate as onAutoSwitchClick, but for the realtime switch on the send side, and it
        // only applies when switching on.
        if (!mBinding.sbAutoTranslateRealtime.isChecked()) {
            if (sendChannel == null || TextUtils.isEmpty(sendChannel.getCode())) {
                showTranslateSelectPopup(true, true,  "");
                ToastHelper.showText(getString(R.string.chat_translate_setting_tips3));
                return;
            }
            if (sendLanguage == null || TextUtils.isEmpty(sendLanguage.getCode())) {
                showTranslateSelectPopup(true,false ,  sendChannel.getCode());
                ToastHelper.showText(getString(R.string.chat_translate_setting_tips3));
                return;
            }
        }
        // Inverts the realtime state from before the tap and stores it through
        // switchChatTranslate.
        if(mBinding.sbAutoTranslateRealtime.isChecked()){
            switchChatTranslate(false);
        }else {
            switchChatTranslate(true);
        }

    }

    private void onSwitchEvent(Object state) {
        // The event payload is ignored, and the screen stays open only while the global translate
        // flag is true.
        if (AppFeatureFlags.translateEnabled)
            return;
        finish();
    }

    /**
     * 加载自动翻译设置
     */
    private void loadAutoTranslateSetting() {
        autoTranslateSetting = TranslateManager.getInstance().getAutoTranslateSetting(userUid, chatId);
        // With no stored entity the views keep their initial text and the fields stay null,
        // leaving applyDefaultConfig to fill them.
        if(autoTranslateSetting==null){
            return;
        }
        mBinding.sbAutoTranslate.setChecked(autoTranslateSetting != null && autoTranslateSetting.isOpenTranslate());
        // The picks are rebuilt from the stored entity so that the switch checks test the same
        // codes the views show.
        TranslateModifyRvAdapter.Item tem = new TranslateModifyRvAdapter.Item();
        tem.setName(autoTranslateSetting.getTranslateChannelName());
        tem.setCode(autoTranslateSetting.getTranslateChannelCode());
        autoChannel = tem;
        mBinding.tvTranslateSettingChannel.setText(autoTranslateSetting.getTranslateChannelName());
        TranslateModifyRvAdapter.Item tem2 = new TranslateModifyRvAdapter.Item();
        tem2.setName(autoTranslateSetting.getTranslateLanguageName());
        tem2.setCode(autoTranslateSetting.getTranslateLanguageCode());
        autoLanguage = tem2;
        mBinding.tvTranslateSettingLanguage.setText(autoTranslateSetting.getTranslateLanguageName());
    }

    /**
     * 开启/关闭单次翻译，
     */
    public void switchChatTranslate(boolean open){
        // Only the open flag changes; the returned entity then drives the send-side redraw, and
        // the upload reads the stored state.
        chatTranslateSetting = TranslateManager.getInstance().updateChatTranslateSetting(userUid, chatId,  open);
        refreshSendViews();
       uploadTranslateConfig();
    }
    /**
     * 启用/关闭自动翻译
     */
    private void setAutoTranslateEnabled(boolean open) {
        // Switching off stores only the flag and keeps the channel and language, so switching back
        // on needs no new pick.
        if(!open){
            TranslateManager.getInstance().updateAutoTranslateSetting(userUid, chatId, open);
            // Runs after the stored setting has changed so the chat's messages follow the new
            // state; the reload then re-syncs the switch and the fields.
            TranslateMessageManager.getInstance().refreshChatTranslate(userUid, chatId);
            uploadTranslateConfig();
            loadAutoTranslateSetting();
            return;
        }
        // Switching on relies on autoChannel and autoLanguage being non-null, which
        // onAutoSwitchClick checks before calling with true.
        TranslateEntity translateEntity = TranslateManager.getInstance().getAutoTranslateSetting(userUid, chatId);
        if (translateEntity == null) {
            translateEntity = new TranslateEntity();
        }
        translateEntity.setOpenTranslate(open);
        translateEntity.setTranslateChannelCode( autoChannel.getCode());
        translateEntity.setTranslateChannelName( autoChannel.getName());
        translateEntity.setTranslateLanguageCode( autoLanguage.getCode());
        translateEntity.setTranslateLanguageName( autoLanguage.getName());
        TranslateManager.getInstance().updateAutoTranslateSetting(userUid, chatId, translateEntity);
        TranslateMessageManager.getInstance().refreshChatTranslate(userUid, chatId);
        uploadTranslateConfig();
        loadAutoTranslateSetting();
    }

    /**
     * 加载单次翻译设置
     */
    private void loadSendTranslateSetting() {
        chatTranslateSetting = TranslateManager.getInstance().getChatTranslateSetting(userUid, chatId);
        if(chatTranslateSetting==null){
            return;
        }
        refreshSendViews();
    }

    private void loadSettings() {
        // The order matters: applyDefaultConfig tests the entities that the two loads set, to find
        // what is missing.
        loadAutoTranslateSetting();
        loadSendTranslateSetting();
        applyDefaultConfig();
    }

    private DefaultTranslateConfigBean defaultConfig;

    /**
     * 读取默认翻译配置
     */
    private void applyDefaultConfig() {
        // Defaults are stored per user under this key, and the same value applies to every chat.
        String configKey = "TranslateDefaultConfig_" + userUid;
        String cfg = SharedPrefsManager.getPrefs().getString(configKey, "");
        if(!TextUtils.isEmpty(cfg)){
            // An empty or missing value leaves defaultConfig null, and then none of the four
            // branches below runs.
            defaultConfig = new Gson().fromJson(cfg,DefaultTranslateConfigBean.class);
        }
        // No stored receive setting: the default receive channel and language are copied into the
        // picks and views and saved without a toast, since the user did not act. saveAutoTranslate
        // does not set the open flag.
        if (autoTranslateSetting == null  && defaultConfig!=null) {
            TranslateModifyRvAdapter.Item tem = new TranslateModifyRvAdapter.Item();
            tem.setName(defaultConfig.getReceiveChannelName());
            tem.setCode(defaultConfig.getReceiveChannel());
            autoChannel = tem;
            mBinding.tvTranslateSettingChannel.setText(defaultConfig.getReceiveChannelName());
            TranslateModifyRvAdapter.Item tem2 = new TranslateModifyRvAdapter.Item();
            tem2.setName(defaultConfig.getReceiveTargetLangName());
            tem2.setCode(defaultConfig.getReceiveTargetLang());
            autoLanguage = tem2;
            mBinding.tvTranslateSettingLanguage.setText(defaultConfig.getReceiveTargetLangName());
            saveAutoTranslate(autoChannel,autoLanguage,false);
        }
        // A stored receive setting with an empty language code and a default language present:
        // both channel and language are replaced by the defaults. This branch and the one above
        // cannot both run, since one needs a null entity and the other a non-null one.
        if(autoTranslateSetting!=null && TextUtils.isEmpty(autoTranslateSetting.getTranslateLanguageCode()) && defaultConfig!=null && !TextUtils.isEmpty(defaultConfig.getReceiveTargetLang())){
            TranslateModifyRvAdapter.Item tem = new TranslateModifyRvAdapter.Item();
            tem.setName(defaultConfig.getReceiveChannelName());
            tem.setCode(defaultConfig.getReceiveChannel());
            autoChannel = tem;
            mBinding.tvTranslateSettingChannel.setText(defaultConfig.getReceiveChannelName());
            TranslateModifyRvAdapter.Item tem2 = new TranslateModifyRvAdapter.Item();
            tem2.setName(defaultConfig.getReceiveTargetLangName());
            tem2.setCode(defaultConfig.getReceiveTargetLang());
            autoLanguage = tem2;
            mBinding.tvTranslateSettingLanguage.setText(defaultConfig.getReceiveTargetLangName());
            saveAutoTranslate(autoChannel,autoLanguage,false);
        }
        // The send side takes the defaults when it has no entity or an empty channel code, and
        // stores them before updating the picks and views.
        if ((chatTranslateSetting == null || (chatTranslateSetting != null && TextUtils.isEmpty(chatTranslateSetting.getTranslateChannelCode()))) && defaultConfig!=null ) {
            chatTranslateSetting = TranslateManager.getInstance().updateChatTranslateSetting(userUid, chatId,
                    defaultConfig.getSendChannel(), defaultConfig.getSendChannelName(),
                    defaultConfig.getSendTargetLang(), defaultConfig.getSendTargetLangName());
            TranslateModifyRvAdapter.Item tem = new TranslateModifyRvAdapter.Item();
            tem.setName(defaultConfig.getSendChannelName());
            tem.setCode(defaultConfig.getSendChannel());
            sendChannel = tem;
            mBinding.tvTranslateSettingChannelSend.setText(defaultConfig.getSendChannelName());
            TranslateModifyRvAdapter.Item tem2 = new TranslateModifyRvAdapter.Item();
            tem2.setName(defaultConfig.getSendTargetLangName());
            tem2.setCode(defaultConfig.getSendTargetLang());
            sendLanguage = tem2;
            mBinding.tvTranslateSettingLanguageSend.setText(defaultConfig.getSendTargetLangName());
            uploadTranslateConfig();
        }
        // Covers a stored send setting whose language code is still empty when the defaults do
        // carry a language, re-storing the default channel and language.
        if(chatTranslateSetting!=null && TextUtils.isEmpty(chatTranslateSetting.getTranslateLanguageCode()) && defaultConfig!=null && !TextUtils.isEmpty(defaultConfig.getSendTargetLang())){
            chatTranslateSetting = TranslateManager.getInstance().updateChatTranslateSetting(userUid, chatId,
                    defaultConfig.getSendChannel(), defaultConfig.getSendChannelName(),
                    defaultConfig.getSendTargetLang(), defaultConfig.getSendTargetLangName());
            TranslateModifyRvAdapter.Item tem = new TranslateModifyRvAdapter.Item();
            tem.setName(defaultConfig.getSendChannelName());
            tem.setCode(defaultConfig.getSendChannel());
            sendChannel = tem;
            mBinding.tvTranslateSettingChannelSend.setText(defaultConfig.getSendChannelName());
            TranslateModifyRvAdapter.Item tem2 = new TranslateModifyRvAdapter.Item();
            tem2.setName(defaultConfig.getSendTargetLangName());
            tem2.setCode(defaultConfig.getSendTargetLang());
            sendLanguage = tem2;
            mBinding.tvTranslateSettingLanguageSend.setText(defaultConfig.getSendTargetLangName());
            uploadTranslateConfig();
        }
    }

    public boolean isChatTranslateOpen() {
        // No stored send setting counts as closed, so the realtime switch shows off.
        if (chatTranslateSetting == null)
            return false;
        return chatTranslateSetting.isOpenTranslate();
    }

    /**
     * isSendSide chooses which half the picks go to. channel true lists channels, and false lists
     * languages for the channel code in atvype.
     */
    public void showTranslateSelectPopup( boolean isSendSide, boolean channel,String atvype) {
        TranslatSelectPopup po = new TranslatSelectPopup(this,userUid,
                channel,  atvype,   new TranslatSelectPopup.OnSelectListener(){
                    @Override
                    public void onSelect(TranslateModifyRvAdapter.Item mChannel, TranslateModifyRvAdapter.Item mLang) {
                        if(isSendSide){
                            // A new channel clears the language and stores the realtime switch as
                            // off, because the earlier language was picked from the old channel's
                            // list.
                            if(mChannel!=null){
                                sendChannel = mChannel;
                                mBinding.tvTranslateSettingChannelSend.setText(sendChannel.getName());
                                sendLanguage = null;
                                mBinding.tvTranslateSettingLanguageSend.setText("");
                                chatTranslateSetting =  TranslateManager.getInstance().updateChatTranslateSetting(userUid, chatId,  false);
                                mBinding.sbAutoTranslateRealtime.setChecked(false);
                            }
                            if(mLang!=null){
                                sendLanguage = mLang;
                                mBinding.tvTranslateSettingLanguageSend.setText(sendLanguage.getName());
                            }
                            // Nothing more is stored until both halves are set. For example, a
                            // fresh channel pick leaves sendLanguage null and returns here until a
                            // language is chosen.
                            if (sendChannel==null || sendLanguage==null){
                                return;
                            }
                            // The language pick alone also reaches this point, keeping the current
                            // channel and storing the new pair.
                            chatTranslateSetting = TranslateManager.getInstance().updateChatTranslateSetting(userUid, chatId,
                                    sendChannel.getCode(),sendChannel.getName(),sendLanguage.getCode(),sendLanguage.getName());
                            uploadTranslateConfig();
                            ToastHelper.showRes(R.string.set_success);
                        }else{
                            // A new receive channel likewise clears the language and switches
                            // auto-translate off, both in storage and on screen.
                            if(mChannel!=null){
                                autoChannel = mChannel;
                                mBinding.tvTranslateSettingChannel.setText(autoChannel.getName());
                                autoLanguage = null;
                                mBinding.tvTranslateSettingLanguage.setText("");
                                // Like the send side, a new receive channel unchecks the switch
                                // and persists that off state.
                                TranslateManager.getInstance().updateAutoTranslateSetting(userUid, chatId, false);
                                mBinding.sbAutoTranslate.setChecked(false);
                            }
                            if(mLang!=null){
                                autoLanguage = mLang;
                                mBinding.tvTranslateSettingLanguage.setText(autoLanguage.getName());
                            }
                            if (autoChannel==null || autoLanguage==null){
                                return;
                            }
                            // Saves with a toast because the user made this pick; saving leaves
                            // the open flag as it is.
                            saveAutoTranslate(autoChannel,autoLanguage,true);
                        }
                    }
                }
        );
        // The popup closes only through its own actions, because outside taps and dragging are
        // turned off.
        new XPopupBuilder.Builder(this)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(po).show();
    }

    private void refreshSendViews() {
        // With no entity the send views and picks keep their current values.
        if(chatTranslateSetting==null){
            return;
        }
        // Also resets sendChannel and sendLanguage from the entity, so later gate checks match
        // what is stored.
        mBinding.sbAutoTranslateRealtime.setChecked(isChatTranslateOpen());
        TranslateModifyRvAdapter.Item tem = new TranslateModifyRvAdapter.Item();
        tem.setName(chatTranslateSetting.getTranslateChannelName());
        tem.setCode(chatTranslateSetting.getTranslateChannelCode());
        sendChannel = tem;
        mBinding.tvTranslateSettingChannelSend.setText(chatTranslateSetting.getTranslateChannelName());
        TranslateModifyRvAdapter.Item tem2 = new TranslateModifyRvAdapter.Item();
        tem2.setName(chatTranslateSetting.getTranslateLanguageName());
        tem2.setCode(chatTranslateSetting.getTranslateLanguageCode());
        sendLanguage = tem2;
        mBinding.tvTranslateSettingLanguageSend.setText(chatTranslateSetting.getTranslateLanguageName());
    }

    /**
     * Writes the picks into the stored receive entity, or a new one, and null items become empty
     * strings. It never sets the open flag, so a new entity keeps its default flag.
     */
    private void saveAutoTranslate(TranslateModifyRvAdapter.Item auChannel, TranslateModifyRvAdapter.Item auLang,   boolean showToast) {
        TranslateEntity translateEntity = TranslateManager.getInstance().getAutoTranslateSetting(userUid, chatId);
        if (translateEntity == null) {
            translateEntity = new TranslateEntity();
        }
        translateEntity.setTranslateChannelCode( auChannel != null ? auChannel.getCode() : "");
        translateEntity.setTranslateChannelName( auChannel != null ? auChannel.getName() : "");
        translateEntity.setTranslateLanguageCode( auLang != null ? auLang.getCode() : "");
        translateEntity.setTranslateLanguageName( auLang != null ? auLang.getName() : "");
        TranslateManager.getInstance().updateAutoTranslateSetting(userUid, chatId, translateEntity);
        // Messages are refreshed and the config uploaded only after the store is updated, so both
        // see the new values.
        TranslateMessageManager.getInstance().refreshChatTranslate(userUid, chatId);
        uploadTranslateConfig();
        if(showToast){
            ToastHelper.showRes(R.string.set_success);
        }
    }

    private void uploadTranslateConfig() {
        // Reads both halves from storage rather than from the fields, so every upload carries the
        // full current config for this chat, including the half that did not change.
        TranslateEntity autoTranslateSetting = TranslateManager.getInstance().getAutoTranslateSetting(userUid, chatId);
        TranslateEntity chatTranslateSetting = TranslateManager.getInstance().getChatTranslateSetting(userUid, chatId);
        UploadTranslateConfigApi api = new UploadTranslateConfigApi();
        // The uid in the request comes from the SDK config, not from the login model behind
        // userUid, and the chat goes in as the dialog id at level 1.
        api.setUserUid(SdkManager.getInstance().getConfig().getUserUid()).setLevel(1).setDialogId(chatId);
        if(chatTranslateSetting!=null){
            api
                .setChannel(chatTranslateSetting.getTranslateChannelCode())
                .setChannelName(chatTranslateSetting.getTranslateChannelName())
                .setId(chatTranslateSetting.getTranslateId())
                .setTargetLangName(chatTranslateSetting.getTranslateLanguageName())
                .setTargetLang(chatTranslateSetting.getTranslateLanguageCode())
                .setTranslateSwitch(chatTranslateSetting.isOpenTranslate()? 1 : 0);
        }else{
            // A missing send setting is sent as empty strings with the switch set to 0, and no id
            // is set.
            api
                .setChannel("")
                .setChannelName("")
                .setTargetLangName("")
                .setTargetLang("")
                .setTranslateSwitch(0);
        }
        if(autoTranslateSetting!=null){
            api
                .setReceiveChannel(autoTranslateSetting.getTranslateChannelCode())
                .setReceiveChannelName(autoTranslateSetting.getTranslateChannelName())
                .setReceiveTargetLangName(autoTranslateSetting.getTranslateLanguageName())
                .setReceiveTargetLang(autoTranslateSetting.getTranslateLanguageCode())
                .setReceiveTranslateSwitch(autoTranslateSetting.isOpenTranslate()? 1 : 0);

        }else{
            // A missing receive setting is sent the same way, as empty strings with the receive
            // switch set to 0.
            api
                .setReceiveChannel("")
                .setReceiveChannelName("")
                .setReceiveTargetLangName("")
                .setReceiveTargetLang("")
                .setReceiveTranslateSwitch(0);
        }
        // Posted with this activity as the request owner; neither callback changes stored settings
        // or the screen.
        HttpRequestHelper.post(this, api, new HttpCallback<HttpData<List<String>>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<List<String>> result) {
                new StringBuilder().append("result").append(JsonUtil.getGson().toJson(result));
            }
            @Override
            public void onFail(Exception e) {
                new StringBuilder().append("onFail").append(e.getMessage());
            }
        });

    }
}
