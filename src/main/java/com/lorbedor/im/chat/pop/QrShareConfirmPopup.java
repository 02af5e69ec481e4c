/*
 * Shows a centred confirmation dialog that lists the chosen recipients above a one-line preview of
 * the shared image, with cancel and confirm buttons. The recipients are copied into the popup's
 * own list at construction and drawn by the row adapter from MessageForwardConfirmPopup. Both
 * buttons close the dialog, and only confirm then calls the registered listener.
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

public class QrShareConfirmPopup extends CenterPopupView {

    public interface QrShareConfirmListener {
        void onConfirmClick();
    }

    public RecyclerView recyclerView;

    public TextView contentText;

    public TextView cancelButton;

    public TextView confirmButton;

    public MessageForwardConfirmPopup.ForwardRvAdapter forwardAdapter;

    /**
     * Filled in the constructor with the caller's elements, so later adds or removals on the
     * caller's list do not change the rows shown.
     */
    public List<SecondNode> selectedNodes = new CopyOnWriteArrayList<>();

    public QrShareConfirmListener confirmListener;

    public QrShareConfirmPopup(@NonNull Context context, List<SecondNode> selectedNodes) {
        super(context);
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
        // The preview is kept to one line and shows a fixed image label rather than the shared
        // content itself.
        contentText.setMaxLines(1);
        contentText.setText(StringUtils.getString(R.string.chat_quote_content_image));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmButtonClick(View view) {
        // Dismissal starts before the listener runs; with no listener, a confirm just closes the
        // dialog like cancel does.
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirmClick();
        }
    }

    /**
     * The click handler reads the field at tap time, so the listener can be set after the dialog
     * is shown.
     */
    public void setOnConfirmClickListener(QrShareConfirmListener listener) {
        this.confirmListener = listener;
    }
}
