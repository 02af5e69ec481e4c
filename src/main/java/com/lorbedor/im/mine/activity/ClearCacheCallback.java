/*
 * Reacts to a finished cache clear by hiding the activity's loading dialog, showing a success
 * toast and asking the activity to reload and redisplay the cache size.
 */
package com.lorbedor.im.mine.activity;

import com.lorbedor.im.mine.R;

import unnamed.CacheUtil;
import unnamed.ToastHelper;

/**
 * 缓存清除结果回调，缓存清除完成后隐藏加载弹窗、提示成功并刷新缓存显示大小。
 *
 */
final class ClearCacheCallback implements CacheUtil.ClearCallback {
    private final SystemSettingActivity activity;

    ClearCacheCallback(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCleared() {
        activity.hideDialog();
        ToastHelper.showToast(R.string.mine_clear_cache_success);
        activity.loadCacheSize();
    }
}
