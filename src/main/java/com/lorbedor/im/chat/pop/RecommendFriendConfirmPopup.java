/*
 * Shows a centred dialog for confirming that a contact card goes to the listed recipients. Rows
 * come from the entries copied in at construction and are drawn by the adapter from
 * MessageForwardConfirmPopup. A one-line preview shows the card label followed by cardSuffix.
 * Cancel only closes the dialog; confirm closes it and then calls the optional listener. It uses
 * the same layout as the QR share dialog and differs only in the preview text.
 */
package com.lorbedor.im.chat.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lorbedor.base.view.custom.RecycleViewDivider;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.contact.bean.SecondNode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecommendFriendConfirmPopup extends CenterPopupView {

    public interface RecommendFriendConfirmListener {
        void onConfirmClick();
    }

    /**
     * Appended directly after the card label with no separator; a null suffix shows as the text
     * "null" because of string concatenation.
     */
    public String cardSuffix;

    public RecyclerView recyclerView;

    public TextView contentText;

    public TextView cancelButton;

    public TextView confirmButton;

    public MessageForwardConfirmPopup.ForwardRvAdapter forwardAdapter;

    public List<SecondNode> selectedNodes = new CopyOnWriteArrayList<>();

    public RecommendFriendConfirmListener confirmListener;

    public RecommendFriendConfirmPopup(@NonNull Context context, String cardSuffix, List<SecondNode> selectedNodes) {
        super(context);
        this.cardSuffix = cardSuffix;
        // Copies the elements into this popup's own list, so later changes to the caller's list
        // leave the rows unchanged.
        this.selectedNodes.addAll(selectedNodes);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_recommend_friend_confirm;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化控件
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        contentText = (TextView) findViewById(R.id.tv_content);
        cancelButton = (TextView) findViewById(R.id.bt_cancel);
        confirmButton = (TextView) findViewById(R.id.bt_confirm);
        // 初始化适配器
        forwardAdapter = new MessageForwardConfirmPopup.ForwardRvAdapter(R.layout.item_pop_recommend_friend_confirm_rv, selectedNodes);
        recyclerView.setAdapter(forwardAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_recommend_friend_popup, false));
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmButtonClick);
        // One line only, so a long suffix cannot wrap onto a second line.
        contentText.setMaxLines(1);
        contentText.setText(StringUtils.getString(R.string.chat_quote_content_card) + cardSuffix);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmButtonClick(View view) {
        // Dismissal starts before the listener runs, and without a listener confirm behaves like
        // cancel.
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirmClick();
        }
    }

    /**
     * The handler reads this field when tapped, so setting it after show still takes effect.
     */
    public void setOnConfirmClickListener(RecommendFriendConfirmListener listener) {
        this.confirmListener = listener;
    }
}
