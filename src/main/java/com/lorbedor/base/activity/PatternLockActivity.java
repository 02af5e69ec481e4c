/*
 * Draws and checks an unlock pattern for the signed-in user, and stores the pattern and a
 * wrong-attempt count through PatternLockStore, keyed by userUid. initView reads the mode from the
 * launch intent and, except in mode 100, loads the stored pattern into savedPattern. onEvent wires
 * the locker view so each finished drawing goes to handleSetPattern in mode 100 or to
 * handleCheckPattern otherwise. Once the stored count reaches 4, a password popup replaces pattern
 * checking, and its result decides whether the activity finishes, clears the lock, or falls back
 * to setting a new pattern.
 */
package com.lorbedor.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lorbedor.base.R;
import com.lorbedor.base.databinding.ActivityPatternLockBinding;
import com.lorbedor.base.view.custom.PatternPwdPopup;
import com.lorbedor.base.view.custom.lockview.OnPatternChangeListener;
import com.lorbedor.base.view.custom.lockview.PatternLockerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.CallbackRegistry;
import unnamed.ListScrollManager;
import unnamed.PatternLockStore;
import unnamed.XPopupBuilder;
import unnamed.ToastHelper;

public class PatternLockActivity extends BaseActivity<ActivityPatternLockBinding> {
    /**
     * Pattern to compare against: the stored one when checking, or the first drawing while setting
     * in mode 100; empty means no first drawing yet.
     */
    public List<Integer> savedPattern = new ArrayList<>();
    /**
     * Flow selector taken from the launch extra "type": 100 sets a pattern, any other value checks
     * one, and reset() switches a checking flow back to 100.
     */
    public int mode;

    /**
     * Read once when the activity object is constructed, so every store call in this activity uses
     * the same user id.
     */
    public String userUid=AppConfig.getInstance().getUserInfo().getUserUID();

