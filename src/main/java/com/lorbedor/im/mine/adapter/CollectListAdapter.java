/*
 * Turns favourites from the server into list rows. The caller builds one Item per entry with its
 * kind and fills only that kind's fields, and convert reads them back. The name and time come from
 * the server entry; then every block of the row except the one the kind needs is hidden, and that
 * block is filled. Image and video thumbnails pass through loadThumb and absoluteUrl, and times
 * through formatTime. Row taps, long presses and the swipe delete reach the listeners together
 * with the Item itself.
 */
package com.lorbedor.im.mine.adapter;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.http.api.CollectGetListApi;
import com.lorbedor.im.mine.R;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.luck.picture.lib.utils.DateUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import unnamed.ListScrollManager;
import unnamed.SdkManager;

/**
 * Rows of the favourites list. Each Item keeps the server entry, the message rebuilt from it and
 * the fields of its kind (257 text, 258 @ text, 259 image, 260 video, 261 file, 262 location, 263
 * anything else); one row layout shows the part that kind needs. A tap on the row, a tap on the
 * swipe menu's delete and a long press go to the listeners.
 */
public class CollectListAdapter extends BaseQuickAdapter<CollectListAdapter.Item, BaseViewHolder> {

    /**
     * Kind codes stored in Item.itemType; they decide which block of the row is visible and what
     * getFallbackText returns.
     */
    public static final int TYPE_TEXT = 257;
    public static final int TYPE_AT = 258;
    public static final int TYPE_IMAGE = 259;
    public static final int TYPE_VIDEO = 260;
    public static final int TYPE_FILE = 261;
    public static final int TYPE_GEO = 262;
    public static final int TYPE_OTHER = 263;

    /**
     * onMenuClick receives the swipe layout so the caller can close the menu after acting.
     */
    public interface OnItemClickListener {
        void onItemClick(Item item);

