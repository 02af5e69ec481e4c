/*
 * Binds each sent broadcast in two parts. The header holds the time, label, recipient count and
 * failure count. The body view is chosen by mtype and filled from the body string, parsed as JSON
 * into the matching GroupSendMessagesApi type. parse returns null for empty or malformed JSON, and
 * every branch then falls back to blank or raw text. Media paths that are not absolute are joined
 * to the AppConfig base URL before loading. showNewSend is the only mutable state.
 */
package com.lorbedor.im.chat.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.api.GroupSendMessagesApi;
import com.luck.picture.lib.utils.DateUtils;

import unnamed.AppConfig;
import unnamed.FileIconHelper;
import unnamed.JsonUtil;
import unnamed.ListScrollManager;

/**
 * Sent broadcasts: time, recipient label and counts, and the message itself by type (0 text,
 * 1 image, 2 video, 5 file). The counts, the media, the file card, delete and "send again" are
 * child-click targets. "Send again" shows only while broadcasting is allowed (setShowNewSend).
 */
public class GroupSendAdapter extends BaseQuickAdapter<GroupSendMessagesApi.Result.RecordsBean, BaseViewHolder> {
    public static final int MTYPE_TEXT = 0;
    public static final int MTYPE_IMAGE = 1;
    public static final int MTYPE_VIDEO = 2;
    public static final int MTYPE_FILE = 5;

    /**
     * When true, the failure count uses the lighter red.
     */
    private final boolean isUseColor;
    private boolean showNewSend;

    public GroupSendAdapter(int layoutResId, String userUid, boolean isUseColor, boolean showNewSend) {
        super(layoutResId);
        this.isUseColor = isUseColor;
        this.showNewSend = showNewSend;
        addChildClickViewIds(R.id.recipients_all_tv, R.id.error_list_tv, R.id.content_iv, R.id.player_iv,
                R.id.file_view, R.id.bt_remove, R.id.bt_edit);
    }

    public void setShowNewSend(boolean showNewSend) {
        // Rebinds only when the flag actually changes, since the button visibility in every row
        // depends on it.
        if (this.showNewSend != showNewSend) {
            this.showNewSend = showNewSend;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupSendMessagesApi.Result.RecordsBean item) {
        String time = item.getSendTime();
        // The send time comes as millisecond text.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(time) ? ""
                : TextUtils.isDigitsOnly(time) ? DateUtils.getYearDataFormat(Long.parseLong(time)) : time);
        helper.setText(R.id.tv_label, item.getLabel() == null ? "" : item.getLabel());
        helper.setText(R.id.recipients_all_tv, getContext().getString(R.string.chat2_group_send_recipients, item.getUserCount()));
        // The failure count and its tap target are hidden when the count is zero or negative.
        helper.setGone(R.id.error_list_tv, item.getErrorCount() <= 0);
        helper.setText(R.id.error_list_tv, getContext().getString(R.string.chat2_group_send_failed, item.getErrorCount()));
        // The night theme gets a lighter red that stays readable on a dark background.
        helper.setTextColor(R.id.error_list_tv, Color.parseColor(isUseColor ? "#FFFF6B6B" : "#FFE53935"));
        helper.setGone(R.id.bt_edit, !showNewSend);

        int mtype = item.getMtype();
        // Exactly one body view stays visible for each known type: image and video share media_fl,
        // and video adds the player icon.
        helper.setGone(R.id.tv_content, mtype != MTYPE_TEXT);
        helper.setGone(R.id.media_fl, mtype != MTYPE_IMAGE && mtype != MTYPE_VIDEO);
        helper.setGone(R.id.player_iv, mtype != MTYPE_VIDEO);
        helper.setGone(R.id.file_view, mtype != MTYPE_FILE);
        switch (mtype) {
            case MTYPE_TEXT: {
                // A text body is the JSON {"content": the text, "ext": the sender's platform}.
                JsonObject body = parse(item.getBody(), JsonObject.class);
                // Falls back to the raw body when it is not a JSON object with content, so
                // plain-text bodies still show.
                helper.setText(R.id.tv_content, body != null && body.has("content") ? body.get("content").getAsString()
                        : item.getBody() == null ? "" : item.getBody());
                break;
            }
            case MTYPE_IMAGE: {
                GroupSendMessagesApi.ImageBody body = parse(item.getBody(), GroupSendMessagesApi.ImageBody.class);
                String thumb = body == null ? null
                        : (TextUtils.isEmpty(body.getiImg()) || "null".equals(body.getiImg()) ? body.getName() : body.getiImg());
                loadMedia(helper, thumb);
                break;
            }
            case MTYPE_VIDEO: {
                GroupSendMessagesApi.VideoBody body = parse(item.getBody(), GroupSendMessagesApi.VideoBody.class);
                loadMedia(helper, body == null ? null : body.getcImg());
                break;
            }
            case MTYPE_FILE: {
                GroupSendMessagesApi.FileBody body = parse(item.getBody(), GroupSendMessagesApi.FileBody.class);
                helper.setText(R.id.file_name_tv, body == null || body.getName() == null ? "" : body.getName());
                // The byte size is shown in the fitting unit with two decimals, so 1536 becomes
                // 1.50KB.
                helper.setText(R.id.file_size_tv, body == null ? "" : ConvertUtils.byte2FitMemorySize(body.getSize(), 2));
                helper.setImageResource(R.id.file_iv, FileIconHelper.getIconRes(body == null ? "" : body.getName()));
                break;
            }
            // Unknown types show the raw body as text; the media and file areas are already hidden
            // by the visibility checks above.
            default:
                helper.setGone(R.id.tv_content, false);
                helper.setText(R.id.tv_content, item.getBody() == null ? "" : item.getBody());
                break;
        }
    }

    private void loadMedia(BaseViewHolder helper, String url) {
        ImageView image = helper.getView(R.id.content_iv);
        String full = url;
        // Paths not starting with http are treated as relative and get the base URL prefixed, so
        // img/a.jpg becomes the base followed by img/a.jpg. A null base leaves the path as it is.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            String base = AppConfig.getInstance().getBaseUrl();
            full = (base == null ? "" : base) + url;
        }
        ListScrollManager.getInstance().loadImage(full)
                .placeholder(R.drawable.error_image_icon_no_corner)
                .error(R.drawable.error_image_icon_no_corner)
                .into(image);
    }

    /**
     * Returns null instead of throwing for empty or malformed JSON, so each body type can fall
     * back in convert.
     */
    private static <T> T parse(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtil.getGson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
