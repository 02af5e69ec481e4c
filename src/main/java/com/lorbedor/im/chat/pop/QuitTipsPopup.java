/*
 * Shows a centred notice with caller-supplied text and a single OK button that closes the notice
 * and then calls the optional confirm listener. The text is applied once in onCreate, so changing
 * content afterwards does not update the view.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorbedor.im.chat.R;

public class QuitTipsPopup extends CenterPopupView {

    public interface QuitTipsConfirmListener {
        void onConfirmClick();
    }

    public String content;

    public TextView contentText;

    public TextView okButton;

    public QuitTipsPopup.QuitTipsConfirmListener confirmListener;

    public QuitTipsPopup(@NonNull Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_quit_chat_tips;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化控件
        contentText = (TextView) findViewById(R.id.tv_content);
        okButton = (TextView) findViewById(R.id.bt_ok);
        contentText.setText(content);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes first; without a listener, the tap only closes the notice.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirmClick();
                }
            }
        });
    }

    /**
     * Read when OK is tapped, so it may be set after showing.
     */
    public void setOnConfirmClickListener(QuitTipsPopup.QuitTipsConfirmListener listener) {
        this.confirmListener = listener;
    }
}
