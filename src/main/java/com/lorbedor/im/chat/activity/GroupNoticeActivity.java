/*
 * Screen for viewing, editing and publishing a group notice, with optional translation setup.
 * initView reads the intent extras and decodes the notice JSON through parseNotice, which fills
 * translateMap and channelId and picks the text to show for the device locale. Role 0 gets a
 * collapsed, read-only input and no translation controls. For other roles with saved translations,
 * two requests to the same channel and language list API restore the channel name and preselected
 * languages. The channel and language pickers are built on first open and write back through
 * listener classes into the public fields channelId and selectedLanguages. Publishing goes through
 * an action popup that sets pop and notify flags, then edits or creates the notice; translation
 * hands off to GroupNoticeTranslateActivity.
 */
package com.lorbedor.im.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.utils.UiModeUtil;
import com.lxj.xpopup.enums.PopupPosition;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.TranslateGetChannelAndLanguageListApi;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.TranslateModifyRvNoticeAdapter;
import com.lorbedor.im.chat.databinding.ActivityGroupNoticeBinding;
import com.lorbedor.im.chat.pop.GroupNoticeActionPop;
import com.lorbedor.im.chat.pop.NoticeTranslatePopup;
import com.lorbedor.imsdk.db.greendao.GroupEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppFeatureFlags;
import unnamed.DpUtil;
import unnamed.ErrorCodeMapper;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.JsonUtil;
import unnamed.LanguageSlugUtil;
import unnamed.LiveEventBus;
import unnamed.ResultCallback;
import unnamed.SdkManager;
import unnamed.GroupNoticeCreateCallback;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

public class GroupNoticeActivity extends BaseActivity<ActivityGroupNoticeBinding> {


    /**
     * Chat id from the intent, sent with every notice and translation call.
     */
    public String chatId;
    /**
     * Text from parseNotice, or empty when no notice was passed; a non-empty value makes
     * submitNotice edit rather than publish.
     */
    public String groupNotice;
    /**
     * Role from the intent, default 0; 0 means read-only with translation hidden, any other value
     * allows editing.
     */
    public int groupRole;
    public String noticeId;
    public String languageNames;
    /**
     * Selected translation channel, seeded from the saved translate content and replaced by
     * ChannelSelectListener.
     */
    public String channelId;
    public String translateChannelId;
    /**
     * Languages chosen for translation; loadLanguages and buildLanguageNames replace the list,
     * while ChannelSelectListener clears it.
     */
    public List<TranslateModifyRvNoticeAdapter.Item> selectedLanguages = new ArrayList<>();