    /**
     * @param type  pattern lock mode
     */
    public static void start(Context context, int type) {
        // Passes the mode under extra "type", which initView reads back with 100 as the default.
        Intent intent = new Intent(context, PatternLockActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * @param type  pattern lock mode
     */
    public static Intent createIntent(Context context,int type) {
        // Builds the same intent as start but returns it to the caller; resetAndFinish and a
        // confirmed new pattern report RESULT_OK.
        Intent intent = new Intent(context, PatternLockActivity.class);
        intent.putExtra("type", type);
        return intent;
    }


    public final void updateTitle() {
        String titleStr = getString(R.string.pattern_lock_draw);
        String modifyTitleStr = getString(R.string.pattern_lock_draw_new);
        // Mode 100 shows the draw-new wording; every checking mode shows the plain draw prompt.
        String title = mode == 100 ? modifyTitleStr : titleStr;
        ((ActivityPatternLockBinding)mBinding).patternLockTitle.setText(title);
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Patterns match only when they have the same length and the same point index at every
     * position, so order matters: [0,1,2] and [2,1,0] differ.
     */
    public final boolean isSamePattern(List<Integer> pattern1, List<Integer> pattern2) {
        if (pattern1.size() != pattern2.size()) {
            return false;
        }
        for (int i = 0; i < pattern1.size(); i++) {
            if (pattern1.get(i) != pattern2.get(i)) {
                return false;
            }
        }
        return true;
    }


    public final void showPasswordPopup() {
        PatternPwdPopup pwdPopup = new PatternPwdPopup(this);

        // The popup cannot be dismissed by touching outside, so the user has to answer it or
        // cancel it; it is destroyed on dismiss, and each call builds a new one.
        XPopupBuilder.Builder builder = new XPopupBuilder.Builder(this)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .moveUpToKeyboard(true)
                .dismissOnTouchOutside(false);
        builder.asCustom(pwdPopup)
                .show();
        pwdPopup.setPwdValidCallback(new PatternPwdPopup.PwdValidCallback() {
            @Override
            public void onSuccess() {
                // Password success mirrors a correct pattern: 104 clears the lock and finishes,
                // 102 just finishes, and other checking modes switch to setting a new pattern.
                if (mode == 104) {
                    resetAndFinish();
                } else if (mode == 102) {
                    PatternLockStore.resetErrorCount(userUid);
                    finish();
                } else {
                    reset();
                }
            }

            @Override
            public void onFail() {
                // A failed password wipes the stored pattern and the error count before handing
                // the activity to the registered listener's onClose.
                PatternLockStore.clearPatternCipher(userUid);
                PatternLockStore.resetErrorCount(userUid);
                CallbackRegistry.getInstance().getActivityListener().onClose(PatternLockActivity.this);
            }

            @Override
            public void onCancel() {
                // In mode 102 the cancel button is hidden, and cancelling the popup leaves the
                // lock screen open.
                if (mode != 102) {
                    finish();
                }
            }
        });

    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        // A missing extra falls back to 100, the set-pattern flow.
        mode = getIntent().getIntExtra("type", 100);
        List<Integer> sp = PatternLockStore.loadPattern(userUid);
        // Mode 100 keeps savedPattern empty even when a pattern is stored, so the first drawing
        // starts a new one; a null store result also leaves it empty.
        if (mode != 100 && sp != null) {
            savedPattern.addAll(sp);
        }

        if (mode == 102) {
            ((ActivityPatternLockBinding)mBinding).cancelTv.setVisibility(View.GONE);
        }
        ListScrollManager.getInstance().loadResource(AppUtils.getAppIconId()).into(((ActivityPatternLockBinding)mBinding).patternLockLogo);

        // Reopening after 4 or more recorded wrong attempts goes straight to the password popup.
        if (PatternLockStore.getErrorCount(userUid) >= 4) {
            showPasswordPopup();
        }
        updateTitle();
    }

    @Override
    public void onEvent() {
        ((ActivityPatternLockBinding)mBinding).lockerView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {

            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitIndexList) {

            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitIndexList) {
                // Drawings under 3 points are flagged as errors but are not counted as wrong
                // attempts.
                if (hitIndexList.size() < 3) {
                    ToastHelper.show(R.string.pattern_lock_not_enough_length);
                    view.updateStatus(true);
                    return;
                }
                if (mode == 100) {
                    handleSetPattern(view, hitIndexList);
                } else {
                    handleCheckPattern(view, hitIndexList);
                }
            }

            @Override
            public void onClear(PatternLockerView view) {

            }
        });

        click(((ActivityPatternLockBinding)mBinding).cancelTv, v -> {
            onCancelClick(v);
        });
    }

    @Override
    public boolean onHandleOnBackPressed() {
        // Returns true only in mode 102, the same mode whose cancel button is hidden.
        return mode == 102;
    }

    public final void resetAndFinish() {
        // Clears the lock state, the error count and the stored pattern, then reports RESULT_OK to
        // the caller.
        PatternLockStore.clearLockState(userUid);
        PatternLockStore.resetErrorCount(userUid);
        PatternLockStore.clearPatternCipher(userUid);
        setResult(Activity.RESULT_OK);
        finish();
    }

    public final void reset() {
        // Switching to mode 100 with an empty savedPattern makes the next drawing the first of the
        // two set-pattern drawings, and the error count restarts.
        mode = 100;
        savedPattern.clear();
        PatternLockStore.resetErrorCount(userUid);
    }

    public final void handleSetPattern(PatternLockerView view, List<Integer> hitIndexList) {
        // The first drawing is kept and the user is asked to repeat it. The pattern is saved only
        // when the second drawing matches, and a mismatch keeps the first drawing so the user can
        // retry the confirmation.
        if (savedPattern.isEmpty()) {
            savedPattern.addAll(hitIndexList);
            ((ActivityPatternLockBinding)mBinding).patternLockTitle.setText(getString(R.string.pattern_lock_draw_again));
        } else {
            if (isSamePattern(savedPattern, hitIndexList)) {
                ToastHelper.show(R.string.pattern_lock_set_success);
                PatternLockStore.savePattern(userUid, savedPattern);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastHelper.show(R.string.pattern_lock_pattern_different);
                view.updateStatus(true);
            }
        }
    }

    public final void handleCheckPattern(PatternLockerView view, List<Integer> hitIndexList) {
        // A match restarts the error count before the mode decides whether to finish, clear the
        // lock, or switch to setting a new pattern.
        if (isSamePattern(savedPattern, hitIndexList)) {
            PatternLockStore.resetErrorCount(userUid);
            if (mode == 102) {
                PatternLockStore.resetErrorCount(userUid);
                finish();
            } else if (mode == 104) {
                resetAndFinish();
            } else {
                reset();
            }
        } else {
            // The count is read before it is raised: starting from 0, wrong attempts one to four
            // raise it to 4, and the fifth, with the count at 4, opens the password popup instead.
            int errorMax = PatternLockStore.getErrorCount(userUid);
            if (errorMax >= 4) {
                LogUtils.dTag("PatternLockActivity", "handleUpdateOrCheckedPatternCipher: 错误了  " + errorMax + "  次，该显示输入密码弹窗了");
                showPasswordPopup();
            } else {
                view.updateStatus(true);
                PatternLockStore.increaseErrorCount(userUid);
            }
        }
    }


}
