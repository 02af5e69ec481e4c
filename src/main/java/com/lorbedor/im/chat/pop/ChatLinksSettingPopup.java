/*
 * Attached panel that lists the link entries of the screen's link-bar list and forwards each row's
 * edit or delete tap to the listener. It keeps a reference to the screen's list rather than a
 * copy, and refresh rebuilds the shown rows from that list, so the screen changes the list and
 * then calls refresh. Edit closes the panel before reporting. Delete leaves it open, and the panel
 * shows the new state only after refresh.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.ChatLinkRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel under a chat's link bar for managing its links: each link with an edit and a delete
 * button. The fixed entries of the bar are not listed. The screen calls refresh after the links
 * change.
 */
public class ChatLinksSettingPopup extends AttachPopupView {

    /** The screen's live list of link-bar entries. */
    public final List<ChatLinkRvAdapter.LinkItem> linkItems;
    /**
     * May be null, in which case taps on the row buttons do nothing.
     */
    public OnOperateListener operateListener;
    private LinkAdapter adapter;

    public ChatLinksSettingPopup(@NonNull Context context, List<ChatLinkRvAdapter.LinkItem> linkItems) {
        super(context);
        this.linkItems = linkItems;
    }

    public void setOnOperateListener(OnOperateListener listener) {
        this.operateListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_chat_links_setting;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.pop_chat_links_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LinkAdapter();
        // Only these two child views report clicks. The listener tells them apart by id, and any
        // id other than delete is treated as edit.
        adapter.addChildClickViewIds(R.id.bt_link_edit, R.id.bt_link_delete);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            ChatLinkRvAdapter.LinkItem item = adapter.getItem(position);
            if (operateListener == null) {
                return;
            }
            if (view.getId() == R.id.bt_link_delete) {
                operateListener.onDelete(item);
            } else {
                dismiss();
                operateListener.onModify(item);
            }
        });
        recyclerView.setAdapter(adapter);
        refresh();
    }

    /**
     * Shows the current links again.
     */
    public void refresh() {
        // Before onCreate there is no adapter, so a call is ignored; onCreate calls refresh itself
        // once the adapter exists.
        if (adapter == null) {
            return;
        }
        List<ChatLinkRvAdapter.LinkItem> links = new ArrayList<>();
        for (ChatLinkRvAdapter.LinkItem item : linkItems) {
            // Only TYPE_LINK entries with a link are kept, which lets convert read getLink without
            // a null check. Example: a list of two fixed entries and three links shows three rows.
            if (item.getType() == ChatLinkRvAdapter.LinkItem.TYPE_LINK && item.getLink() != null) {
                links.add(item);
            }
        }
        adapter.setList(links);
        // The empty text shows exactly when no entry passes the filter.
        findViewById(R.id.pop_chat_links_empty_tv).setVisibility(links.isEmpty() ? VISIBLE : GONE);
    }

    public interface OnOperateListener {
        void onDelete(ChatLinkRvAdapter.LinkItem item);

        void onModify(ChatLinkRvAdapter.LinkItem item);
    }

    private static class LinkAdapter extends BaseQuickAdapter<ChatLinkRvAdapter.LinkItem, BaseViewHolder> {

        LinkAdapter() {
            super(R.layout.item_chat_links_setting);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, ChatLinkRvAdapter.LinkItem item) {
            // A null name or address shows as empty text.
            String name = item.getLink().getTagName();
            String url = item.getLink().getTagUrl();
            helper.setText(R.id.tv_link_name, name == null ? "" : name);
            helper.setText(R.id.tv_link_url, url == null ? "" : url);
        }
    }
}
