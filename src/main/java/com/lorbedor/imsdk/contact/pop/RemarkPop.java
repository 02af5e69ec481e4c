/*
 * Shows a bottom sheet with two length-limited inputs, prefilled with the friend's current remark
 * and description, each with a live character counter. Cancel only closes the sheet. Done compares
 * the trimmed inputs with the constructor values and, if either differs, sends an UpdateRemarkApi
 * request for the signed-in user and friendUid. Only a successful response writes the new values
 * through ContactDaoManager and closes the sheet; a failure shows a toast and leaves the sheet
 * open so the user can retry.
 */
package com.lorbedor.imsdk.contact.pop;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbedor.base.http.HttpData;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.api.UpdateRemarkApi;
import com.lorbedor.imsdk.contact.databinding.PopSetRemarkBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lxj.xpopup.core.BottomPopupView;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;

/**
 * Bottom sheet for a friend's remark and description. Done sends both to the server and, once it
 * accepts them, stores them on the local friend; unchanged values close the sheet without a call.
 */
public class RemarkPop extends BottomPopupView {

    /**
     * These limits are enforced by the input filters and shown as the denominator of each counter.
     */
    public static final int REMARK_MAX = 30;
    public static final int DESC_MAX = 100;

    private final String remark;
    private final String descRemark;
    private final String friendUid;
    private PopSetRemarkBinding binding;

    public RemarkPop(@NonNull Context context, String remark, String descRemark, String friendUid) {
        super(context);
        // Null becomes an empty string, so the unchanged check in save compares against "" and an
        // empty field left empty counts as unchanged.
        this.remark = remark == null ? "" : remark;
        this.descRemark = descRemark == null ? "" : descRemark;
        this.friendUid = friendUid;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_set_remark;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are bound only here, so binding stays null until onCreate has run; save can only
        // be reached through the button wired below.
        binding = PopSetRemarkBinding.bind(getPopupImplView());
        setUpInput(binding.contactSetRemarksEdt, binding.remarkInputNumTv, remark, REMARK_MAX);
        setUpInput(binding.contactSetRemarksDesEdt, binding.desInputNumTv, descRemark, DESC_MAX);
        binding.cancelBtn.setOnClickListener(v -> dismiss());
        binding.contactSetRemarksFinishTv.setOnClickListener(v -> save());
    }

    private void setUpInput(EditText editText, TextView countTv, String value, int max) {
        // The filter is set before setText, so a stored value longer than max is cut to max
        // characters when it is shown.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        editText.setText(value);
        editText.setSelection(editText.length());
        countTv.setText(getContext().getString(R.string.contact_input_count, editText.length(), max));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts UTF-16 chars, the same unit LengthFilter limits, so the counter reads
                // max/max exactly when typing stops being accepted.
                countTv.setText(getContext().getString(R.string.contact_input_count, s.length(), max));
            }
        });
    }

    private void save() {
        String newRemark = binding.contactSetRemarksEdt.getText().toString().trim();
        String newDesc = binding.contactSetRemarksDesEdt.getText().toString().trim();
        // Input is trimmed before the comparison, so only adding spaces around the old text counts
        // as unchanged and closes without a request.
        if (TextUtils.equals(newRemark, remark) && TextUtils.equals(newDesc, descRemark)) {
            dismiss();
            return;
        }
        String userUid = AppConfig.getInstance().getLoginInfo().getUserUID();
        HttpRequestHelper.request(new UpdateRemarkApi().setUserUid(userUid).setFriendUserUid(friendUid)
                        .setRemark(newRemark).setDescRemark(newDesc),
                new HttpCallback<HttpData<Object>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        // The local row is changed only after the server accepts, so a failed
                        // request leaves the stored remark as it was.
                        ContactDaoManager.getInstance().updateRemark(userUid, friendUid, newRemark, newDesc);
                        dismiss();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ToastHelper.show(R.string.common_data_error);
                    }
                });
    }
}
