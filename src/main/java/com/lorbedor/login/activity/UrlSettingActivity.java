/*
 * Serves as the server-setup screen before login, letting the user connect either by an enterprise
 * code (first tab) or by a domain with an optional port (second tab). The confirm button goes
 * through handleSureClick to connectByRacing or fetchConfigByDomain. Each asks a loader for a
 * BootInfo and, on success, stores it in AppConfig, resets the HTTP base URL, starts the
 * system-config pull and the TCP connection, then restarts the login screen. Side features include
 * a history picker for enterprise codes, an optional network self-check shown on screen, and a log
 * export triggered by tapping the version label repeatedly.
 */
package com.lorbedor.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.tabs.TabLayout;
import com.dradario.network.entity.RaceOssResultEntity;
import com.drasano.code.ErrorCodeBuilder;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.LoganExtInfoUtil;
import com.lorbedor.base.racing.models.BootErrorInfo;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.base.view.CacheErrorPopup;
import com.lorbedor.login.R;
import com.lorbedor.login.bean.NetTestBean;
import com.lorbedor.login.databinding.ActivityUrlSettingBinding;
import com.lorbedor.login.view.dialog.InnerEnterprisePickerPop;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.AppConfig;
import unnamed.BootConfigCallback;
import unnamed.BootInfoLoader;
import unnamed.EditTextWatcher;
import unnamed.EnterpriseManager;
import unnamed.ErrorReporter;
import unnamed.HelpPopup;
import unnamed.HttpRequestHelper;
import unnamed.InputValidator;
import unnamed.IpFetcher;
import unnamed.JsonUtil;
import unnamed.LogFileWriter;
import unnamed.LogHelper;
import unnamed.LoganConfigurator;
import unnamed.NetDebugConfig;
import unnamed.NetworkStateUtil;
import unnamed.NoSpecialCharFilter;
import unnamed.NodeCacheManager;
import unnamed.PopupFactory;
import unnamed.RegionUtils;
import unnamed.SdkManager;
import unnamed.ToastHelper;
import unnamed.ConnectResultCallback;

/**
 * initView builds the tabs and field state, and onEvent wires the listeners; the server-field
 * click listener is only added in non-SSO mode, matching the non-focusable field set up in
 * initView.
 */
public class UrlSettingActivity extends BaseActivity<ActivityUrlSettingBinding> {

    /**
     * Candidate enterprise codes filled by loadServerHistory on a background task and handed to
     * the picker popup; it stays empty until that task succeeds.
     */
    private final List<String> enterpriseList = new ArrayList<>();
    private CacheErrorPopup errorPopup;
    /**
     * Time of the previous version-label tap; onVersionClick compares each new tap against this
     * value, not against the first tap of a series.
     */
    private long lastClickTime = 0;
    /**
     * Taps counted within the current series; reset to 0 only when an export task finishes, fails
     * or is cancelled.
     */
    private int clickCount = 0;
    private final int CLICK_COUNT_LIMIT = 5; // 连续点击次数限制
    private final long CLICK_INTERVAL = 3000; // 点击间隔限制（ms）
    private HelpPopup helpPopup;

