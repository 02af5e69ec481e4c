/*
 * Screen for a group exclusive red packet: one packet of the entered amount for one picked member.
 * The user picks a receiver through a member picker started for a result and enters an amount.
 * Submit checks the amount range and the receiver, then starts the base class's password flow,
 * which ends in sendRedPacket posting a sendRedPackApi request. A successful send closes the
 * hosting activity, and a wrong-password or low-balance reply opens the matching base popup.
 */
package com.lorbedor.redpack.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.im.readpack.R;
import com.lorbedor.imsdk.netty.model.GroupMember;
import com.lorbedor.redpack.activity.MemberSingleSelectActivity;
import com.lorbedor.redpack.api.sendRedPackApi;
import com.lorbedor.redpack.view.MoneyUtils;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;

/**
 * description：   群 - 专属红包
 */
public class EnvelopeGroupPrivateFragment extends BaseEnvelopeFragment {

    /**
     * Null until a member is picked; submit asks for one while it is null.
     */
    public GroupMember selectedMember ;
    /**
     * Both fields are found by id in initViews; greetingsEdt is read by submit but has no watcher.
     */
    public EditText amountEdt ,greetingsEdt;
    /**
     * errorTipTv shows the validation message from submit, and submitBtn is enabled by
     * onAmountChanged whenever the amount text is non-empty.
     */
    public TextView errorTipTv,totalTv,receiverTv,submitBtn;


    // 在 Activity/Fragment 中初始化

    public final ActivityResultLauncher<Intent> memberPickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onMemberPicked
            );

    /** Launcher 回调 */
    private void onMemberPicked(ActivityResult result) {
        // Any other result, such as a cancel, keeps the earlier selection and the receiver text.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // The picker must return a serializable GroupMember under "result"; the receiver field
            // shows that member's real show name.
            selectedMember =
                    (GroupMember) data.getSerializableExtra(
                            "result");

            receiverTv.setText(selectedMember.getRealShowName());
        }
    }

    /**
     * The launcher is registered in a field initializer, as the result API requires registration
     * before the fragment is created; launching happens only on a click.
     */
    private void openMemberPicker(View view) {
        memberPickerLauncher.launch(
                MemberSingleSelectActivity.newIntent(getActivity(),
                        chatId));
    }

    private void onSubmitClick(View v) {
        submit();
    }

    /**
     * Only "chatId" is set, so the base initView's default type 2 applies and the password popup
     * shows the amount unchanged.
     */
    public static EnvelopeGroupPrivateFragment newInstance(String chatId) {
        Bundle args = new Bundle();
        args.putString("chatId",chatId);
        EnvelopeGroupPrivateFragment fragment = new EnvelopeGroupPrivateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        errorTipTv = binding.getRoot().findViewById(R.id.error_tip_tv);
        totalTv = binding.getRoot().findViewById(R.id.fragment_envelope_private_total_tv);
        receiverTv = binding.getRoot().findViewById(R.id.fragment_envelope_private_receiver_tv);
        submitBtn = binding.getRoot().findViewById(R.id.fragment_envelope_private_btn);

        amountEdt = binding.getRoot().findViewById(R.id.fragment_envelope_private_amount_edt);
        greetingsEdt = binding.getRoot().findViewById(R.id.fragment_envelope_private_greetings_edt);

       // With a null greetings field, greetings edits trigger nothing, while amount edits reach
       // onAmountChanged below.
       setupAmountInput(amountEdt,null,totalTv);

    }

    @Override
    public void sendRedPacket(String payPassword,String encryptKey,String amount ,Integer number ,String greetings){

        // An empty greeting falls back to the default exclusive greeting string.
        String desc = TextUtils.isEmpty(greetings) ? StringUtils.getString(R.string.chat_envelope_private_greetings):greetings;
        // The number argument is not used: the count is fixed at one, and selectedMember must be
        // non-null, which submit checks before the password popup opens.
        sendRedPackApi api =
                new sendRedPackApi()
                        .setEncryptKey(encryptKey)
                        .setPacketDesc(desc)
                        .setPacketType(1)//专属
                        .setPayPassword(payPassword)
                        .setTargetId(chatId)
                        .setTargetType(2)//群
                        .setPacketCount(1)//个数
                        .setTotalAmount(amount)//金额
                        .setExclusiveUserId(selectedMember.getUserUid());//专属领取


        HttpRequestHelper.post(api,new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {

                // The activity may already be finishing or gone when the reply arrives, so it is
                // checked before finish is called.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }

            }
            @Override
            public void onFail(Exception e) {
                if (e instanceof ResultException) {
                    HttpData<?> httpData = ((ResultException) e).getHttpData();
                    // 60005 shows the password retry popup and 60009 the low balance popup. Other
                    // failures go to the base handler.
                    switch(httpData.getCode()){
                        case 60005:
                            showPasswordErrorPopup();
                            break;
                        case 60009:
                            showInsufficientBalancePopup();
                            break;
                        default:
                            super.onFail(e);
                            break;
                    }
                } else {
                    super.onFail(e);
                }
            }

        });
    }

    /**
     * receiverTv and submitBtn must already be set by initViews when this runs.
     */
    @Override
    public void initData() {
        setClickListener(receiverTv, this::openMemberPicker);
        setClickListener(submitBtn, this::onSubmitClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_envelope_private;
    }


    @Override
    public void submit() {
      // Empty text, "." and "0.00" all parse to 0.0 and fail the first check, which shows the tip
      // with whatever text it already holds; the upper check only catches values such as 9999.5.
      double amount = parseDouble(amountEdt.getText().toString());
        if (amount < 0.01 ){

            errorTipTv.setVisibility(View.VISIBLE);
            return;
        }
        if (amount > 9999 ){

            errorTipTv.setVisibility(View.VISIBLE);
            errorTipTv.setText(R.string.chat_envelope_max_amount_tip);
            return;
        }
        // The amount checks come first, so a bad amount is reported even when no receiver is
        // picked.
        if (selectedMember == null) {
            errorTipTv.setVisibility(View.VISIBLE);
            errorTipTv.setText(R.string.mine_envelope_receiver_hint);
            return;
        }
        errorTipTv.setVisibility(View.GONE);
        // A count of 0 is passed because the base popup multiplies by it only when chatType is 3.
        showValidatePasswordPop(amountEdt.getText().toString(),0,greetingsEdt.getText().toString());
    }

    @Override
    public void onAmountChanged(EditText amountEdt, EditText greetingsEdt, TextView totalTv, Editable editable) {
        super.onAmountChanged(amountEdt, greetingsEdt, totalTv, editable);
        String amountStr ="0.00";
        // Empty text shows a formatted "0.00" and disables the button; any text enables it, even
        // ".", which then fails the amount check in submit.
        if(editable.length() >0){
            amountStr = editable.toString();
            submitBtn.setEnabled(true);
        }else{
            submitBtn.setEnabled(false);
        }
        totalTv.setText(MoneyUtils.getInstance().formatMoney(parseDouble(amountStr)));
    }
}
