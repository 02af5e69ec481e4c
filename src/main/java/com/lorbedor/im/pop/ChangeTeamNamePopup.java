/*
 * Shows a bottom sheet for editing a team name: the current name is put into a text field, and a
 * confirm tap hands the edited text to the listener set through setOnConfirmClickListener. Cancel
 * always closes the sheet. Confirm keeps it open only when a listener is set and the field is
 * empty.
 */
package com.lorbedor.im.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClickUtils;
import com.lxj.xpopup.core.BottomPopupView;

import unnamed.ToastHelper;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

public class ChangeTeamNamePopup extends BottomPopupView {

    public String teamName;
    public ChangeTeamNamePopup.OnConfirmClickListener confirmListener;

    public ChangeTeamNamePopup(@NonNull Context context, String teamName) {
        super(context);
        this.teamName = teamName;
    }

    public EditText nameInput;
    public TextView cancelButton;
    public TextView confirmButton;


    @Override
    public int getImplLayoutId() {
        return R.layout.pop_change_team_name;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        nameInput = findViewById(R.id.et);
        cancelButton = findViewById(R.id.bt_cancel);
        confirmButton = findViewById(R.id.bt_confirm);

        nameInput.setText(teamName);
        // Puts the cursor after the prefilled name. A null or empty name gives position 0, so a
        // null name never reaches length().
        nameInput.setSelection(TextUtils.isEmpty(teamName) ? 0 : teamName.length());

        // Debouncing ignores quick repeat taps on each button.
        ClickUtils.applySingleDebouncing(cancelButton, view -> onCancelClick(view));
        ClickUtils.applySingleDebouncing(confirmButton, view -> onConfirmClick2(view));

    }


    private void onCancelClick(View view) {
        dismiss();
    }


    /**
     * With no listener the sheet just closes. Only an empty string is rejected, so a name of
     * spaces passes untrimmed. The sheet is dismissed before the listener runs.
     */
    private void onConfirmClick2(View view) {
        if (confirmListener == null) {
            dismiss();
            return;
        }
        String newName = nameInput.getText().toString();
        if (TextUtils.isEmpty(newName)) {
            ToastHelper.show(R.string.contact_subset_name_empty);
            return;
        }
        dismiss();
        confirmListener.onConfirmClick(newName);
    }


    public void setOnConfirmClickListener(OnConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    public interface OnConfirmClickListener {
        void onConfirmClick(String newName);
    }
}