    /**
     * Shared by both the enterprise field and the domain field, but the character stripping only
     * applies to the enterprise field.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Extracts the chunk just inserted (start to start+count); on a pure deletion count is
            // 0, so str is empty and nothing is stripped.
            String str = s.subSequence(start, count + start).toString();
            if (s == mBinding.et.getText() && !TextUtils.isEmpty(str) && !str.matches("[0-9a-zA-Z]+")) {
                // Removes every occurrence of the inserted chunk, not just the one at start; for
                // example, typing "-" into "ab" gives "ab-", str is "-", and the field is reset to
                // "ab". setText fires this watcher again, but the new inserted text is
                // alphanumeric, so the recursion stops.
                CharSequence string = s.toString().replace(str, "");
                mBinding.et.setText(string);
                // Puts the cursor at the end, since setText would otherwise leave it at position
                // 0.
                mBinding.et.setSelection(mBinding.et.getText().length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables confirm whenever the edited field is non-empty, whichever tab is shown; the
            // tab listener re-evaluates this against the visible field on each switch.
            mBinding.sure.setEnabled(s != null && !TextUtils.isEmpty(s));
        }
    };

    @Override
    public void initView() {
        mBinding.et.setFilters(new InputFilter[]{new NoSpecialCharFilter()});

        // 添加标签
        mBinding.tab.addTab(mBinding.tab.newTab());
        mBinding.tab.getTabAt(0).setText(R.string.login_server_title);

        mBinding.tab.addTab(mBinding.tab.newTab());
        mBinding.tab.getTabAt(1).setText(R.string.login_server_domain);

        // Selecting tab 0 here runs before onEvent attaches the tab listener, so the initial
        // visibility of ipLayout and areaEt comes from the layout, not from onTabSelected.
        mBinding.tab.getTabAt(0).select();
        mBinding.serverExplainTv.setText(getString(R.string.server_setting_tip));

        String string = getString(R.string.login_language);
        mBinding.language.setText(string);
        mBinding.tvVersion.setText("vb" + AppUtils.getAppVersionName() + " 2025111211");
        runNetCheck();

        // In SSO mode the enterprise field stays a normal editable text field, and the history
        // list is never loaded, so enterpriseList remains empty.
        if (AppConfig.getInstance().isOpenSSO()) {
            mBinding.et.setEnabled(true);
            mBinding.et.setHint(R.string.server_setting_title);
            mBinding.ivEt.setVisibility(View.GONE);
            return;
        }
        mBinding.et.setHint(R.string.login_server_title);
        // Outside SSO mode the field cannot take focus or a keyboard; text only arrives through
        // the picker popup (onServerFieldClick) or from loadServerHistory.
        mBinding.et.setClickable(true);
        mBinding.et.setFocusable(false);
        mBinding.et.setFocusableInTouchMode(false); // 禁止获取焦点
        mBinding.ivEt.setVisibility(View.VISIBLE);

        loadServerHistory();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the popup reference so the destroyed activity is not kept reachable through this
        // field.
        helpPopup = null;
    }

    @Override
    public void onEvent() {
        mBinding.et.addTextChangedListener(textWatcher);
        mBinding.ipEt.addTextChangedListener(textWatcher);
        click(mBinding.language, this::openLanguageSelect);
        click(mBinding.help, this::showHelpPopup);
        click(mBinding.setting, this::openSettings);
        click(mBinding.btProxy, this::openProxySettings);
        click(mBinding.sure, this::handleSureClick);
        // A second watcher on the same field; it runs in addition to textWatcher, in registration
        // order.
        mBinding.et.addTextChangedListener(new EditTextWatcher(mBinding.et));
        click(mBinding.scanTv, this::openScan);
        mBinding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    mBinding.ipLayout.setVisibility(View.GONE);
                    mBinding.areaEt.setVisibility(View.VISIBLE);
                    mBinding.sure.setEnabled(!TextUtils.isEmpty(mBinding.et.getText().toString()));
                } else {
                    mBinding.ipLayout.setVisibility(View.VISIBLE);
                    mBinding.areaEt.setVisibility(View.GONE);
                    mBinding.sure.setEnabled(!TextUtils.isEmpty(mBinding.ipEt.getText().toString()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 连续点击版本号5次导出日志
        mBinding.tvVersion.setOnClickListener(this::onVersionClick);
        click(mBinding.tvNetCheck, this::onNetCheckClick);
        click(mBinding.tvCheckNet, this::openNetCheck);

        if (!AppConfig.getInstance().isOpenSSO()) {
            // Registered only when not in SSO mode, which matches the non-focusable setup in
            // initView.
            click(mBinding.et, this::onServerFieldClick);
        }

    }

    private void openLanguageSelect(View view) {
        Intent intent = ActivityRouter.createIntent("com.lorbedor.im.mine.activity.LanguageSelectActivity");
        // The extra tells the language screen it was not opened from login, so the flag is always
        // false here.
        boolean isSetLanguage = false;
        intent.putExtra("isLogin", isSetLanguage); // 默认不是
        startActivity(intent);
    }

    private void showHelpPopup(View view) {
        helpPopup = new HelpPopup(this);
        helpPopup.show();
    }

    private void openSettings(View view) {
        SettingActivity.start(this);
    }

    private void openProxySettings(View view) {
        ProxySettingActivity.start(this);
    }

    private void handleSureClick(View view) {
        // The selected tab decides which field is read and which connection path runs: 0 is the
        // enterprise-code racing path, anything else is the domain path.
        int position = mBinding.tab.getSelectedTabPosition();
        if (position == 0) {
            String s = mBinding.et.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastHelper.show(R.string.server_setting_input);
                return;
            }
            // Only blank input is rejected here; connectByRacing lowercases the code before use.
            connectByRacing(s);
        } else {
            String s = mBinding.ipEt.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastHelper.show(R.string.server_setting_input_domain);
                return;
            }
            // The second argument is true for the domain path, while connectByRacing passes false.
            LoganExtInfoUtil.reSetLoganExInfo(s, true);
            fetchConfigByDomain(s);
        }
    }

    private void openScan(View view) {
        startActivity(ActivityRouter.createIntent("com.lorbedor.base.activity.ScanActivity").putExtra("scanServer", true));
    }

    private void onVersionClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Example with the 3000 ms window: taps at 0, 1000, 2500, 4000 and 5500 ms are each less
        // than 3000 ms after the previous tap, so the count reaches 5 on the fifth tap. A tap 3000
        // ms or more after the last one restarts the count at 1.
        if (currentTime - lastClickTime < CLICK_INTERVAL) {
            clickCount++;
        } else {
            clickCount = 1;
        }

        lastClickTime = currentTime;

        // Uses >= rather than ==, so until an export callback resets the counter, further quick
        // taps launch another export each.
        if (clickCount >= CLICK_COUNT_LIMIT) {
            exportNodeLog();
        }
    }

    private void onNetCheckClick(View v) {
        runNetCheck();
    }

    /**
     * 打开网络检测页面
     */
    private void openNetCheck(View v) {
        Intent intent = ActivityRouter.createIntent("com.lorbedor.base.activity.NetCheckActivity");
        // Passes whatever is currently in the enterprise field, even if empty, for the check
        // screen to use.
        if (mBinding.et.getText() != null) {
            intent.putExtra("ACTION_NET_CHECK_ENTERPRISE", mBinding.et.getText().toString());
        }
        startActivity(intent);
    }

