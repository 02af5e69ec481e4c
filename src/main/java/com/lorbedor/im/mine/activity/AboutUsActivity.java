package com.lorbedor.im.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.AppUpdateApi;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.base.service.UpdateStrategy;
import com.lorbedor.base.view.CacheErrorPopup;
import com.lorbedor.base.view.web.WebViewActivity;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.databinding.ActivityAboutUsBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigManager;
import unnamed.ErrorReporter;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ImLogger;
import unnamed.AppConfig;
import unnamed.LiveDebugManager;
import unnamed.LogFormatter;
import unnamed.LoganConfigurator;
import unnamed.XPopupBuilder;
import unnamed.ToastHelper;
import unnamed.UpdateStrategyFactory;

public class AboutUsActivity extends BaseActivity<ActivityAboutUsBinding> {

    public CacheErrorPopup cachePopup;
    //是否是从服务器切换进来的
    public boolean fromUrlSettings;
    public UpdateStrategy resultHandler;


    /**
     * State for the hidden log export: five logo taps, each less than 3000 ms after the previous
     * one, trigger it.
     */
    public long lastClickTime = 0;
    public int clickCount = 0;
    public final int clickTarget = 5;
    public final long clickWindowMs = 3000;

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        setTitle(getString(R.string.mine_about_us));
        // The build string is fixed in code and does not follow the app version.
        mBinding.aboutUsVersionTv.setText(getString(R.string.mine_version_template, "vb" + AppUtils.getAppVersionName(), "2025111211"));
        fromUrlSettings = getIntent().getBooleanExtra("fromUrlSettings", false);
        // Update checking is hidden when this screen is opened from server settings.
        mBinding.btCheckUpdate.setVisibility(fromUrlSettings ? View.GONE : View.VISIBLE);
        setUpdateBadgeVisible(AppConfig.getInstance().isAppCheckUpdateHasNewVersion());
        // Release builds hide the test entries and the policy links; their click handlers are also
        // registered only in debug builds.
        if (!AppUtils.isAppDebug()) {
            mBinding.btCheckUpdate.setBackgroundResource(R.drawable.selector_top_round_corner_12_white);
            mBinding.aboutUsScoreTv.setVisibility(View.GONE);
            mBinding.testUploadTv.setVisibility(View.GONE);
            mBinding.testSendTv.setVisibility(View.GONE);
            mBinding.testLiveWatch.setVisibility(View.GONE);
            mBinding.testLivePublish.setVisibility(View.GONE);
            mBinding.testSwitchUseLivekit.setVisibility(View.GONE);
            mBinding.aboutUsPrivacyPolicyTv.setVisibility(View.GONE);
            mBinding.aboutUsServiceAgreementTv.setVisibility(View.GONE);
        } else {
            String videoSourceConfig = "";
            long videoSourceConfigAppId = 0;
            // Missing boot config or a non-numeric app id leaves the defaults "" and 0 in the
            // label.
            try {
                BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
                videoSourceConfig = bootInfo.getConfigInfo().getVideo_source_config();
                videoSourceConfigAppId = Long.parseLong(bootInfo.getConfigInfo().getVideo_source_config_zg_appId());
            } catch (Exception ignored) {
            }
            mBinding.testSwitchUseLivekit.setText("(当前Boot配置为: videoSourceConfig= " + videoSourceConfig + ", videoSourceConfigAppId= " + videoSourceConfigAppId + ")");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the update strategy, which exists only after an update was found.
        if (resultHandler != null) {
            if (resultHandler.getActivityResultListener() != null) {
                resultHandler.getActivityResultListener().onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onEvent() {
        // Boot info is read once here; the update button keeps using this value even if the config
        // changes later.
        BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
        click(mIvLeftBack, v -> {
            onBackClick(v);
        });
        click(mBinding.aboutUsServiceAgreementTv, v -> {
            onServiceAgreementClick(v);
        });
        click(mBinding.aboutUsPrivacyPolicyTv, v -> {
            onPrivacyClick(v);
        });
        click(mBinding.testUploadLogan, v -> {
            onUploadLogClick(v);
        });
        click(mBinding.btCheckUpdate, v -> {
            onCheckUpdateClick(bootInfo, v);
        });
        if (AppUtils.isAppDebug()) {
            click(mBinding.aboutUsScoreTv, v -> {
                onScoreClick(v);
            });
            click(mBinding.testUploadTv, v -> {
                onTestUploadClick(v);
            });
            click(mBinding.testSendTv, v -> {
                onTestSendClick(v);
            });
            click(mBinding.testLivePublish, v -> {
                onLivePublishClick(v);
            });
            click(mBinding.testLiveWatch, v -> {
                onLiveWatchClick(v);
            });
        }
        mBinding.aboutUsLogo.setOnClickListener(v -> {
            onLogoClick(v);
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onServiceAgreementClick(View v) {
        WebViewActivity.startWithContent(AboutUsActivity.this, 1, String.format("/?showType=2&lan=%s", ConfigManager.getInstance().getLanguageType()));
    }

    private void onLogoClick(View v) {
        long now = System.currentTimeMillis();
        // Each tap is compared with the previous tap, not with the first one, so steady taps keep
        // the count growing.
        if (now - lastClickTime < clickWindowMs) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        lastClickTime = now;
        ImLogger.debug(String.format("点击次数：%s,最后一次点击时间：%s", clickCount, lastClickTime));
        // The count is reset now and again in every export callback, so extra taps during the
        // export start over.
        if (clickCount >= clickTarget) {
            exportLogs();
            clickCount = 0;
        }
    }

    private void onPrivacyClick(View v) {
        WebViewActivity.startWithContent(AboutUsActivity.this, 1, String.format("/?showType=1&lan=%s", ConfigManager.getInstance().getLanguageType()));
    }

    private void onUploadLogClick(View v) {
        showLoadingDialog("");
        LoganConfigurator.getInstance().publishRecently(new LogUploadCallback(AboutUsActivity.this));
    }

    private void onCheckUpdateClick(BootInfo bootInfo, View v) {
        // Without boot config the button does nothing, and a check runs only when the config
        // enables version verification.
        if (bootInfo == null || bootInfo.getConfigInfo() == null) {
            return;
        }
        if (bootInfo.getConfigInfo().isVerifyAppVersion()) {
            checkAppUpdate();
        }
    }

    public static void onScoreClick(View v) {
    }

    private void onTestUploadClick(View v) {
        TestUpload.start(AboutUsActivity.this, 1);
    }

    private void onTestSendClick(View v) {
        TestUpload.start(AboutUsActivity.this, 2);
    }

    public static void onLivePublishClick(View v) {
        LiveDebugManager.getInstance().startPublish();
    }

    public static void onLiveWatchClick(View v) {
        LiveDebugManager.getInstance().startWatch("0035");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    public final void checkAppUpdate() {
        HttpRequestHelper.request(this, new AppUpdateApi().setVersion(AppUtils.getAppVersionName()),
                new HttpCallback<HttpData<AppUpdateApi.UpdateResult>>(new GenericTypeHolder<>()) {

                    @Override
                    public void onFail(Exception err) {
                        HttpExceptionHandler.resolveException(err);
                    }

                    @Override
                    public void onSucceed(HttpData<AppUpdateApi.UpdateResult> data) {
                        if (data.getData() != null) {
                            // Only exact string equality counts as up to date; any other server
                            // version, even an older one, shows the update badge.
                            if (data.getData().getVersionNumber().equals(AppUtils.getAppVersionName())) {
                                setUpdateBadgeVisible(false);
                                AppConfig.getInstance().setAppCheckUpdateHasNewVersion(false);
                                ToastHelper.showRes(R.string.mine_latest_version_tip);
                            } else {
                                setUpdateBadgeVisible(true);
                                // Kept in a field so onActivityResult can forward to this
                                // strategy.
                                resultHandler = UpdateStrategyFactory.create(AboutUsActivity.this);
                                resultHandler.updateShow(data.getData());
                            }
                        } else {
                            ToastHelper.showText(getString(R.string.common_operate_fail));
                        }

                    }
                });
    }

    public final void setUpdateBadgeVisible(boolean visible) {
        mBinding.tvHasUpdate.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void exportLogs() {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                StringBuilder contentBuilder = new StringBuilder();
                // A copy is taken before iterating so the reporter's list is not read while it may
                // change.
                List<String> list = new ArrayList<>(ErrorReporter.getInstance().getErrorLogs());
                for (String line : list) {
                    contentBuilder.append(line).append("\n\n");
                }
                return LogFormatter.format(contentBuilder.toString(), false);
            }

            @Override
            public void onSuccess(String result) {
                //隐藏加载中
                hideDialog();
                showCacheErrorPopup(result);
                clickCount = 0;
            }

            @Override
            public void onCancel() {
                super.onCancel();
                hideDialog();
                clickCount = 0;
            }

            @Override
            public void onFail(Throwable t) {
                hideDialog();
                clickCount = 0;
            }
        });
    }

    public final void showCacheErrorPopup(String content) {
        // Stops a second popup while one is showing; otherwise the new popup replaces the field.
        if (cachePopup != null && cachePopup.isShow()) {
            return;
        }
        cachePopup = new CacheErrorPopup(AboutUsActivity.this, content);
        // Closes only through its own controls, not by an outside tap or the back key.
        new XPopupBuilder.Builder(AboutUsActivity.this).dismissOnTouchOutside(false)
                .dismissOnBackPressed(Boolean.FALSE).asCustom(cachePopup)
                .show();
    }

}
