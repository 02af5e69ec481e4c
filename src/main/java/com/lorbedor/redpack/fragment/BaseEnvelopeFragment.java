/*
 * Shared base for the red packet screens. It reads the chat id and type from the fragment
 * arguments, lets the subclass find its views, and supplies the payment flow that subclasses call
 * into. A subclass's submit validates input and calls showValidatePasswordPop. The entered
 * password goes to requestEncryptKey, which fetches a key through EncryptApi, encrypts the key
 * plus the password, and hands both to the subclass's sendRedPacket. The wrong-password and
 * low-balance popups are defined here for subclasses to show on server errors, and the
 * wrong-password retry calls submit again. The class also provides the amount field's input
 * limits, tolerant number parsing and a total display.
 */
package com.lorbedor.redpack.fragment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.im.readpack.R;
import com.lorbedor.redpack.activity.ForgetPswSettingActivity;
import com.lorbedor.redpack.pop.ValidatePayPassPop;
import com.lorbedor.redpack.view.DecimalInputFilter;
import com.lorbedor.redpack.view.MoneyUtils;

import unnamed.CryptoUtil;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;
import unnamed.WalletNavigator;
import unnamed.XPopupBuilder;

public  abstract   class BaseEnvelopeFragment  extends BaseFragment<ViewDataBinding> {


     /**
      * Called at the end of initView, after chatId and chatType are set, so subclasses can read
      * both while finding views.
      */
     public abstract void initViews();

     /**
      * Receives from requestEncryptKey the encrypted password and the key used to build it, plus
      * the amount, count and greetings passed through unchanged from showValidatePasswordPop.
      */
     public abstract void sendRedPacket(String payPw,String encryptKey, String amount, Integer number ,String greetings);


    /**
     * Filled by initView from the "chatId" argument, or "" when that argument is absent.
     */
    public String  chatId;
    /**
     * Taken from the "type" argument, or 2 when absent; only the value 3 makes the password popup
     * show amount times count.
     */
    public int chatType;

    /**
     * Empty here; subclasses override it, and the retry in showPasswordErrorPopup calls it to run
     * the checks and the password prompt again.
     */
    public  void submit() {

    }


    public void showInsufficientBalancePopup() {
        CustomRightBluePopup popup = new CustomRightBluePopup(getActivity(), true, StringUtils.getString(R.string.cancel),
                StringUtils.getString(R.string.mine_wallet_point_redemption), "", StringUtils.getString(R.string.mine_wallet_insufficient_balance));
        popup.setOnConfirmClickListener(new CustomRightBluePopup.OnConfirmClickListener() {

            @Override
            public void onConfirmClick() {
                // Confirm opens the wallet through the router held by WalletNavigator.
                WalletNavigator.getInstance().getRouter().openWallet(true);
            }
        });
        // Cancel on the low balance popup is a plain dismiss.
        popup.setOnCancelClickListener(new CustomRightBluePopup.OnCancelClickListener(){

            @Override
            public void onCancelClick() {
            }
        });
        new XPopupBuilder.Builder(getActivity()).asCustom(popup).show();
    }

    /**
     * Never throws: empty text and any text that Double.parseDouble rejects both give 0.0, so "."
     * from the amount field reads as 0.0 and "12.5" reads as 12.5.
     */
    public double parseDouble(String amountStr) {
        // 首先检查字符串是否为空
        if (TextUtils.isEmpty(amountStr)) {
            // 如果字符串为空，返回默认值0.0
            return 0.0;
        }
        try {
            // 尝试将字符串解析为double
            return Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            // 如果发生异常，打印异常信息
            e.printStackTrace();
            // 返回默认值0.0
            return 0.0;
        }
    }

    /**
     * Same fallback as parseDouble, but for whole numbers: empty or invalid text gives 0, and so
     * does "3.5", because Long.parseLong rejects a decimal point.
     */
    public long parseLong(String amountStr) {
        // 首先检查字符串是否为空
        if (TextUtils.isEmpty(amountStr)) {
            // 如果字符串为空，返回默认值0
            return 0L;
        }
        try {
            // 尝试将字符串解析为long
            return Long.parseLong(amountStr);
        } catch (NumberFormatException e) {
            // 如果发生异常，打印异常信息
            e.printStackTrace();
            // 返回默认值0
            return 0L;
        }
    }



    public void showValidatePasswordPop(String amount,Integer number ,String greetings){

         // For chatType 3 the shown figure is amount times count, built by string concatenation,
         // so "1.5" with 4 gives "6.0"; every other type shows the amount text as passed.
         ValidatePayPassPop payPassPop = new ValidatePayPassPop(getActivity(),chatType == 3? ""+Double.parseDouble(amount)*number:amount);
        // A forgot-password tap leaves this flow for the reset screen, while an entered password
        // starts the key request that leads to sendRedPacket.
        payPassPop.setCallback(new ValidatePayPassPop.Callback() {
            @Override
            public void onForgetPassword() {
                openForgetPassword();
            }

            @Override
            public void onPasswordEntered(String password) {
                requestEncryptKey(password,amount,number,greetings);
            }
        });
        // The popup cannot be dismissed by touching outside it or by pressing back.
        new XPopupBuilder.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(payPassPop)
                .show();
    }

