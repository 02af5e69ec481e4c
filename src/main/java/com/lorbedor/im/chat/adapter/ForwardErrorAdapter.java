/*
 * Binds each forward pre-check response to a row that shows the target's nickname and avatar, plus
 * an error description when the response carries exception info. The description is looked up by
 * exception code in the caller's SparseArray through getErrorMessage.
 */
package com.lorbedor.im.chat.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.http.api.MessageForwardPreCheckApi;

import java.util.List;

import unnamed.ListScrollManager;

public class ForwardErrorAdapter extends BaseQuickAdapter<MessageForwardPreCheckApi.Response, BaseViewHolder> {
    /**
     * Held by reference from the caller, so entries the caller adds later are seen on the next
     * bind.
     */
    public SparseArray<String> errorMessages;

    public ForwardErrorAdapter(@Nullable List<MessageForwardPreCheckApi.Response> data, SparseArray<String> errorMessages) {
        super(R.layout.item_forward_error, data);
        this.errorMessages = errorMessages;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MessageForwardPreCheckApi.Response item) {
        // Dialog info is dereferenced without a check, so every response passed in must carry it.
        MessageForwardPreCheckApi.Response.DialogInfoDTO dialogInfo = item.getDialogInfo();
        helper.setText(R.id.tv_name, dialogInfo.getNickname());

        ListScrollManager.getInstance().load(dialogInfo.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(helper.getView(R.id.riv_avatar));

        if(null != item.getExceptionInfo()){
            helper.setText(R.id.tv_des,getErrorMessage(item.getExceptionInfo().getCode()));
        }
    }

    // Unknown codes fall back to the generic message stored under 99999
    public String getErrorMessage(int code){
        // indexOfKey tests only whether the key is present, so any code with an entry gets its own
        // text; if 99999 has no entry either, SparseArray.get yields null.
        if(errorMessages.indexOfKey(code) >= 0){
            return errorMessages.get(code);
        } else {
            return errorMessages.get(99999);
        }
    }
}
