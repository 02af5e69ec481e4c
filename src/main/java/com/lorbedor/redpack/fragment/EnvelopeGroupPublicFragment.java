/*
 * Group red-envelope screen that checks the typed count and amount and then sends the packet.
 * chatType, kept by the base fragment, chooses the mode: 3 means the amount is per packet,
 * otherwise it is the total. Amount and count edits both go through onAmountChanged, which updates
 * the total and the button. submit validates and opens the password popup from the base. The base
 * then calls sendRedPacket, which posts the request, closes the activity on success, and maps two
 * server codes to popups.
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

import java.math.BigDecimal;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;

/**
 * description：   群 - 拼手气红包（type 2，金额为总额）与普通红包（type 3，金额为单个金额）
 */
public class EnvelopeGroupPublicFragment extends BaseEnvelopeFragment {

    public EditText countEdt, amountEdt, greetingsEdt;
    public TextView memberCountTv, errorTipTv, totalTv, submitBtn;

    /**
     * type 2 sends random amounts that add up to the amount typed; type 3 sends the typed amount
     * in every packet, so the total is amount times count.
     */
    public static EnvelopeGroupPublicFragment newInstance(int type, String chatId, String memberCount) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("chatId", chatId);
        args.putString("memberCount", memberCount);
        EnvelopeGroupPublicFragment fragment = new EnvelopeGroupPublicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_envelope_public;
    }

    @Override
    public void initViews() {
        View root = binding.getRoot();
        memberCountTv = root.findViewById(R.id.fragment_envelope_public_member_count_tv);
        countEdt = root.findViewById(R.id.fragment_envelope_public_count_edt);
        amountEdt = root.findViewById(R.id.fragment_envelope_public_amount_edt);
        greetingsEdt = root.findViewById(R.id.fragment_envelope_public_greetings_edt);
        errorTipTv = root.findViewById(R.id.error_tip_tv);
        totalTv = root.findViewById(R.id.fragment_envelope_public_total_tv);
        submitBtn = root.findViewById(R.id.fragment_envelope_public_btn);

        // Shown as given; if the argument is missing, the text gets "".
        String memberCount = getArguments().getString("memberCount", "");
        memberCountTv.setText(StringUtils.getString(R.string.mine_envelope_group_member_count, memberCount));
        // The hint tells the user whether the amount is per packet (type 3) or the whole total.
        amountEdt.setHint(chatType == 3 ? R.string.mine_envelope_amount_each_hint : R.string.mine_envelope_amount_total_hint);
        // Stays disabled until both amount and count have text (see onAmountChanged).
        submitBtn.setEnabled(false);
        setupAmountInput(amountEdt, null, totalTv);
        // A count edit reruns onAmountChanged with the current amount text, so the type-3 total
        // and the button follow the count too.
        countEdt.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onAmountChanged(amountEdt, greetingsEdt, totalTv, amountEdt.getText());
            }
        });
    }

    @Override
    public void initData() {
        setClickListener(submitBtn, v -> submit());
    }

    @Override
    public void onAmountChanged(EditText amountEdt, EditText greetingsEdt, TextView totalTv, Editable editable) {
        // The base handling runs first; the total and button state are then set here.
        super.onAmountChanged(amountEdt, greetingsEdt, totalTv, editable);
        if (chatType == 3) {
            // For equal packets the base's updateTotal fills totalTv from the amount and count
            // fields.
            updateTotal(amountEdt, countEdt, totalTv);
        } else {
            // For random packets the typed amount is the total, e.g. "5" shows "5.00".
            totalTv.setText(MoneyUtils.getInstance().formatMoney(parseDouble(editable.toString())));
        }
        // Checks only that both fields have text; the numeric limits are checked in submit.
        submitBtn.setEnabled(editable.length() > 0 && countEdt.getText().length() > 0);
    }

    @Override
    public void submit() {
        long count = parseLong(countEdt.getText().toString());
        double amount = parseDouble(amountEdt.getText().toString());
        // Example: type 3 with 2.5 and count 4 gives 10.0; type 2 with 10 and count 4 gives 10,
        // split at random.
        double total = chatType == 3 ? amount * count : amount;
        // This check runs first, so the division on the next check is always by at least 1.
        if (count < 1) {
            errorTipTv.setVisibility(View.VISIBLE);
            errorTipTv.setText(R.string.mine_envelope_count_tip);
            return;
        }
        // Every packet must hold at least 0.01.
        if (amount < 0.01 || (chatType != 3 && amount / count < 0.01)) {
            errorTipTv.setVisibility(View.VISIBLE);
            errorTipTv.setText(R.string.mine_envelope_min_amount_tip);
            return;
        }
        // The cap is on the total, so type 3 with 100 per packet and a count of 100 (10000) is
        // refused.
        if (total > 9999) {
            errorTipTv.setVisibility(View.VISIBLE);
            errorTipTv.setText(R.string.chat_envelope_max_amount_tip);
            return;
        }
        errorTipTv.setVisibility(View.GONE);
        // The raw amount text goes on, not the total; sendRedPacket works out the total again for
        // type 3.
        showValidatePasswordPop(amountEdt.getText().toString(), (int) count, greetingsEdt.getText().toString());
    }

    @Override
    public void sendRedPacket(String payPassword, String encryptKey, String amount, Integer number, String greetings) {
        // With no greeting typed, the default greeting string is sent.
        String desc = TextUtils.isEmpty(greetings) ? StringUtils.getString(R.string.chat_envelope_private_greetings) : greetings;
        // The server takes the total; for equal packets that is the typed amount times the count.
        String totalAmount = chatType == 3
                ? new BigDecimal(amount).multiply(BigDecimal.valueOf(number)).toPlainString()
                : amount;
        // The packet type is chatType, so the server gets 2 (random) or 3 (equal) as chosen when
        // the screen was built.
        sendRedPackApi api = new sendRedPackApi()
                .setEncryptKey(encryptKey)
                .setPacketDesc(desc)
                .setPacketType(chatType)
                .setPayPassword(payPassword)
                .setTargetId(chatId)
                .setTargetType(2)//群
                .setPacketCount(number)
                .setTotalAmount(totalAmount);
        HttpRequestHelper.post(api, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {
                // On success the hosting activity closes, unless it is already gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(Exception e) {
                // Only server results carry a code: 60005 opens the password-error popup and 60009
                // the insufficient-balance popup. Any other failure goes to the default handling
                // in super.onFail.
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