    /**
     * Final, so subclasses cannot change how the password is encoded before it reaches
     * sendRedPacket.
     */
    public final void requestEncryptKey(String payPassword,String amount,Integer number ,String greetings) {
        HttpRequestHelper.request(this,new EncryptApi(),new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                HttpExceptionHandler.resolveException(e);
            }

            @Override
            public void onSucceed(HttpData<String> data) {

                String encryptKey = data.getData();
                // An empty key stops the send and shows the wrong-password tip instead of
                // encrypting without a key.
                if (TextUtils.isEmpty(encryptKey)) {
                    ToastHelper.show(R.string.chat_pass_error_tip);
                    return;
                }
                // The key is prepended to the raw password before CryptoUtil.encrypt, and the
                // plain key is also passed on to sendRedPacket.
                String pwd = encryptKey + payPassword;
                pwd = CryptoUtil.encrypt(pwd);
                sendRedPacket(pwd,encryptKey,amount,number,greetings);
            }
        });
    }

    /**
     * Confirm calls submit, which in the exclusive subclass reruns validation and reopens the
     * password popup; cancel opens the forgotten-password screen.
     */
    public void showPasswordErrorPopup() {
        CustomRightBluePopup popup = new CustomRightBluePopup(getActivity(), true, StringUtils.getString(R.string.mine_wallet_forget_psw_short),
                StringUtils.getString(R.string.common_retry), "", StringUtils.getString(R.string.chat_pass_error_tip));
        popup.setOnConfirmClickListener(new CustomRightBluePopup.OnConfirmClickListener() {

            @Override
            public void onConfirmClick() {
                submit();
            }
        });
        popup.setOnCancelClickListener(new CustomRightBluePopup.OnCancelClickListener() {

            @Override
            public void onCancelClick() {
                openForgetPassword();
            }
        });
        new XPopupBuilder.Builder(getActivity()).asCustom(popup).show();
    }


    /**
     * Enables the button only when both the amount text and the greetings text are non-empty;
     * greetingsEdt must not be null here.
     */
    public  void updateButtonEnabled(TextView submitBtn,EditText amountEdt,EditText greetingsEdt) {
        String amount = amountEdt.getText().toString();
        String greetings = greetingsEdt.getText().toString();

        boolean enabled = !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(greetings);
        submitBtn.setEnabled(enabled);
    }

    /**
     * Empty or invalid inputs count as 0, so "2.5" with "3" shows 7.5 formatted by MoneyUtils,
     * while "2.5" with an empty count shows 0.
     */
    public  void updateTotal(EditText amountEdt,EditText countEdt ,TextView totalTv) {
        String amountStr = amountEdt.getText().toString();
        String numberStr = countEdt.getText().toString();

        double amount = parseDouble(amountStr);
        long number = parseLong(numberStr);

        double total = amount * number;
        totalTv.setText(MoneyUtils.getInstance().formatMoney(total));
    }

    @Override
    public void initImmersionBar() {
        // Dark status bar icons are used in light mode and light icons in dark mode.
        ImmersionBar.with(this)
                .statusBarDarkFont(!isDarkMode(getActivity()))
                .navigationBarColor(R.color.color_F5F6F9_444444)
                .init();
    }

    @Override
    public void initView() {
        // getArguments must be non-null, so these fragments need arguments set, as the newInstance
        // factories do.
        chatId = getArguments().getString("chatId", "");
        chatType = getArguments().getInt("type", 2);


        initViews();
    }

    /**
     * greetingsEdt may be null, in which case only the amount field is watched; either way the
     * total starts at a formatted 0.0.
     */
    public void  setupAmountInput(EditText amountEdt, EditText greetingsEdt ,TextView totalTv) {
        // 设置 InputType 为数字输入，同时允许小数点
        amountEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // 添加小数输入过滤器
        amountEdt.setFilters(new InputFilter[]{ new DecimalInputFilter() });

        // This is a second guard after DecimalInputFilter; it handles any text the filter let
        // through.
        amountEdt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // The pattern allows up to four integer digits and two decimals, and also matches
                // "" and "."; "12345" fails and becomes "1234", and "1.234" becomes "1.23".
                String str = s.toString();
                // 最终校验：整数部分最多 4 位、小数部分最多 2 位
                if (!str.matches("^\\d{0,4}(\\.\\d{0,2})?$")) {
                    // 临时取消监听
                    amountEdt.removeTextChangedListener(this);
                    // 截掉最后一个字符再恢复
                    amountEdt.setText(str.substring(0, Math.max(0, str.length() - 1)));
                    // The watcher is removed before setText so the change does not re-enter
                    // afterTextChanged, and the cursor is moved to the end because setText resets
                    // it.
                    amountEdt.setSelection(amountEdt.getText().length());
                    // 恢复监听
                    amountEdt.addTextChangedListener(this);
                }
                // Runs on every change, including after a trim, so overrides always see the final
                // text.
                onAmountChanged(amountEdt, greetingsEdt, totalTv, amountEdt.getText());
            }
        });

        if(greetingsEdt != null) {
           greetingsEdt.addTextChangedListener(new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {

               }

               @Override
               public void afterTextChanged(Editable editable) {
                   // Greetings changes go only to the hook; the base class runs no checks on them.
                   onGreetingsChanged(amountEdt, greetingsEdt, totalTv, editable);
               }
           });
        }
        totalTv.setText(MoneyUtils.getInstance().formatMoney(0.0));
    }

    /**
     * 子类可以複寫，當「金額」字串變動時接收新的 editable
     */
    public void onAmountChanged(EditText amountEdt, EditText greetingsEdt, TextView totalTv, Editable editable) {
        // 預設不做任何事
    }

    /**
     * 子類可以複寫，當「留言」字串變動時接收新的 editable
     */
    public void onGreetingsChanged(EditText amountEdt, EditText greetingsEdt, TextView totalTv, Editable editable) {
        // 預設不做任何事
    }



    /**
     * Shared by the password popup's forgot action and the wrong-password popup's cancel.
     */
    public void openForgetPassword(){
        ForgetPswSettingActivity.launch(getActivity());
    }
}
