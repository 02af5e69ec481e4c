/*
 * Callers open it through start, which packs the name, path, size and collected flag into the
 * intent. initView unpacks them into fields and fills the screen, and the open button calls
 * openFile. openFile joins the stored path to the SDK config's base address through toAbsoluteUrl
 * and hands the result to the system as an ACTION_VIEW intent.
 */
package com.lorbedor.im.chat.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.databinding.ActivityCommonFileDetailBinding;

import unnamed.SdkManager;
import unnamed.ToastHelper;

/**
 * Details of a file sent in a chat or kept in favourites: its name and size, and an open button
 * that hands the file's address (made absolute against the server's base address) to an app that
 * can show it.
 */
public class CommonFileDetailActivity extends BaseActivity<ActivityCommonFileDetailBinding> {

    public String fileName;
    public String filePath;
    public long fileSize;
    /** Opened from the favourites list. */
    public boolean collected;

    /**
     * Overload for files not opened from favourites.
     */
    public static void start(Context context, String name, String path, long size) {
        start(context, name, path, size, false);
    }

    public static void start(Context context, String name, String path, long size, boolean collected) {
        Intent intent = new Intent(context, CommonFileDetailActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("path", path);
        intent.putExtra("size", size);
        intent.putExtra("collected", collected);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        fileName = getIntent().getStringExtra("name");
        filePath = getIntent().getStringExtra("path");
        // A missing size reads as 0 and is shown as zero bytes.
        fileSize = getIntent().getLongExtra("size", 0L);
        collected = getIntent().getBooleanExtra("collected", false);
        setTitle(getString(R.string.chat_file_detail_title));
        mBinding.tvFileName.setText(fileName == null ? "" : fileName);
        // formatFileSize picks the unit, so 1536 bytes shows as about 1.5 kB.
        mBinding.tvFileSize.setText(Formatter.formatFileSize(this, fileSize));
        mBinding.tvCollected.setVisibility(collected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEvent() {
        click(mBinding.btOpen, v -> openFile());
    }

    /** A path without "http" in front is relative to the server's base address. */
    public static String toAbsoluteUrl(String baseUrl, String path) {
        // A null or empty path gives an empty url, which openFile rejects with a toast.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Any path starting with "http" counts, so http and https addresses both pass unchanged.
        if (path.startsWith("http")) {
            return path;
        }
        // This is plain concatenation with no separator added: base "B/" and path "f/a.pdf" give
        // "B/f/a.pdf". A null base leaves the path as it is.
        return (baseUrl == null ? "" : baseUrl) + path;
    }

    public final void openFile() {
        String url = toAbsoluteUrl(SdkManager.getInstance().getConfig().getBaseUrl(), filePath);
        if (TextUtils.isEmpty(url)) {
            ToastHelper.show(R.string.chat_link_toast_url_invalid);
            return;
        }
        try {
            // If no app handles the address, the platform throws ActivityNotFoundException, which
            // becomes a toast instead of a crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastHelper.show(R.string.chat_file_no_app);
        }
    }
}
