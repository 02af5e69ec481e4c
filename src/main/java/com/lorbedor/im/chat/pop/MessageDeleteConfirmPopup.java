/*
 * Centred confirmation whose tip text depends on whether one or several messages are being
 * deleted. Its "delete for everyone" checkbox shows only when offerDeleteBoth is true, and each
 * constructor computes that flag once from the chat and the role. Confirm closes the dialog and
 * passes the checkbox state to the listener, forced to false when the box was hidden.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorbedor.im.chat.R;

/**
 * Confirms deleting one or several messages. Where allowed it offers "also delete for everyone
 * in the chat": for own sent messages, for group owners (role 2) and admins (role 1) on any
 * message, and for a multi-select in a private chat or by a group owner or admin.
 */
public class MessageDeleteConfirmPopup extends CenterPopupView {

    public final boolean isMulti;
    public final boolean offerDeleteBoth;
    public ConfirmListener confirmListener;

    /**
     * For a multi-select delete; the first flag says so and is always true here.
     */
    public MessageDeleteConfirmPopup(@NonNull Context context, boolean isMulti, boolean isGroup, int groupRole) {
        super(context);
        this.isMulti = isMulti;
        // Private chats always offer it; in a group only roles 1 and 2 do. Example: a group with
        // role 0 gives false.
        this.offerDeleteBoth = !isGroup || isManager(groupRole);
    }

    /**
     * For one message. canDeleteBoth is false for messages still sending or failed, which exist
     * only on this device.
     */
    public MessageDeleteConfirmPopup(@NonNull Context context, boolean canDeleteBoth, boolean isMeSend,
                                     boolean isGroup, int groupRole) {
        super(context);
        this.isMulti = false;
        // Example: someone else's delivered message in a group, viewed with role 1, gives true.
        // Someone else's message in a private chat gives false, because both isMeSend and isGroup
        // are false.
        this.offerDeleteBoth = canDeleteBoth && (isMeSend || (isGroup && isManager(groupRole)));
    }

    private static boolean isManager(int groupRole) {
        return groupRole == 1 || groupRole == 2;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_message_delete_confirm;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tipsView = findViewById(R.id.pop_message_delete_tips_tv);
        tipsView.setText(isMulti ? R.string.chat_message_delete_multi_tips : R.string.chat_message_delete_tips);
        CheckBox bothBox = findViewById(R.id.pop_message_delete_both_cb);
        bothBox.setVisibility(offerDeleteBoth ? View.VISIBLE : View.GONE);
        // The box starts unchecked every time, so deleting for everyone is always an explicit
        // choice.
        bothBox.setChecked(false);
        findViewById(R.id.pop_confirm_cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.pop_confirm_sure_tv).setOnClickListener(v -> {
            // Read before dismiss; a hidden box can never yield true.
            boolean deleteBoth = offerDeleteBoth && bothBox.isChecked();
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm(deleteBoth);
            }
        });
    }

    public void setOnConfirmClickListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface ConfirmListener {
        /**
         * @param deleteBoth true to delete for everyone in the chat, false only on this device
         */
        void onConfirm(boolean deleteBoth);
    }
}
