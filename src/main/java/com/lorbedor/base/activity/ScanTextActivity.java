/*
 * Shows the plain text of a scanned code in a scrollable text view; the text arrives in the
 * content extra that startText sets.
 */
package com.lorbedor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;

import com.lorbedor.base.databinding.ActivityScanTextBinding;

public class ScanTextActivity extends BaseActivity<ActivityScanTextBinding> {

    public String content;

    public static void startText(Context context, String content) {
        Intent intent = new Intent(context, ScanTextActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The movement method lets long text scroll inside the view itself.
        mBinding.textTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        content = getIntent().getStringExtra("content");
        mBinding.textTv.setText(content);
    }

    @Override
    public void onEvent() {

    }
}
