/*
 * One-to-one red-envelope screen: one packet that only the other person can claim. The amount
 * field drives onAmountChanged, which shows the total and enables the button. submit checks the
 * limits and opens the base's password popup with a count of 1. The base then calls sendRedPacket,
 * which posts the request and either closes the activity or maps server codes to popups.
 */
package com.lorbedor.redpack.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.im.readpack.R;
import com.lorbedor.redpack.api.sendRedPackApi;
import com.lorbedor.redpack.view.MoneyUtils;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;

/**
 * description：   单聊红包：一个红包，只有对方能领取
 */
public class EnvelopeSingleFragment extends BaseEnvelopeFragment {

    public EditText amountEdt, greetingsEdt;
    public TextView errorTipTv, totalTv, submitBtn;

    public static EnvelopeSingleFragment newInstance(String chatId) {
        Bundle args = new Bundle();
        args.putString("chatId", chatId);
        // Type 1 is stored for the base fragment, matching the packet type sent later.
        args.putInt("type", 1);
        EnvelopeSingleFragment fragment = new EnvelopeSingleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_envelope_single;
    }

    @Override
    public void initViews() {
        View root = binding.getRoot();
        amountEdt = root.findViewById(R.id.fragment_envelope_single_amount_edt);
        greetingsEdt = root.findViewById(R.id.fragment_envelope_single_greetings_edt);
        errorTipTv = root.findViewById(R.id.error_tip_tv);
        totalTv = root.findViewById(R.id.fragment_envelope_single_total_tv);
        submitBtn = root.findViewById(R.id.fragment_envelope_single_btn);
        // Stays disabled until the amount has text.
        submitBtn.setEnabled(false);
        // Passes null for the greetings field, since only the amount input is set up here.
        setupAmountInput(amountEdt, null, totalTv);
    }

    @Override
    public void initData() {
        setClickListener(submitBtn, v -> submit());
    }

    @Override
    public void onAmountChanged(EditText amountEdt, EditText greetingsEdt, TextView totalTv, Editable editable) {
        super.onAmountChanged(amountEdt, greetingsEdt, totalTv, editable);
        // Enabled on any text; the numeric limits are checked only in submit.
        submitBtn.setEnabled(editable.length() > 0);
        // With one packet, the total is the typed amount, e.g. "12.5" shows "12.50".
        totalTv.setText(MoneyUtils.getInstance().formatMoney(parseDouble(editable.toString())));
    }

    @Override
    public void submit() {
        double amount = parseDouble(amountEdt.getText().toString());
        // Anything under one cent is refused before the password is asked for.
        if (amount < 0.01) {
            errorTipTv.setVisibility(View.VISIBLE);
            errorTipTv.setText(R.string.mine_envelope_min_amount_tip);
            return;
        }
        // 9999 itself is allowed; 9999.01 is refused.
        if (amount > 9999) {
            errorTipTv.setVisibility(View.VISIBLE);
            errorTipTv.setText(R.string.chat_envelope_max_amount_tip);
            return;
        }
        errorTipTv.setVisibility(View.GONE);
        // The count is always 1 and the amount text goes on unchanged.
        showValidatePasswordPop(amountEdt.getText().toString(), 1, greetingsEdt.getText().toString());
    }

    @Override
    public void sendRedPacket(String payPassword, String encryptKey, String amount, Integer number, String greetings) {
        String desc = TextUtils.isEmpty(greetings) ? StringUtils.getString(R.string.chat_envelope_private_greetings) : greetings;
        // Type 1, target type 1 and a count of 1 are fixed; the total is the amount exactly as
        // typed.
        sendRedPackApi api = new sendRedPackApi()
                .setEncryptKey(encryptKey)
                .setPacketDesc(desc)
                .setPacketType(1)//只有对方能领
                .setPayPassword(payPassword)
                .setTargetId(chatId)
                .setTargetType(1)//单聊
                .setPacketCount(1)
                .setTotalAmount(amount);
        HttpRequestHelper.post(api, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {
                // Closes the hosting activity after success, unless it is already finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(Exception e) {
                // 60005 opens the password-error popup and 60009 the insufficient-balance popup;
                // all other failures use the default handling in super.onFail.
                if (e instanceof ResultException) {
                    HttpData<?> httpData = ((ResultException) e).getHttpData();
                    switch (httpData.getCode()) {
                        case 60005:
                            showPasswordErrorPopup();
                            return;
                        case 60009:
                            showInsufficientBalancePopup();
                            return;
                        default:
                            break;
                    }
                }
                super.onFail(e);
            }
        });
    }
}
