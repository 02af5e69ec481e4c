/*
 * Shows a notice's original text, requests one translation per target language all at once, and
 * then publishes or edits the notice with the results. launch packs the chat, notice and language
 * list into extras, and initView reads them back, builds one Row per language and starts every
 * request. Each reply fills in its Row and counts down the shared pending number. The publish
 * button unlocks only once that number reaches zero. Publishing first asks through a popup which
 * pop and notify flags to use, then sends the text together with the JSON from
 * buildTranslateContent.
 */
package com.lorbedor.im.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.TranslateToApi;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.TranslateModifyRvNoticeAdapter;
import com.lorbedor.im.chat.databinding.ActivityGroupNoticeTranslateBinding;
import com.lorbedor.im.chat.pop.GroupNoticeActionPop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ErrorCodeMapper;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.JsonUtil;
import unnamed.LiveEventBus;
import unnamed.ResultCallback;
import unnamed.SdkManager;
import unnamed.GroupNoticeCreateCallback;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

/**
 * Translates a group notice into the chosen languages through the chosen channel, shows the
 * translations, and publishes the notice with them. The translations go out as a JSON object:
 * "channelId" plus one entry per language slug. An existing notice (groupNotice not empty) is
 * edited, otherwise a new one is published.
 */
public class GroupNoticeTranslateActivity extends BaseActivity<ActivityGroupNoticeTranslateBinding> {
    private String chatId;
    private String groupNotice;
    private String noticeId;
    private String channelId;
    private String content;
    /**
     * Shared by the adapter, which displays this same list, and by the request callbacks, which
     * fill in each Row's text and failed flag.
     */
    private final List<Row> rows = new ArrayList<>();
    private RowAdapter adapter;
    /**
     * Requests still outstanding: set in translateAll and counted down in onRowDone.
     */
    private int pending;

    /**
     * languagesJson must be a JSON list readable as TranslateModifyRvNoticeAdapter.Item; each
     * item's id becomes the language slug sent to the translator.
     */
    public static void launch(Activity activity, String chatId, String groupNotice, String noticeId,
                              String channelId, String content, String languagesJson) {
        Intent intent = new Intent(activity, GroupNoticeTranslateActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("groupNotice", groupNotice);
        intent.putExtra("noticeId", noticeId);
        intent.putExtra("channelId", channelId);
        intent.putExtra("content", content);
        intent.putExtra("languages", languagesJson);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(R.string.chat_notice_translate_setting_title);
        chatId = getIntent().getStringExtra("chatId");
        groupNotice = getIntent().getStringExtra("groupNotice");
        noticeId = getIntent().getStringExtra("noticeId");
        channelId = getIntent().getStringExtra("channelId");
        content = getIntent().getStringExtra("content");
        List<TranslateModifyRvNoticeAdapter.Item> languages = null;
        // A missing or malformed list leaves rows empty. With no rows, pending is 0, so the button
        // is usable at once if there is content, and the notice goes out with only channelId.
        try {
            languages = JsonUtil.getGson().fromJson(getIntent().getStringExtra("languages"),
                    new TypeToken<List<TranslateModifyRvNoticeAdapter.Item>>() {
                    }.getType());
        } catch (RuntimeException e) {
            // unreadable list: nothing to translate
        }
        if (languages != null) {
            for (TranslateModifyRvNoticeAdapter.Item language : languages) {
                rows.add(new Row(language.getId(), language.getName()));
            }
        }
        mBinding.tvOriginal.setText(content == null ? "" : content);
        adapter = new RowAdapter(rows);
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);
        // Runs after the adapter is attached, because every reply calls notifyItemChanged on it.
        translateAll();
    }

    @Override
    public void onEvent() {
        click(mBinding.btPublish, v -> choosePublishMode());
    }

