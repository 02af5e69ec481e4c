/*
 * Binds system notice messages, whose content is JSON for SystemNoticeMessage, and keeps a
 * selection list beside the data. enterSelectMode and exitSelectMode both empty the selection and
 * redraw every row. toggleSelect redraws only the changed row. Each of them then reports the new
 * count to the listener. convert reads selectMode and the selection to show and check the box, so
 * the state changes before any redraw is requested.
 */
package com.lorbedor.im.chat.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonParseException;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.SystemNoticeMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.JsonUtil;

/**
 * System notice rows (title, text, time). In select mode each row shows a check mark and taps
 * toggle it; the listener hears the number selected after every change.
 */
public class SystemNoticeAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {

    /**
     * Told the number of selected notices whenever the selection changes.
     */
    public interface OnSelectChangeListener {
        void onSelectChanged(int selectedCount);
    }

    /**
     * Kept in the order picked; contains and remove compare with MsgBean.equals.
     */
    private final List<MsgBean> selected = new ArrayList<>();
    private boolean selectMode;
    private OnSelectChangeListener onSelectChangeListener;

    public SystemNoticeAdapter(int layoutResId, List<MsgBean> data) {
        super(layoutResId, data);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MsgBean item) {
        // Parsed anew on every bind; it is null when the content is empty or not valid JSON, which
        // blanks the title and the text.
        SystemNoticeMessage message = parse(item);
        helper.setText(R.id.tv_title, message == null || message.getTitle() == null ? "" : message.getTitle());
        helper.setText(R.id.tv_content, message == null || message.getNotice() == null ? "" : message.getNotice());
        Long time = item.getLocalSendTime();
        // A missing or non-positive time leaves the label empty; otherwise it shows year/month/day
        // hours:minutes in the default locale.
        helper.setText(R.id.tv_time, time == null || time <= 0 ? ""
                : TimeUtils.millis2String(time, new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())));
        // Outside select mode the box is gone. Its image is still set below, so it is already
        // right when the mode turns on.
        helper.setGone(R.id.iv_select, !selectMode);
        helper.setImageResource(R.id.iv_select,
                selected.contains(item) ? R.drawable.ic_checkbox_checked : R.drawable.ic_check_box_uncheck);
    }

    private static SystemNoticeMessage parse(MsgBean item) {
        if (item == null || TextUtils.isEmpty(item.getContent())) {
            return null;
        }
        try {
            return JsonUtil.getGson().fromJson(item.getContent(), SystemNoticeMessage.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void enterSelectMode() {
        selectMode = true;
        // Each select session starts empty, and the listener hears 0 right after.
        selected.clear();
        notifyDataSetChanged();
        notifySelectChanged();
    }

    public void exitSelectMode() {
        selectMode = false;
        selected.clear();
        notifyDataSetChanged();
        notifySelectChanged();
    }

    /**
     * Selects the notice, or clears it when it was selected.
     */
    public void toggleSelect(MsgBean message) {
        // remove returns false when the message was absent, so one call either unselects it or
        // falls through to add it.
        if (!selected.remove(message)) {
            selected.add(message);
        }
        // getItemPosition indexes the data only; adding the header count gives the adapter
        // position, e.g. data index 2 with one header redraws row 3. A message not in the data
        // (-1) skips the redraw but still changes the count.
        int position = getItemPosition(message);
        if (position >= 0) {
            notifyItemChanged(position + getHeaderLayoutCount());
        }
        notifySelectChanged();
    }

    /**
     * A copy of the selected notices, in the order they were picked.
     */
    public List<MsgBean> getSelectedMessages() {
        return new ArrayList<>(selected);
    }

    private void notifySelectChanged() {
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChanged(selected.size());
        }
    }
}
