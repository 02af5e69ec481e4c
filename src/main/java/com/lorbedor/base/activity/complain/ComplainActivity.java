/*
 * Opens the report screen with the target id and type as intent extras. On first creation it puts
 * a SystemComplainFragment built from those two extras into fl_container.
 */
package com.lorbedor.base.activity.complain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorbedor.base.R;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.databinding.ActivityComplainBinding;

/**
 * Report screen: hosts the complaint form for a target (a user id, or "" for a general report)
 * of the given target type, passed on unchanged to SystemComplainFragment.
 */
public class ComplainActivity extends BaseActivity<ActivityComplainBinding> {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TYPE = "type";

    public static void start(Context context, String targetId, String targetType) {
        Intent intent = new Intent(context, ComplainActivity.class);
        intent.putExtra(EXTRA_ID, targetId);
        intent.putExtra(EXTRA_TYPE, targetType);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires a new task, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(R.string.chat2_complain_title);
        // After a configuration change the fragment manager restores the fragment already in
        // fl_container. Skipping the transaction then keeps that restored form instead of
        // replacing it with an empty one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, SystemComplainFragment.newInstance(
                            getIntent().getStringExtra(EXTRA_ID), getIntent().getStringExtra(EXTRA_TYPE)))
                    .commit();
        }
    }

    @Override
    public void onEvent() {
    }
}
