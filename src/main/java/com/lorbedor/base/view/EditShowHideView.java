/*
 * Wraps the inflated EditShowHideBinding row: a masked EditText, a clear icon and a show/hide
 * toggle. A single TextWatcher keeps the clear icon's visibility in step with the text and
 * forwards every change to the listener. The toggle switches between the remembered masking and
 * plain display. In doing so it keeps the caret and turns a plain password input type into plain
 * text, so that the transformation method alone controls the masking.
 */
package com.lorbedor.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorbedor.base.databinding.EditShowHideBinding;

/**
 * A secret field (password, security code) from the edit_show_hide layout: the text is masked
 * until the eye is tapped, and a clear button empties it. getPassword() gives the typed text.
 */
public class EditShowHideView extends LinearLayout {

    /** Told the whole text after each change. */
    public interface InputChangeListener {
        void onInputChanged(String text);
    }

    private final EditShowHideBinding binding;
    private InputChangeListener inputChangeListener;
    /**
     * True while the text is shown unmasked. It starts false, so the field begins masked.
     */
    private boolean visible;
    /**
     * Master switch for the clear icon. updateClear combines it with followInput.
     */
    private boolean clearEnabled = true;
    /**
     * When true, the clear icon depends on there being text.
     */
    private boolean followInput = true;
    /** The masking in use while hidden; secure input may replace the default one. */
    private TransformationMethod hiddenMethod = PasswordTransformationMethod.getInstance();

    public EditShowHideView(Context context) {
        this(context, null);
    }

    public EditShowHideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        binding = EditShowHideBinding.inflate(LayoutInflater.from(context), this);
        // Both the user's typing and the clear button's setText("") go through afterTextChanged.
        // The icon and the listener therefore always see the final text, including an empty one.
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClear();
                if (inputChangeListener != null) {
                    inputChangeListener.onInputChanged(s.toString());
                }
            }
        });
        binding.ivClear.setOnClickListener(v -> binding.etPassword.setText(""));
        binding.show.setOnClickListener(v -> toggleVisible());
        // Sets the icon's state before any text exists. With the defaults the icon starts hidden.
        updateClear();
    }

    public EditText getEditText() {
        return binding.etPassword;
    }

    public String getPassword() {
        return binding.etPassword.getText().toString();
    }

    public void setHint(CharSequence hint) {
        binding.etPassword.setHint(hint);
    }

    public void setHintColor(int color) {
        binding.etPassword.setHintTextColor(color);
    }

    public void setMaxLength(int max) {
        // setFilters replaces the whole filter array, so any filter set earlier on this EditText
        // is dropped.
        binding.etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setInputChangeListener(InputChangeListener listener) {
        this.inputChangeListener = listener;
    }

    /** true: the clear button shows only while there is text; false: it shows whenever enabled. */
    public void setFollowInput(boolean followInput) {
        this.followInput = followInput;
        updateClear();
    }

    public void showClear(boolean show) {
        this.clearEnabled = show;
        updateClear();
    }

    private void updateClear() {
        // With the defaults and an empty field, clearEnabled is true but the length is 0, so the
        // icon is GONE. Once followInput is false, the icon shows whenever clearEnabled is true.
        boolean show = clearEnabled && (!followInput || binding.etPassword.length() > 0);
        binding.ivClear.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void toggleVisible() {
        EditText et = binding.etPassword;
        // Just before revealing, the current masking is remembered unless it is null or the reveal
        // method itself. Hiding again then restores a custom mask rather than the default one.
        if (!visible && et.getTransformationMethod() != null
                && !(et.getTransformationMethod() instanceof HideReturnsTransformationMethod)) {
            hiddenMethod = et.getTransformationMethod();
        }
        visible = !visible;
        // The caret is read before the input type and transformation change, then restored and
        // clamped to the text length. A value of -1 becomes 0.
        int selection = et.getSelectionEnd();
        // Only the exact text-password type is switched, and only to plain text. Any other input
        // type is left as it is.
        if (et.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        et.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : hiddenMethod);
        et.setSelection(Math.max(0, Math.min(selection, et.length())));
    }
}