    /**
     * 服务器地址字段点击回调
     */
    private void onServerFieldClick(View v) {
        // 创建并显示服务器地址选择弹窗
        showEnterprisePicker();
    }

    /**
     * 设置服务器地址文本
     */
    private void setServerText(String text) {
        // Callback target for the picker popup; setting the text also fires textWatcher, which
        // enables the confirm button.
        mBinding.et.setText(text);
    }

    /**
     * 清除登录信息，重启到登录页面
     */
    private void restartToLogin() {
        // Clears saved login and user data only when login info exists, so a user who never logged
        // in skips the clearing.
        if (AppConfig.getInstance().getLoginInfo() != null) {
            AppConfig.getInstance().clearLoginInfo();
            AppConfig.getInstance().clearUserInfo();
        }
        // Finishes any existing LoginActivity before starting a fresh one, so login re-initialises
        // against the newly saved server settings. This activity then finishes itself.
        ActivityUtils.finishActivity(LoginActivity.class);
        ActivityUtils.startActivity(this, LoginActivity.class);
        finish();
    }

    private void applyBootInfo(BootInfo info, boolean isDomainConnect) {
        // The TCP-enabled flag is set to true on the domain path and false on the racing path
        // before connecting to the BootInfo's TCP address and list.
        SdkManager.getInstance().getConfig().setTcpEnabled(isDomainConnect);
        SdkManager.getInstance().connectTcp(info.getTcpAddress(), info.getTcpList());
    }

