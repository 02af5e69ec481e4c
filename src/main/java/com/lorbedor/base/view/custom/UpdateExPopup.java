/*
 * Shows an update offer as a centred popup and switches it between a choice state and a download
 * state. onCreate binds the views, fills in the version and description, and wires the three
 * buttons. The caller then drives the download state through toggleDownloadStatus and
 * updateFileDownLoadingProgress. Both store their values in fields and redraw through applyStatus,
 * so calls made before the views exist are kept and shown once onCreate runs.
 */
package com.lorbedor.base.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbedor.base.R;
import com.lorbedor.base.http.api.AppUpdateApi;
import com.lxj.xpopup.core.CenterPopupView;

import unnamed.AppConfig;
import unnamed.UpdateListener;

/**
 * Offers a new app version: its number and what changed, with "Update now", "Update in
 * background" and, unless the update is forced, "Later" (which skips this version until a newer
 * one). While the download runs the buttons give way to a progress bar.
 */
public class UpdateExPopup extends CenterPopupView {
    public final AppUpdateApi.UpdateResult result;
    public UpdateListener updateListener;
    public TextView versionTv;
    public TextView descriptionTv;
    public TextView updateTv;
    public TextView backgroundTv;
    public TextView laterTv;
    public ProgressBar progressBar;
    public TextView progressTv;
    private boolean downloading;
    private int progress;

    public UpdateExPopup(@NonNull Context context, AppUpdateApi.UpdateResult result) {
        super(context);
        this.result = result;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_update_ex;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        versionTv = findViewById(R.id.pop_update_version_tv);
        descriptionTv = findViewById(R.id.pop_update_description_tv);
        updateTv = findViewById(R.id.pop_update_now_tv);
        backgroundTv = findViewById(R.id.pop_update_background_tv);
        laterTv = findViewById(R.id.pop_update_later_tv);
        progressBar = findViewById(R.id.pop_update_progress);
        progressTv = findViewById(R.id.pop_update_progress_tv);
        versionTv.setText(getContext().getString(R.string.popup_update_version, result.getVersionNumber()));
        String description = result.getUpdateDescription();
        // An empty or null description hides its text view instead of leaving a blank gap.
        descriptionTv.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
        descriptionTv.setText(description);
        updateTv.setOnClickListener(v -> {
            // With no listener set, the two update buttons do nothing.
            if (updateListener != null) updateListener.onUpdate();
        });
        backgroundTv.setOnClickListener(v -> {
            if (updateListener != null) updateListener.onBackgroundUpdate();
        });
        laterTv.setOnClickListener(v -> {
            // The skipped version is stored in AppConfig before the popup closes.
            AppConfig.getInstance().setAppCheckUpdatePopLastIgnoreVersion(result.getVersionNumber());
            dismiss();
        });
        applyStatus();
    }

    public void setOnUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    /** true while the download runs: the progress shows instead of the buttons. */
    public void toggleDownloadStatus(boolean downloading) {
        this.downloading = downloading;
        // Progress is reset, so the next download starts its display from 0.
        if (!downloading) progress = 0;
        applyStatus();
    }

    /** Shows the download's progress in percent (0-100). */
    public void updateFileDownLoadingProgress(int percent) {
        // Out-of-range values are clamped: 120 shows as 100 and -5 as 0.
        progress = Math.max(0, Math.min(100, percent));
        applyStatus();
    }

    private void applyStatus() {
        // The views are bound only in onCreate. Until then this returns early, and the stored
        // state waits for onCreate's own call.
        if (updateTv == null) return;
        updateTv.setVisibility(downloading ? GONE : VISIBLE);
        backgroundTv.setVisibility(downloading ? GONE : VISIBLE);
        // For a forced update, Later stays hidden even when no download runs, so only the two
        // update buttons are offered.
        laterTv.setVisibility(downloading || result.isForceUpdate() ? GONE : VISIBLE);
        progressBar.setVisibility(downloading ? VISIBLE : GONE);
        progressTv.setVisibility(downloading ? VISIBLE : GONE);
        progressBar.setProgress(progress);
        progressTv.setText(getContext().getString(R.string.popup_update_progress, progress));
    }
}
