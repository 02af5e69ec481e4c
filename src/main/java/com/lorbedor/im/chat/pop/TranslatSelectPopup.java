/*
 * Loads the user's translation channels and their language tables from the server when onCreate
 * runs, and fills a single-choice list with them. In channel mode every channel becomes a row, and
 * the one whose id equals channelId is pre-marked. In language mode only the languages of the
 * channel matching channelId become rows. A tap copies the row into a
 * TranslateModifyRvAdapter.Item and hands it on. The adapter is the only state that load's
 * callback and the click handler share.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.TranslateGetChannelAndLanguageListApi;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.TranslateModifyRvAdapter;
import com.lorbedor.im.chat.adapter.TranslateModifyRvNoticeAdapter;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;

/**
 * Bottom sheet for picking one translation channel (isChannel) or one target language of the
 * given channel. The pick closes the sheet and comes back through OnSelectListener: the channel
 * first argument, or the language second, the other one null. An item's code is the channel id
 * or the language slug.
 */
public class TranslatSelectPopup extends BottomPopupView {

    /**
     * Told the picked channel or language; the other argument is null.
     */
    public interface OnSelectListener {
        void onSelect(TranslateModifyRvAdapter.Item channel, TranslateModifyRvAdapter.Item language);
    }

    private final String userUid;
    private final boolean isChannel;
    private final String channelId;
    private final OnSelectListener listener;
    /**
     * Created in onCreate before load is called, because load's success callback writes its rows
     * into it.
     */
    private TranslateModifyRvNoticeAdapter adapter;

    public TranslatSelectPopup(@NonNull Context context, String userUid, boolean isChannel, String channelId,
                               OnSelectListener listener) {
        super(context);
        this.userUid = userUid;
        this.isChannel = isChannel;
        this.channelId = channelId;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_translate_select;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView title = findViewById(R.id.tv_title);
        title.setText(isChannel ? R.string.chat2_translate_pick_channel : R.string.chat2_translate_pick_language);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TranslateModifyRvNoticeAdapter(true);
        adapter.setOnItemClickListener((a, view, position) -> {
            // A position outside the current list yields null, and the tap is then ignored.
            TranslateModifyRvNoticeAdapter.Item picked = adapter.getItemOrNull(position);
            if (picked == null) {
                return;
            }
            // The row's id becomes the item's code and its name the item's name, so a language row
            // carries its slug as the code.
            TranslateModifyRvAdapter.Item item = new TranslateModifyRvAdapter.Item();
            item.setCode(picked.getId());
            item.setName(picked.getName());
            // Dismissed before calling back, so the listener runs with the sheet already closing.
            dismiss();
            if (listener != null) {
                if (isChannel) {
                    listener.onSelect(item, null);
                } else {
                    listener.onSelect(null, item);
                }
            }
        });
        rv.setAdapter(adapter);
        load();
    }

    private void load() {
        HttpRequestHelper.requestAsync(new TranslateGetChannelAndLanguageListApi().setUserUid(userUid),
                new HttpCallback<HttpData<List<TranslateGetChannelAndLanguageListApi.Response>>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        // A failed request leaves the list empty and only shows the exception's
                        // message.
                        ToastHelper.show(e.getMessage());
                    }

                    @Override
                    public void onSucceed(HttpData<List<TranslateGetChannelAndLanguageListApi.Response>> data) {
                        // A null response or null data is passed to toItems as null and ends as an
                        // empty list, not an error.
                        adapter.setList(toItems(data == null ? null : data.getData()));
                    }
                });
    }

    /**
     * Example: with channelId "2" and channels "1" and "2", channel mode gives two rows with only
     * the second checked. Language mode gives one row per entry of channel "2"'s language table,
     * and no rows when that channel is absent or has no table.
     */
    private List<TranslateModifyRvNoticeAdapter.Item> toItems(List<TranslateGetChannelAndLanguageListApi.Response> channels) {
        List<TranslateModifyRvNoticeAdapter.Item> items = new ArrayList<>();
        if (channels == null) {
            return items;
        }
        for (TranslateGetChannelAndLanguageListApi.Response channel : channels) {
            if (isChannel) {
                items.add(new TranslateModifyRvNoticeAdapter.Item(channel.getId(), channel.getName(),
                        channel.getId() != null && channel.getId().equals(channelId)));
            } else if (channel.getId() != null && channel.getId().equals(channelId) && channel.getLang_table() != null) {
                for (TranslateGetChannelAndLanguageListApi.Response.LangTableDTO lang : channel.getLang_table()) {
                    items.add(new TranslateModifyRvNoticeAdapter.Item(lang.getSlug(), lang.getName()));
                }
            }
        }
        return items;
    }
}