    /**
     * Opens the screen for a result with request code 107; groupNotice must be JSON of
     * GroupEntity.GroupNoticeDTO, because initView parses it as that type.
     */
    public static void launch(Activity activity, String chatId, int groupRole, String groupNotice, String noticeId) {

        Intent intent = new Intent(activity, GroupNoticeActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("groupRole", groupRole);
        intent.putExtra("groupNotice", groupNotice);
        intent.putExtra("noticeId", noticeId);
        activity.startActivityForResult(intent, 107);

    }

    @Override
    public void initView() {

        setTitle(getString(R.string.group_notice));
        chatId = getIntent().getStringExtra("chatId");
        groupRole = getIntent().getIntExtra("groupRole", 0);
        groupNotice = getIntent().getStringExtra("groupNotice");
        if (groupNotice == null) {
            groupNotice = "";
        } else {

            // parseNotice turns a null DTO into empty text and sets translateMap and channelId as
            // side effects, so it must run before the role branch below reads translateMap.
            groupNotice = parseNotice(JsonUtil.getGson().fromJson(groupNotice, GroupEntity.GroupNoticeDTO.class));

        }

        noticeId = getIntent().getStringExtra("noticeId");

        if (groupRole == 0) {
            // Members get a zero-height, disabled input and no publish button.
            mBinding.noticeInput.getLayoutParams().height = 0;
            mBinding.noticeInput.setEnabled(false);
            mBinding.tvPublishOriginal.setVisibility(View.GONE);
        } else {
            mBinding.noticeInput.getLayoutParams().height = DpUtil.dp2px(268);
            mBinding.noticeInput.setEnabled(true);
            if (groupNotice != null) {
                // A non-null translateMap comes from parseNotice; when present, the saved
                // channel's name is fetched and languages that have text in the map are
                // preselected (fromTranslate true).
                if (translateMap != null) {
                    loadChannelName();
                    loadLanguages(true);
                }
            }
            mBinding.tvPublishOriginal.setVisibility(View.VISIBLE);
        }
        // Also re-run on every "translate_switch" event, so the block follows the feature flag
        // while the screen is open.
        updateTranslateVisibility();
    }

    /**
     * Pickers are built on first open and kept (isDestroyOnDismiss false), so later opens reuse
     * them; ChannelSelectListener checks languagePopup for null to decide how to refresh
     * languages.
     */
    public NoticeTranslatePopup channelPopup;
    public NoticeTranslatePopup languagePopup;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onEvent() {

        click(mIvLeftBack, this::onBackClick);
        click(mBinding.tvPublishOriginal, this::onPublishOriginalClick);
        click(mBinding.llTranslateChannel, this::showChannelPopup);
        click(mBinding.llTranslateLanguage, this::showLanguagePopup);
        click(mBinding.tvSubmitTranslate, this::onTranslateClick);

        if (!TextUtils.isEmpty(groupNotice) && groupNotice.length() > 0) {
            mBinding.noticeInput.setText(groupNotice);
            // Prefills the input and shows its length against the displayed limit of 1000.
            mBinding.noticeCount.setText(getResources().getString(R.string.group_notice_count, groupNotice.length() + "", "1000"));
        } else {
            mBinding.noticeCount.setText(getResources().getString(R.string.group_notice_count,"0", "1000"));
        }
        mBinding.noticeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // The counter is shown once the input gains focus; nothing here hides it again.
                if (b) {
                    if (mBinding.noticeCount.getVisibility() != View.VISIBLE) {
                        mBinding.noticeCount.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        mBinding.noticeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int s, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int s, int i, int i1) {
                String content = charSequence.toString();
                // String.length counts UTF-16 units, so a character outside the basic plane, such
                // as many emoji, adds two.
                int contentLength = content.length();

                mBinding.noticeCount.setText(
                        getResources().getString(R.string.group_notice_count, contentLength + "", "1000")
                );

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mBinding.noticeInput.setOnTouchListener((view, motionEvent) -> {

            if (view.getId() == mBinding.noticeInput.getId()) {
                if (mBinding.noticeCount.getVisibility() != View.VISIBLE) {
                    mBinding.noticeCount.setVisibility(View.VISIBLE);
                }
                // Keeps the scrolling parent from taking the drag so the multi-line input can
                // scroll its own text; the hold is released on ACTION_UP.
                view.getParent().requestDisallowInterceptTouchEvent(true);

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

            // Returning false keeps the normal EditText touch handling for cursor and focus.
            return false;
        });

        // The observer is tied to this activity's lifecycle; the event value is ignored.
        LiveEventBus.get().with("translate_switch").observe(this, this::onTranslateSwitchChanged);

    }

    private void onTranslateSwitchChanged(Object o) {
        updateTranslateVisibility();
    }

    public final void updateTranslateVisibility() {
        // Translation controls need both the global flag and a non-zero role.
        if (!AppFeatureFlags.translateEnabled || groupRole == 0) {
            mBinding.llTranslate.setVisibility(View.GONE);
            mBinding.tvSubmitTranslate.setVisibility(View.GONE);
            return;
        }
        mBinding.llTranslate.setVisibility(View.VISIBLE);
        mBinding.tvSubmitTranslate.setVisibility(View.VISIBLE);

    }

    private void showChannelPopup(View view) {

        if (channelPopup == null) {
            // Built once with the channelId of that moment and no translate map; later picks come
            // back through ChannelSelectListener.
            channelPopup = new NoticeTranslatePopup(this, true, channelId, null);
            channelPopup.setOnClickListener(new ChannelSelectListener(this));
        }

        XPopupBuilder.Builder translatePop = new XPopupBuilder.Builder(this)
                .isDestroyOnDismiss(false);
        translatePop.moveUpToKeyboard(false);
        translatePop.setPopupCallback(new ChannelPopupListener(this));
        translatePop.atView(mBinding.llTranslateChannel);
        translatePop.popupPosition(PopupPosition.Bottom);
        translatePop.asCustom(channelPopup).show();


    }

    private void showLanguagePopup(View view) {
        // A channel is required first; the check reads the shown channel label, not channelId.
        if (TextUtils.isEmpty(mBinding.tvChannel.getText())) {

            ToastHelper.showText(getString(R.string.chat_notice_select_channel_first));
            return;
        }

        if (languagePopup == null) {
            // Built once with the current channelId and translateMap; after that,
            // ChannelSelectListener pushes new channels through setChannelId instead of
            // rebuilding.
            languagePopup = new NoticeTranslatePopup(this, false, channelId, translateMap);
            languagePopup.setOnClickListener(new LanguageSelectListener(this));
        }

        XPopupBuilder.Builder languagePop = new XPopupBuilder.Builder(this)
                .isDestroyOnDismiss(false);
        languagePop.moveUpToKeyboard(false);
        languagePop.setPopupCallback(new LanguagePopupListener(this));
        languagePop.atView(mBinding.llTranslateLanguage);
        languagePop.popupPosition(PopupPosition.Bottom);
        languagePop.asCustom(languagePopup).show();

    }

    private void onBackClick(View view) {
        finish();

    }


    private void onPublishOriginalClick(View view) {
        String content = mBinding.noticeInput.getText().toString();

        showPublishPopup(content);
    }

    private void onTranslateClick(View view) {
        // get content from edittext
        if (TextUtils.isEmpty(mBinding.noticeInput.getText().toString().trim())) {
            ToastHelper.showRes(R.string.chat_group_notice_tips_empty);
            return;
        }

        // Besides non-blank text, a channel and at least one language must be set before
        // submitting.
        if (TextUtils.isEmpty(channelId) || selectedLanguages == null || selectedLanguages.size() == 0) {

            ToastHelper.showText(getString(R.string.chat_notice_translate_setting_title));
            return;
        }
        submitTranslate();
    }

    public final void submitTranslate() {
        // The shown language label is kept in step with selectedLanguages by buildLanguageNames,
        // so an empty label means nothing is selected.
        if (TextUtils.isEmpty(mBinding.tvLanguage.getText().toString())) {

            ToastHelper.showText(getString(R.string.chat_notice_translate_setting_title));
            return;
        }

        // Passes the original notice, the trimmed input and the selection serialized as JSON to
        // the translate screen.
        GroupNoticeTranslateActivity.launch(this, chatId, groupNotice, noticeId, channelId,
                mBinding.noticeInput.getText().toString().trim(),
                JsonUtil.getGson().toJson(selectedLanguages));


    }

    /**
     * Fetches the full channel list and shows the name of the entry whose id matches channelId; if
     * none matches, the label is left as it was.
     */
    public final void loadChannelName() {

        HttpRequestHelper.request(
                this,
                new TranslateGetChannelAndLanguageListApi().setUserUid(
                        SdkManager.getInstance().getConfig().getUserUid()
                        ),
                new HttpCallback<HttpData<List<TranslateGetChannelAndLanguageListApi.Response>>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<List<TranslateGetChannelAndLanguageListApi.Response>> result) {

                        if (result.getData() != null) {
                            TranslateGetChannelAndLanguageListApi.Response channel = new TranslateGetChannelAndLanguageListApi.Response();
                            channel.setId(channelId);
                            // The probe carries only channelId, so the lookup relies on
                            // Response.equals comparing ids.
                            int i = result.getData().indexOf(channel);
                            if (i >= 0) {
                                TranslateGetChannelAndLanguageListApi.Response channelInfo = result.getData().get(i);
                                mBinding.tvChannel.setText(channelInfo.getName() + "");

                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastHelper.showText(e.getMessage());
                    }
                });
    }

    /**
     * Uses the same request as loadChannelName and builds a selection from the matching channel's
     * language table. With fromTranslate true it takes each language that has non-empty text in
     * translateMap; otherwise it takes only slug "en". Example: translateMap {channelId:c1,
     * en:"Hi", fr:""} and table en, fr, de gives [en] in both modes.
     */
    public final void loadLanguages(boolean fromTranslate) {

        HttpRequestHelper.request(
                this,
                new TranslateGetChannelAndLanguageListApi().setUserUid(
                        SdkManager.getInstance().getConfig().getUserUid()
                ),
                new HttpCallback<HttpData<List<TranslateGetChannelAndLanguageListApi.Response>>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<List<TranslateGetChannelAndLanguageListApi.Response>> result) {
                        List<TranslateModifyRvNoticeAdapter.Item> languages = new ArrayList<>();
                        if (result.getData() != null) {
                            TranslateGetChannelAndLanguageListApi.Response channel = new TranslateGetChannelAndLanguageListApi.Response();
                            channel.setId(channelId);
                            int i = result.getData().indexOf(channel);
                            if (i >= 0) {
                                TranslateGetChannelAndLanguageListApi.Response channelInfo = result.getData().get(i);
                                for (TranslateGetChannelAndLanguageListApi.Response.LangTableDTO response : channelInfo.getLang_table()) {
                                    if (fromTranslate) {
                                        if (translateMap != null && !TextUtils.isEmpty(translateMap.get(response.getSlug()))) {
                                            languages.add(new TranslateModifyRvNoticeAdapter.Item(response.getSlug(), response.getName(),true));
                                        }
                                    } else {
                                        // otherwise only English is preselected
                                        if ("en".equals(response.getSlug())) {
                                            languages.add(new TranslateModifyRvNoticeAdapter.Item(response.getSlug(), response.getName(),true));
                                        }
                                    }
                                }
                            }
                        }
                        // Assigned even when the channel is not found, so a miss empties the
                        // selection and, through buildLanguageNames, the label.
                        selectedLanguages = languages;
                        languageNames = buildLanguageNames(selectedLanguages);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastHelper.showText(e.getMessage());
                    }
                });
    }


    /**
     * Joins names with "、": [English, French, German] gives "English、French、German", a single item
     * gets no separator, and an empty list gives "". It also stores the list as selectedLanguages
     * and writes the label, so callers need to do neither.
     */
    public final String buildLanguageNames(List<TranslateModifyRvNoticeAdapter.Item> languages) {

        String names = "";
        for (int i = 0; i < languages.size(); i++) {
            if (i != languages.size() - 1) {
                names = names + languages.get(i).getName() + "、";
            } else {
                names = names + languages.get(i).getName();
            }
        }
        selectedLanguages = languages;
        // refresh the textview for language
        mBinding.tvLanguage.setText(names);
        return names;
    }


    public LinkedTreeMap<String, String> translateMap;

    /**
     * Returns the text to show and, as side effects, resets translateMap and, when the translate
     * content parses, sets channelId and translateChannelId from its "channelId" key.
     */
    public final String parseNotice(GroupEntity.GroupNoticeDTO groupNoticeDTO) {
        if (groupNoticeDTO == null) {
            return "";
        }
        translateMap = new LinkedTreeMap<>();
        String content = groupNoticeDTO.getContent();
        try {
            String allString = groupNoticeDTO.getTranslateContent();
            // Translate content is a JSON object mapping slugs to text, plus a "channelId" entry.
            // A null or empty string makes Gson return null, whose get then throws; the throw is
            // caught and leaves translateMap null. Malformed JSON leaves the fresh empty map.
            LinkedTreeMap<String, String> joMap = new Gson().fromJson(
                    allString,
                    new TypeToken<LinkedTreeMap<String, Object>>() {
                    }.getType()
            );
            translateMap = joMap;
            channelId = translateMap.get("channelId");
            translateChannelId = translateMap.get("channelId");
        } catch (Exception e) {
            String s = e.getMessage();
        }

        // Any non-zero role gets the original content, which becomes the editable input text.
        if (groupRole != 0) {
            // manager
            return groupNoticeDTO.getContent();
        }

        // member
        if (TextUtils.isEmpty(groupNoticeDTO.getTranslateContent())) {
            // return the origin content
            return groupNoticeDTO.getContent();
        }

        if (translateMap == null) {
            return content;
        }
        // Members see the translation for the device locale. The slug comes from country and
        // language, or for Chinese from the first 7 characters of the language tag, e.g.
        // "zh-Hant-TW" becomes "zh-Hant".
        String countryCode = Locale.getDefault().getCountry();
        String languageCode = Locale.getDefault().getLanguage();

        String slug = LanguageSlugUtil.getSlug(countryCode, languageCode);

        if ("zh".equals(languageCode)) {
            String languageTag = Locale.getDefault().toLanguageTag();
            String formatString = languageTag.length() >= 7 ? languageTag.substring(0, 7) : languageTag;
            slug = LanguageSlugUtil.getSlugByTag(formatString);
        }
        if (!TextUtils.isEmpty(slug)) {
            content = translateMap.get(slug);
            // Two slugs fall back to other keys when they have no text: "lb" to "lbb" and "no" to
            // "nor".
            switch (slug) {
                case "lb":
                    if (TextUtils.isEmpty(content)) {
                        content = translateMap.get("lbb");
                    }
                    break;
                case "no":
                    if (TextUtils.isEmpty(content)) {
                        content = translateMap.get("nor");
                    }
                    break;
            }
        }
        // English is the last fallback; if it is missing too, null is returned.
        if (TextUtils.isEmpty(content)) {
            content = translateMap.get("en");
        }
        return content;
    }

    public final void onNoticeSaved(String content, String toast) {
        ToastHelper.showText(toast);
        // Tells other screens to reload the notice, then closes this one.
        LiveEventBus.get().with("updateGroupNotice").setValue(true);

        finish();
    }

    /**
     * Empty content does nothing. A non-empty groupNotice means the notice under noticeId is
     * edited; otherwise a new one is published. pop and isNotify go straight to the SDK as chosen
     * in showPublishPopup.
     */
    public final void submitNotice(String content, boolean pop, boolean isNotify) {
        if (TextUtils.isEmpty(content))
            return;
        if (!TextUtils.isEmpty(groupNotice)) {
            //edit notice
            SdkManager.getInstance().modifyGroupNotice(chatId, noticeId, content, "",
                    pop, isNotify, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            // Any open GroupNoticeDetailActivity is closed before this screen
                            // finishes.
                            ActivityUtils.finishActivity(GroupNoticeDetailActivity.class);
                            onNoticeSaved(content, getString(R.string.chat_link_toast_modify_success));

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // SDK error codes are turned into a message, with the server msg
                            // passed alongside.
                            ToastHelper.showText(ErrorCodeMapper.getInstance().getMessage(code, msg));
                        }
                    });
        } else {
            //new notice

            SdkManager.getInstance().publishGroupNotice(chatId, content, "",
                    pop, isNotify, new GroupNoticeCreateCallback() {
                        @Override
                        public void onSuccess(String mId) {

                            onNoticeSaved(content, getString(R.string.publish_success));

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ToastHelper.showText(ErrorCodeMapper.getInstance().getMessage(code, msg));
                        }
                    });

        }
    }

