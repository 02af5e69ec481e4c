/*
 * Attach popup for a pressed message. onCreate paints a rounded bubble and two arrows in one
 * colour, sizes the arrows, and lays out the MessageMenuBuilder entries in a grid of up to five
 * columns. doAttach lets XPopup place the popup, forcing it above the message when the keyboard is
 * open, and then shows only the arrow on the message's side. Tapping an entry closes the popup and
 * passes the construction-time holder and the entry's action to the listener. Colour and arrow
 * size are read in onCreate, so their setters must be called before the popup is shown.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.viewholder.BaseMessageHolder;

import java.util.List;

import unnamed.MessageMenuBuilder;

/**
 * Long-press menu of a chat message, shown as a bubble next to the pressed view with a small
 * arrow pointing at it. The entries are those fixed by the last MessageMenuBuilder.build(). A tap
 * closes the menu and reports the entry's action with the pressed row's holder.
 */
public class MessageMenuPopUp extends AttachPopupView {

    private static final int COLUMNS = 5;

    public final int itemType;
    public final boolean isMeSend;
    public final boolean isGroup;
    public final int groupRole;
    public final boolean isDarkMode;
    /** Height of the open soft keyboard; when one is open the menu goes above the message. */
    public final int softKeyboardHeight;
    public final BaseMessageHolder holder;
    public OnMenuClickListener menuClickListener;
    /**
     * Default colour for the bubble and both arrows; setBubbleBgColor replaces it.
     */
    private int bubbleBgColor = 0xCC262728;
    private int arrowHeight;
    private int arrowWidth;

    public MessageMenuPopUp(@NonNull Context context, int itemType, boolean isMeSend, boolean isGroup,
                            int groupRole, boolean isDarkMode, int softKeyboardHeight, BaseMessageHolder holder) {
        super(context);
        this.itemType = itemType;
        this.isMeSend = isMeSend;
        this.isGroup = isGroup;
        this.groupRole = groupRole;
        this.isDarkMode = isDarkMode;
        this.softKeyboardHeight = softKeyboardHeight;
        this.holder = holder;
        float density = context.getResources().getDisplayMetrics().density;
        // Arrow size is converted from dp to pixels: 9 by 18 dp by default. Example: at density 3
        // that is 27 px high and 54 px wide.
        this.arrowHeight = Math.round(9 * density);
        this.arrowWidth = Math.round(18 * density);
    }

    public MessageMenuPopUp setBubbleBgColor(int color) {
        this.bubbleBgColor = color;
        return this;
    }

    public MessageMenuPopUp setArrowHeight(int heightPx) {
        this.arrowHeight = heightPx;
        return this;
    }

    public MessageMenuPopUp setArrowWidth(int widthPx) {
        this.arrowWidth = widthPx;
        return this;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_message_menu;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // An 8 dp corner radius in pixels, for example 24 px at density 3.
        float radius = 8 * getResources().getDisplayMetrics().density;
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(bubbleBgColor);
        bubble.setCornerRadius(radius);
        findViewById(R.id.pop_message_menu_bubble).setBackground(bubble);
        // Both arrows get the same size and colour; doAttach later hides one of them.
        styleArrow(findViewById(R.id.pop_message_menu_arrow_top));
        styleArrow(findViewById(R.id.pop_message_menu_arrow_bottom));

        // The entries are read once, here, so a later build does not change a menu that is already
        // open.
        List<MessageMenuBuilder.MenuItem> menus = MessageMenuBuilder.getInstance().getMenus();
        RecyclerView recyclerView = findViewById(R.id.pop_message_menu_rv);
        // The column count is the entry count clamped to between 1 and 5. Example: 3 entries give
        // 3 columns in one row, and 8 entries give 5 columns over two rows. An empty list still
        // gets 1 column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, Math.min(COLUMNS, menus.size()))));
        MenuAdapter adapter = new MenuAdapter(menus);
        adapter.setOnItemClickListener((a, view, position) -> {
            MessageMenuBuilder.MenuItem item = adapter.getItem(position);
            dismiss();
            if (menuClickListener != null) {
                menuClickListener.onMenuClick(holder, item.action);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void styleArrow(View arrow) {
        // The cast requires each arrow to sit in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrow.getLayoutParams();
        params.width = arrowWidth;
        params.height = arrowHeight;
        arrow.setLayoutParams(params);
        arrow.setBackgroundColor(bubbleBgColor);
    }

    @Override
    public void doAttach() {
        // Set before super.doAttach so that the library places the popup above the message.
        if (softKeyboardHeight > 0 && popupInfo != null) {
            popupInfo.popupPosition = PopupPosition.Top;
        }
        super.doAttach();
        // The arrow sits on the side facing the message.
        findViewById(R.id.pop_message_menu_arrow_top).setVisibility(isShowUp ? GONE : VISIBLE);
        // isShowUp is read after super.doAttach has placed the popup. When the popup opens upward,
        // the bottom arrow shows and points down at the message; otherwise the top arrow shows.
        findViewById(R.id.pop_message_menu_arrow_bottom).setVisibility(isShowUp ? VISIBLE : GONE);
    }

    public interface OnMenuClickListener {
        void onMenuClick(BaseMessageHolder holder, int action);
    }

    private static class MenuAdapter extends BaseQuickAdapter<MessageMenuBuilder.MenuItem, BaseViewHolder> {

        MenuAdapter(List<MessageMenuBuilder.MenuItem> data) {
            // Copies the list, so the adapter never shares the builder's list.
            super(R.layout.item_message_menu, new java.util.ArrayList<>(data));
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, MessageMenuBuilder.MenuItem item) {
            // Only the entry's text is shown; its action is read by the click listener.
            helper.setText(R.id.tv_menu_name, item.text);
        }
    }
}