    /**
     * 导出节点日志
     */
    private void exportNodeLog() {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                StringBuilder contentB = new StringBuilder();
                // Iterates over a copy of the reporter's log lines rather than the live list;
                // entries are joined with a blank line between them.
                List<String> copyList = new ArrayList<>(ErrorReporter.getInstance().getLogLines());
                for (String s : copyList) {
                    contentB.append(s).append("\n\n");
                }
                return LogFileWriter.write(contentB.toString(), false);
            }

            @Override
            public void onSuccess(String result) {
                hideDialog();
                // The written file path is shown in a popup; showCacheError ignores the call if
                // that popup is already showing.
                showCacheError(result);
                clickCount = 0;
            }

            @Override
            public void onFail(Throwable t) {
                hideDialog();
                clickCount = 0;
            }

            @Override
            public void onCancel() {
                super.onCancel();
                hideDialog();
                clickCount = 0;
            }
        });
    }

    /**
     * 使用域名获取配置方式连接
     *
     * @param domain 域名地址
     */
    private void fetchConfigByDomain(String domain) {
        // The port is optional; when empty it is left out of the stored enterprise id.
        String port = mBinding.portEt.getText().toString().trim();
        // 验证域名格式
        if (TextUtils.isEmpty(domain) || !InputValidator.isValidDomain(domain)) {
            ToastHelper.show(R.string.server_setting_input_domain);
            return;
        }
        // The second argument is false, likely making the dialog non-cancellable, so it only
        // closes when the loader's callback calls hideDialog.
        showLoadingDialog("", false);
        LogHelper.info("UrlSettingActivity---开始getConfig()-------isVPNConnected()--- " + NetworkStateUtil.isVPNConnected() + "------------isUsingProxy()---" + NetworkStateUtil.isUsingProxy());
        BootInfoLoader.getInstance().loadBootInfoWithPort(getApplicationContext(), domain, port, new BootConfigCallback() {
            @Override
            public void onResult(BootInfo info) {
                hideDialog();
                // The raw domain is recorded for logging and saved in the reporter cache before
                // any result checks. A failed configuration still leaves this address recorded,
                // and the Logan id is later overwritten with domain:port on success.
                AppConfig.getInstance().setLoganEnterpriseId(domain);
                LoganConfigurator.getInstance().getConfig().setServerAddress(domain);
                ErrorReporter.getInstance().getCache().saveAddress(domain, true);
                LogHelper.info("UrlSettingActivity---结束getConfig()-------isVPNConnected()--- " + NetworkStateUtil.isVPNConnected() + "------------isUsingProxy()---" + NetworkStateUtil.isUsingProxy());
                // Missing config info or TCP address aborts with a toast; nothing is saved to
                // AppConfig and login is not restarted.
                if (info.getConfigInfo() == null) {
                    ToastHelper.show(R.string.boot_get_config_error);
                    LogHelper.info("UrlSettingActivity----------getConfig()--- info.getConfigInfo() = null");
                    return;
                }
                if (TextUtils.isEmpty(info.getTcpAddress())) {
                    ToastHelper.show(R.string.boot_im_connect_error);
                    LogHelper.info("UrlSettingActivity----------getConfig()--- info.getTcpAddress() = null");
                    return;
                }
                // Builds the stored id as domain or domain:port; for example, domain "host" with
                // port "8443" gives "host:8443".
                StringBuilder enterpriseAddress = new StringBuilder(domain);
                if (!TextUtils.isEmpty(port)) {
                    enterpriseAddress.append(":").append(port);
                }
                String enterpriseId = enterpriseAddress.toString();
                AppConfig.getInstance().setEnterpriseId(enterpriseId);
                AppConfig.getInstance().setLoganEnterpriseId(enterpriseId);
                AppConfig.getInstance().setDirectConnect(true); // 使用域名连接时为true
                AppConfig.getInstance().saveBootInfo(info);
                // The helper is reset before the new base URL is set, then the config pull is
                // restarted against the same URL; both run before the TCP connect and the login
                // restart.
                HttpRequestHelper.reset();
                HttpRequestHelper.setBaseUrl(UrlSettingActivity.this, info.getConfigInfo().getUrl());
                EnterpriseManager.getInstance().restartSystemConfigPull(info.getConfigInfo().getUrl());
                AppConfig.getInstance().setSendInterval(info.getConfigInfo().getGroupMessageInterval());
                LoganExtInfoUtil.bindLoganExtInfo();

                applyBootInfo(info, true);

                restartToLogin();
            }
        });
    }

    private void loadServerHistory() {
        showLoadingDialog("");
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<String>>() {
            @Override
            public List<String> doInBackground() {
                List<String> list = new ArrayList<>();
                // Both lists go through parseEnterpriseList; the region check only decides which
                // one comes first in the combined list.
                List<String> chinaEnterprises = parseEnterpriseList("");
                List<String> overseasEnterprises = parseEnterpriseList("");
                if (RegionUtils.isChina()) {
                    list.addAll(chinaEnterprises);
                    list.addAll(overseasEnterprises);
                } else {
                    list.addAll(overseasEnterprises);
                    list.addAll(chinaEnterprises);
                }
                // Moves the last code used successfully with racing (stored by connectByRacing) to
                // the front, but only if it already appears in the list. For example, [a, b, c]
                // with cache "c" becomes [c, a, b]; a cached code absent from the list is not
                // added.
                String innerEnterpriseCache = AppConfig.getInstance().getInnerEnterpriseCache();
                if (innerEnterpriseCache != null && !innerEnterpriseCache.trim().isEmpty()) {
                    int index = list.indexOf(innerEnterpriseCache);
                    if (index != -1) {
                        list.remove(index);
                        list.add(0, innerEnterpriseCache);
                    }
                }
                return list;
            }

            @Override
            public void onSuccess(List<String> result) {
                enterpriseList.clear();
                enterpriseList.addAll(result);
                if (!enterpriseList.isEmpty()) {
                    // Pre-fills the field with the first entry, so the cached code, when present,
                    // is the default choice.
                    mBinding.et.setText(enterpriseList.get(0));
                }
                hideDialog();
            }

            @Override
            public void onFail(Throwable t) {
                hideDialog();
            }

            @Override
            public void onCancel() {
                hideDialog();
            }
        });
    }


    /**
     * 使用Racing连接方式连接
     *
     * @param enterpriseId 企业ID
     */
    private void connectByRacing(String enterpriseId) {
        // Lowercasing means "ABC" and "abc" are stored, cached and reported as the same enterprise
        // id.
        enterpriseId = enterpriseId.toLowerCase();
        final String finalEnterpriseId = enterpriseId;
        LoganExtInfoUtil.reSetLoganExInfo(finalEnterpriseId, false);
        showLoadingDialog("", false);
        LogHelper.info("UrlSettingActivity---开始racing()-------isVPNConnected()--- " + NetworkStateUtil.isVPNConnected() + "------------isUsingProxy()---" + NetworkStateUtil.isUsingProxy());
        EnterpriseManager.getInstance().startRacingForApp(getApplicationContext(), enterpriseId, true, new ConnectResultCallback() {
            @Override
            public void onResult(BootInfo bootInfo, List<BootErrorInfo> errorList, String language, ErrorCodeBuilder.ErrorCodeInfo errorCodeInfo) {
                // These three calls run before the error check, so even a failed race records the
                // attempted code for logging and in the reporter cache.
                AppConfig.getInstance().setLoganEnterpriseId(finalEnterpriseId);
                LoganConfigurator.getInstance().getConfig().setServerAddress(finalEnterpriseId);
                ErrorReporter.getInstance().getCache().saveAddress(finalEnterpriseId, false);
                hideDialog();
                LogHelper.info("UrlSettingActivity---结束racing()-------isVPNConnected()--- " + NetworkStateUtil.isVPNConnected() + "------------isUsingProxy()---" + NetworkStateUtil.isUsingProxy());
                // A non-null error code info marks failure: a localized short description is shown
                // and the network self-check is re-run, without saving anything to AppConfig.
                if (errorCodeInfo != null) {
                    ToastHelper.showText(errorCodeInfo.getSimpleDescription(language));
                    runNetCheck();
                    return;
                }
                AppConfig.getInstance().setEnterpriseId(finalEnterpriseId);
                AppConfig.getInstance().saveBootInfo(bootInfo);
                AppConfig.getInstance().setDirectConnect(false);
                // Saved as the inner-enterprise cache that loadServerHistory moves to the front of
                // the picker list on the next visit.
                AppConfig.getInstance().setInnerEnterpriseCache(finalEnterpriseId);
                // The node cache refresh runs before HttpRequestHelper.reset, so its isBusy check
                // sees the helper's state from before the reset.
                refreshNodeCache(bootInfo, finalEnterpriseId);
                // →处理配置信息
                HttpRequestHelper.reset();
                HttpRequestHelper.setBaseUrl(UrlSettingActivity.this, bootInfo.getConfigInfo().getUrl());
                EnterpriseManager.getInstance().restartSystemConfigPull(bootInfo.getConfigInfo().getUrl());
                AppConfig.getInstance().setSendInterval(bootInfo.getConfigInfo().getGroupMessageInterval());
                LoganExtInfoUtil.bindLoganExtInfo();

                applyBootInfo(bootInfo, false);

                restartToLogin();
            }
        });
    }

    /**
     * 显示错误缓存文件的弹窗
     */
    private void showCacheError(String filePath) {
        // Prevents stacking a second popup when another export finishes while the first popup is
        // still visible.
        if (errorPopup != null && errorPopup.isShow()) {
            return;
        }

        errorPopup = new CacheErrorPopup(this, filePath);
        // Not dismissed by touching outside, so the user must close it explicitly.
        new PopupFactory.Builder(this).setDismissOnTouchOutside(false).setHasStatusBar(Boolean.FALSE).asCustom(errorPopup).show();
    }

    /**
     * 显示服务器地址选择弹窗
     */
    private void showEnterprisePicker() {
        // 获取当前输入框内容作为初始值
        String currentText = mBinding.et.getText() == null ? "" : mBinding.et.getText().toString();

        // 创建并显示弹窗
        InnerEnterprisePickerPop popup = new InnerEnterprisePickerPop(
                this, currentText, enterpriseList,
                this::setServerText);

        // Back press does not dismiss the picker, and it is destroyed once dismissed, so each
        // click builds a new instance.
        new PopupFactory.Builder(this).setDismissOnBackPressed(false).setDestroyOnDismiss(true) // 弹窗消失时销毁
                .setHasShadowBg(false).asCustom(popup).show();
    }

    /**
     * 解析企业号列表
     */
    private List<String> parseEnterpriseList(String raw) {
        List<String> result = new ArrayList<>();
        if (raw == null || raw.isEmpty()) return result;

        // Splits on runs of ASCII or full-width commas; for example, "a,，b" gives ["a", "b"].
        String[] parts = raw.split("[,，]+");
        for (String part : parts) {
            // Trims ASCII whitespace and the full-width space U+3000 from both ends; String.trim
            // would leave U+3000 in place.
            String trimmed = part.replaceAll("^[\\s\\u3000]+|[\\s\\u3000]+$", "");
            // Entries that are empty after trimming are dropped, so "a,,b" and "a, ,b" both give
            // ["a", "b"].
            if (!trimmed.isEmpty()) {
                result.add(trimmed);
            }
        }
        return result;
    }

    private void refreshNodeCache(BootInfo bootInfo, String finalEnterpriseId) {
        // Skips the refresh entirely while the HTTP helper reports busy, without logging.
        if (HttpRequestHelper.isBusy()) return;
        // Only this null or empty case is logged; the busy case above and the non-merge case below
        // return silently.
        if (bootInfo == null || bootInfo.getOssInfo() == null || bootInfo.getOssInfo().getEndpoints() == null || bootInfo.getOssInfo().getEndpoints().getHttp() == null || TextUtils.isEmpty(finalEnterpriseId)) {
            String tag = "IDNodeCache";
            LogHelper.warn(tag, "开启刷新节点任务失败，失败原因，企业号为空或者BootInfo为空，BootInfo=" + bootInfo + "  企业号：" + finalEnterpriseId);
            return;
        }
        if (!bootInfo.getOssInfo().isMerge()) return;

        // IP nodes come first in the combined list, then DNS nodes; either list may be null and is
        // then skipped.
        List<RaceOssResultEntity.NodeInfo> ipList = bootInfo.getOssInfo().getEndpoints().getHttp().getIpList();
        List<RaceOssResultEntity.NodeInfo> dnsList = bootInfo.getOssInfo().getEndpoints().getHttp().getDnsList();
        List<RaceOssResultEntity.NodeInfo> nodeInfoList = new ArrayList<>();
        if (ipList != null) {
            nodeInfoList.addAll(ipList);
        }
        if (dnsList != null) {
            nodeInfoList.addAll(dnsList);
        }
        List<String> nodeList = new ArrayList<>();
        for (RaceOssResultEntity.NodeInfo nodeInfo : nodeInfoList) {
            // Only each node's getIp value is kept, including for DNS-list entries.
            nodeList.add(nodeInfo.getIp());
        }

        // Replaces the cached nodes for this enterprise id, passing the OSS interval along with
        // them.
        NodeCacheManager.getInstance().updateNodes(finalEnterpriseId, nodeList, bootInfo.getOssInfo().getInterval());
    }

    @SuppressLint("SetTextI18n")
    private void runNetCheck() {
        // When network debugging is off, the label is cleared and no background check runs; the
        // same gate applies to the start-up check, the label tap and the re-check after a racing
        // failure.
        if (!NetDebugConfig.enabled) {
            mBinding.tvNetCheck.setText("");
            return;
        }
        mBinding.tvNetCheck.setText("Checking NetWork......");
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<String>() {

            @SuppressLint("MissingPermission")
            @Override
            public String doInBackground() {
                NetTestBean bean = new NetTestBean();
                bean.c = NetworkUtils.isConnected();
                bean.airplane = NetworkStateUtil.isAirplaneModeOn(getApplicationContext());
                bean.wa = NetworkUtils.isWifiAvailable();
                bean.bp = NetworkUtils.isBehindProxy();
                bean.vpn = NetworkUtils.isUsingVPN();
                // A DNS lookup for a public IP-echo host, run on the background thread as it
                // blocks on the network.
                bean.dns = NetworkUtils.isAvailableByDns("https://api.ip.sb/ip");
                bean.nt = NetworkUtils.getNetworkType().toString();

                // Any failure from IpFetcher, as well as an empty result, is reported as "can not
                // get ip" instead of failing the whole check.
                try {
                    String ip = IpFetcher.getInstance().getIp();
                    bean.ip = TextUtils.isEmpty(ip) ? "can not get ip" : ip;
                } catch (Exception e) {
                    bean.ip = "can not get ip";
                }

                // The bean is serialized to JSON and shown as-is in the label by onSuccess.
                return JsonUtil.getGson().toJson(bean);
            }

            @Override
            public void onSuccess(String result) {
                mBinding.tvNetCheck.setText(TextUtils.isEmpty(result) ? "no result" : result);
            }

            @Override
            public void onFail(Throwable t) {
                // Appends the throwable's string form only when one is given.
                mBinding.tvNetCheck.setText("check network error" + (t != null ? ", e= " + t : ""));
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