    public final void showPublishPopup(String content) {
        // Whitespace-only text is rejected, but the untrimmed text is what gets submitted.
        if (TextUtils.isEmpty(content.trim())) {
            ToastHelper.showRes(R.string.chat_group_notice_tips_empty);
            return;
        }// Создаем всплывающее окно
        // The three choices map to (pop, isNotify): notify only is (false, true), pop and notify
        // is (true, true), pop only is (true, false).
        GroupNoticeActionPop.OnActionListener listener = new GroupNoticeActionPop.OnActionListener() {
            @Override
            public void onNotify() {
                submitNotice(content, false, true);
            }

            @Override
            public void onPopAndNotify() {
                submitNotice(content, true, true);

            }

            @Override
            public void onPop() {
                submitNotice(content, true, false);

            }
        };
        GroupNoticeActionPop actionPop = new GroupNoticeActionPop(this).setOnActionListener(listener);
        // Status bar and theme follow the current dark mode.
        XPopupBuilder.Builder translatePop = new XPopupBuilder.Builder(this)
                .isLightStatusBar(!UiModeUtil.isDarkMode(this))
                .isDestroyOnDismiss(false);
        translatePop.isDarkTheme(UiModeUtil.isDarkMode(this));
        translatePop.asCustom(actionPop).show();

    }


}