    private void translateAll() {
        // Before any reply the button stays off unless there are no languages at all; for example,
        // three rows set pending to 3 and keep it off.
        pending = rows.size();
        mBinding.btPublish.setEnabled(pending == 0 && !TextUtils.isEmpty(content));
        String userUid = SdkManager.getInstance().getConfig().getUserUid();
        for (Row row : rows) {
            // Every row sends the same content, channel and user uid; only the target slug
            // differs.
            HttpRequestHelper.postAsync(new TranslateToApi().setContent(content).setTo(row.slug)
                            .setChannelCode(channelId).setUserUid(userUid),
                    new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                        @Override
                        public void onFail(Exception e) {
                            // A failed request still counts down, so one bad language cannot keep
                            // the button locked.
                            row.failed = true;
                            onRowDone(row);
                        }

                        @Override
                        public void onSucceed(HttpData<String> result) {
                            row.text = result == null ? null : result.getData();
                            // An absent or empty result also counts as a failure, so the row shows
                            // the failed label and is left out of the JSON.
                            row.failed = TextUtils.isEmpty(row.text);
                            onRowDone(row);
                        }
                    });
        }
    }

    private void onRowDone(Row row) {
        // Once the screen is finishing, replies are ignored and neither the list nor the counter
        // is touched.
        if (isFinishing()) {
            return;
        }
        // indexOf finds the row by identity, since Row does not override equals.
        adapter.notifyItemChanged(rows.indexOf(row));
        pending--;
        // Example: with three rows, the third reply takes pending from 1 to 0 and re-enables the
        // button if content is not empty.
        if (pending <= 0) {
            mBinding.btPublish.setEnabled(!TextUtils.isEmpty(content));
        }
    }

    /**
     * The translations as sent with the notice; languages whose translation failed are left out.
     */
    public String buildTranslateContent() {
        // LinkedHashMap keeps channelId first and the languages in row order, and a later row with
        // a slug already present overwrites it. Example: channel c1, en done as Hello and fr
        // failed give {"channelId":"c1","en":"Hello"}.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("channelId", channelId == null ? "" : channelId);
        for (Row row : rows) {
            if (!row.failed && !TextUtils.isEmpty(row.text)) {
                map.put(row.slug, row.text);
            }
        }
        return JsonUtil.getGson().toJson(map);
    }

    private void choosePublishMode() {
        // The three popup actions map to the flags as notify only, pop and notify, or pop only.
        GroupNoticeActionPop pop = new GroupNoticeActionPop(this).setOnActionListener(new GroupNoticeActionPop.OnActionListener() {
            @Override
            public void onNotify() {
                publish(false, true);
            }

            @Override
            public void onPopAndNotify() {
                publish(true, true);
            }

            @Override
            public void onPop() {
                publish(true, false);
            }
        });
        new XPopupBuilder.Builder(this).asCustom(pop).show();
    }

    private void publish(boolean pop, boolean notify) {
        // Built when the action is chosen, so it holds the final state of every row.
        String translateContent = buildTranslateContent();
        // A non-empty groupNotice selects editing the notice noticeId; otherwise a new notice is
        // created in chatId.
        if (!TextUtils.isEmpty(groupNotice)) {
            SdkManager.getInstance().modifyGroupNotice(chatId, noticeId, content, translateContent, pop, notify,
                    new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            // The notice's detail screen is closed here, in addition to the list
                            // screen that onPublished closes.
                            ActivityUtils.finishActivity(GroupNoticeDetailActivity.class);
                            onPublished(getString(R.string.chat_link_toast_modify_success));
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // On failure nothing closes; only the mapped error text is shown.
                            ToastHelper.showText(ErrorCodeMapper.getInstance().getMessage(code, msg));
                        }
                    });
        } else {
            SdkManager.getInstance().publishGroupNotice(chatId, content, translateContent, pop, notify, new GroupNoticeCreateCallback() {
                @Override
                public void onSuccess(String mId) {
                    onPublished(getString(R.string.publish_success));
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastHelper.showText(ErrorCodeMapper.getInstance().getMessage(code, msg));
                }
            });
        }
    }

    private void onPublished(String toast) {
        ToastHelper.showText(toast);
        // Posting true under updateGroupNotice lets any observer of that key reload before the
        // screens close.
        LiveEventBus.get().with("updateGroupNotice").setValue(true);
        ActivityUtils.finishActivity(GroupNoticeActivity.class);
        finish();
    }

    /**
     * One target language and its translation (null until it arrives).
     */
    static final class Row {
        final String slug;
        final String name;
        String text;
        boolean failed;

        Row(String slug, String name) {
            this.slug = slug;
            this.name = name;
        }
    }

    static final class RowAdapter extends BaseQuickAdapter<Row, BaseViewHolder> {
        RowAdapter(List<Row> data) {
            super(R.layout.item_group_notice_translate, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Row item) {
            helper.setText(R.id.tv_language, item.name == null ? item.slug : item.name);
            // failed is tested first because an empty success sets text to an empty string, not
            // null, and must still show the failed label.
            if (item.failed) {
                helper.setText(R.id.tv_translation, R.string.chat2_notice_translate_failed);
            } else if (item.text == null) {
                helper.setText(R.id.tv_translation, R.string.chat2_notice_translating);
            } else {
                helper.setText(R.id.tv_translation, item.text);
            }
        }
    }
}