        void onMenuClick(SwipeMenuLayout swipeMenuLayout, Item item, int menuPosition);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, Item item, int position);
    }

    /**
     * When true, the message text is drawn at 17sp instead of 15sp.
     */
    private final boolean pad;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public CollectListAdapter(boolean pad) {
        super(R.layout.item_collect_list);
        this.pad = pad;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Item item) {
        CollectGetListApi.Response.ItemsDTO dto = item.getDto();
        // A missing server entry leaves the name and time blank instead of failing.
        holder.setText(R.id.tv_name, dto == null ? "" : dto.getNickNameOrRemark());
        holder.setText(R.id.tv_time, formatTime(dto == null ? null : dto.getCreateTime()));

        int type = item.getItemType();
        // TYPE_OTHER shares the text view with text and @ items; its text comes from the default
        // branch below.
        boolean textKind = type == TYPE_TEXT || type == TYPE_AT || type == TYPE_OTHER;
        // Every block is shown or hidden on each bind, because a reused row would otherwise keep
        // the previous item's blocks. For example, an image row shows fl_media only, and a video
        // row shows fl_media and iv_play.
        holder.setGone(R.id.tv_text, !textKind);
        holder.setGone(R.id.fl_media, type != TYPE_IMAGE && type != TYPE_VIDEO);
        holder.setGone(R.id.iv_play, type != TYPE_VIDEO);
        holder.setGone(R.id.ll_file, type != TYPE_FILE);
        holder.setGone(R.id.ll_geo, type != TYPE_GEO);
        ((TextView) holder.getView(R.id.tv_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, pad ? 17 : 15);

        switch (type) {
            case TYPE_TEXT:
            case TYPE_AT:
                holder.setText(R.id.tv_text, item.getText());
                break;
            case TYPE_IMAGE:
                loadThumb(holder.getView(R.id.iv_media), item.getThumbUrl(), item.getImageUrl());
                break;
            case TYPE_VIDEO:
                loadThumb(holder.getView(R.id.iv_media), item.getVideoThumbUrl(), item.getVideoUrl());
                break;
            case TYPE_FILE:
                // The name and the stored extension are joined with a dot: name "report" with
                // extension "pdf" shows "report.pdf", and an empty extension shows the name alone.
                holder.setText(R.id.tv_file_name, item.getFileName() + (TextUtils.isEmpty(item.getFileSize()) ? "" : "." + item.getFileSize()));
                // Turns the byte count into short size text. A length that was never set, or was
                // set to null, shows a size of zero.
                holder.setText(R.id.tv_file_size, Formatter.formatFileSize(getContext(), item.getFileLength()));
                break;
            case TYPE_GEO:
                holder.setText(R.id.tv_geo_name, item.getGeoName());
                holder.setText(R.id.tv_geo_address, item.getGeoAddress());
                break;
            default:
                // Reached for TYPE_OTHER and any unknown code, which shows "[Message]".
                holder.setText(R.id.tv_text, item.getFallbackText());
                break;
        }

        View content = holder.getView(R.id.ll_content);
        // The listener fields are read when the tap happens, so a listener set after binding still
        // receives the event.
        content.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
        // Returning true consumes the long press so the ordinary click does not follow it. With no
        // listener set, the press is left unhandled.
        content.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(v, item, getItemPosition(item));
                return true;
            }
            return false;
        });
        SwipeMenuLayout swipe = holder.getView(R.id.swipe_layout);
        holder.getView(R.id.bt_delete).setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The swipe menu has only the delete button, so the menu position passed is always
                // 0.
                itemClickListener.onMenuClick(swipe, item, 0);
            }
        });
    }

    /**
     * Uses the thumbnail and falls back to the full file when the thumbnail path is empty; the
     * chosen path is made absolute before loading.
     */
    private void loadThumb(ImageView view, String thumb, String full) {
        String url = TextUtils.isEmpty(thumb) ? full : thumb;
        ListScrollManager.getInstance().load(absoluteUrl(url)).into(view);
    }

    /** A path without "http" in front is relative to the server's base address. */
    static String absoluteUrl(String url) {
        // Null or empty input gives "". Anything starting with "http", which also covers "https",
        // is returned unchanged. Otherwise the base URL is put directly in front, so "/up/a.jpg"
        // becomes the base URL followed by "/up/a.jpg", with no separator added.
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url == null ? "" : url;
        }
        return SdkManager.getInstance().getConfig().getBaseUrl() + url;
    }

    /** Millisecond text as a date; any other text is shown as it is. */
    static String formatTime(String time) {
        // Server times arrive as text. A digits-only value such as "1500" is read as milliseconds
        // and formatted. Text that fails to parse, including digits too long for a long, is
        // returned unchanged.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return DateUtils.getYearDataFormat(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * One favourite as the list shows it.
     */
    public static class Item {
        /**
         * The entry and its kind are fixed at construction. Every other field is set afterwards,
         * only for the matching kind, and otherwise stays null, or 0 for the length.
         */
        private final CollectGetListApi.Response.ItemsDTO dto;
        private final int itemType;
        private MsgBean msgBean;
        private String text;
        private String atText;
        private String imageFilePath;
        private String imageThumbPath;
        private String videoFilePath;
        private String videoThumbPath;
        private String fileFilePath;
        private String fileName;
        private String fileSize;
        private long fileLength;
        private String geoName;
        private String geoPath;
        private String geoAddress;

        public Item(CollectGetListApi.Response.ItemsDTO dto, int itemType) {
            this.dto = dto;
            this.itemType = itemType;
        }

        public CollectGetListApi.Response.ItemsDTO getDto() {
            return dto;
        }

        public int getItemType() {
            return itemType;
        }

        public MsgBean getMsgBean() {
            return msgBean;
        }

        public void setMsgBean(MsgBean msgBean) {
            this.msgBean = msgBean;
        }

        /** The plain text of a text item, or the text of an @ item. */
        public String getText() {
            // TYPE_AT items keep their text in atText and all others in text, so callers can ask
            // for text without checking the kind.
            return itemType == TYPE_AT ? atText : text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getAtText() {
            return atText;
        }

        public void setAtText(String atText) {
            this.atText = atText;
        }

        /** What to show or copy for an item without text, e.g. "[Image]" or "[File] a.pdf". */
        public String getFallbackText() {
            switch (itemType) {
                case TYPE_IMAGE:
                    return "[Image]";
                case TYPE_VIDEO:
                    return "[Video]";
                case TYPE_FILE:
                    // Null parts become empty strings, so a file with no path reads "[File] "
                    // rather than "[File] null".
                    return "[File] " + (fileFilePath == null ? "" : fileFilePath);
                case TYPE_GEO:
                    return "[Location] " + (geoName == null ? "" : geoName);
                case TYPE_TEXT:
                case TYPE_AT:
                    // Text kinds return their own text, with null turned into "".
                    return getText() == null ? "" : getText();
                default:
                    return "[Message]";
            }
        }

        public String getImageUrl() {
            return imageFilePath;
        }

        public String getThumbUrl() {
            return imageThumbPath;
        }

        public void setImageFilePath(String imageFilePath) {
            this.imageFilePath = imageFilePath;
        }

        public void setImageThumbPath(String imageThumbPath) {
            this.imageThumbPath = imageThumbPath;
        }

        public String getVideoUrl() {
            return videoFilePath;
        }

        public String getVideoThumbUrl() {
            return videoThumbPath;
        }

        public void setVideoFilePath(String videoFilePath) {
            this.videoFilePath = videoFilePath;
        }

        public void setVideoThumbPath(String videoThumbPath) {
            this.videoThumbPath = videoThumbPath;
        }

        public void setFileFilePath(String fileFilePath) {
            this.fileFilePath = fileFilePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        /** The file's extension, as the list stores it. */
        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public long getFileLength() {
            return fileLength;
        }

        public void setFileLength(Long fileLength) {
            // A null length from the server is stored as 0, so the primitive field never unboxes a
            // null.
            this.fileLength = fileLength == null ? 0 : fileLength;
        }

        public String getGeoName() {
            return geoName;
        }

        public void setGeoName(String geoName) {
            this.geoName = geoName;
        }

        public String getGeoPath() {
            return geoPath;
        }

        public void setGeoPath(String geoPath) {
            this.geoPath = geoPath;
        }

        public String getGeoAddress() {
            return geoAddress;
        }

        public void setGeoAddress(String geoAddress) {
            this.geoAddress = geoAddress;
        }
    }
}
