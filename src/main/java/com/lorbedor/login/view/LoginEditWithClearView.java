/*
 * Account input for the login screen, inflated from login_edit_with_clear into this horizontal
 * row. A text watcher keeps the clear button's visibility in step with the text. The area-code
 * part is shown, labelled and made clickable only by the caller, through showAreaCode, setAreaCode
 * and setOnAreaCodeClickListener.
 */
package com.lorbedor.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorbedor.login.databinding.LoginEditWithClearBinding;

/**
 * The account field of the login screen (login_edit_with_clear): an optional area-code part
 * ("+86" and a down arrow, shown for phone accounts), the text and a clear button.
 */
public class LoginEditWithClearView extends LinearLayout {

    private final LoginEditWithClearBinding binding;

    public LoginEditWithClearView(Context context) {
        this(context, null);
    }

    public LoginEditWithClearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The two-argument binding inflate adds the layout's views straight into this
        // LinearLayout, so they line up horizontally and are vertically centred.
        binding = LoginEditWithClearBinding.inflate(LayoutInflater.from(context), this);
        binding.etEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text. Until the first edit, its
                // visibility is whatever the layout declares.
                binding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Setting "" fires afterTextChanged, which hides the clear button again.
        binding.ivClear.setOnClickListener(v -> binding.etEdit.setText(""));
    }

    public EditText getEditText() {
        return binding.etEdit;
    }

    public String getText() {
        // Trimmed, so an entry of only spaces reads as "".
        return binding.etEdit.getText().toString().trim();
    }

    public void setHint(CharSequence hint) {
        binding.etEdit.setHint(hint);
    }

    /** Shows or hides the area-code part. */
    public void showAreaCode(boolean show) {
        // codeLl is also the view that gets the area-code click listener, so hiding it removes
        // that tap target.
        binding.codeLl.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The area code as shown, e.g. "+86". */
    public void setAreaCode(String shown) {
        // Changes only the shown label in loginType; the caller keeps the area-code value it
        // sends.
        binding.loginType.setText(shown);
    }

    public void setOnAreaCodeClickListener(View.OnClickListener listener) {
        binding.codeLl.setOnClickListener(listener);
    }
}
