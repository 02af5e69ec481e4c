/*
 * initView fills the fields from the current ProxyManager config only when it is not NONE, so a
 * direct setup shows empty fields. Test and confirm both go through readConfig, which validates
 * the port and builds either a SOCKS5 config or a direct one. Test does a bare TCP connect on a
 * cached background thread and toasts the result; it checks reachability only, not the SOCKS5
 * handshake or the credentials. Confirm hands the config to ProxyManager and closes.
 */
package com.lorbedor.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;
import com.dradario.network.proxy.ProxyConfig;
import com.dradario.network.proxy.ProxyManager;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.login.R;
import com.lorbedor.login.databinding.PopProxyConfigBinding;

import java.net.InetSocketAddress;
import java.net.Socket;

import unnamed.ToastHelper;

/**
 * The proxy the app's connections go through, opened from the URL setting screen: a SOCKS5 proxy
 * (address, port, optional user and password; racing hands these to the proxy handshake). An
 * empty address means direct connections. Test tries to reach the proxy; confirm stores it.
 */
public class ProxySettingActivity extends BaseActivity<PopProxyConfigBinding> {

    /**
     * Bounds the connect step of the test, so an unreachable proxy reports failure after about 3
     * seconds.
     */
    private static final int TEST_TIMEOUT_MS = 3000;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProxySettingActivity.class));
    }

    @Override
    public void initView() {
        ProxyConfig config = ProxyManager.getInstance().getCurrentConfig();
        if (config.type != ProxyManager.ProxyType.NONE) {
            mBinding.etPath.setText(config.host);
            mBinding.etPort.setText(String.valueOf(config.port));
            mBinding.etUsername.setText(config.username);
            mBinding.etPassword.setText(config.password);
        }
    }

    @Override
    public void onEvent() {
        click(mBinding.btCancel, v -> finish());
        click(mBinding.btTest, this::onTest);
        click(mBinding.btConfirm, this::onConfirm);
    }

    /** The typed proxy, direct when the address is empty, or null (after a toast) when invalid. */
    private ProxyConfig readConfig() {
        String host = mBinding.etPath.getText().toString().trim();
        // Port, user and password are ignored once the address is empty.
        if (TextUtils.isEmpty(host)) {
            return ProxyConfig.direct();
        }
        int port;
        try {
            port = Integer.parseInt(mBinding.etPort.getText().toString().trim());
        } catch (NumberFormatException e) {
            // A non-number becomes -1 so it falls into the same range check and toast.
            port = -1;
        }
        // Valid TCP ports are 1 to 65535; e.g. 0 or 70000 is rejected.
        if (port <= 0 || port > 65535) {
            ToastHelper.show(R.string.login_proxy_port_invalid);
            return null;
        }
        String user = mBinding.etUsername.getText().toString().trim();
        // Unlike host and user, the password is not trimmed, so surrounding spaces count as part
        // of it.
        String password = mBinding.etPassword.getText().toString();
        return new ProxyConfig(ProxyManager.ProxyType.SOCKS5, host, port,
                TextUtils.isEmpty(user) ? null : user, TextUtils.isEmpty(password) ? null : password);
    }

    private void onTest(View view) {
        ProxyConfig config = readConfig();
        // A direct config has nothing to reach, so test does nothing for an empty address; an
        // invalid port was already toasted.
        if (config == null || config.type == ProxyManager.ProxyType.NONE) {
            return;
        }
        showLoadingDialog("", false);
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                try (Socket socket = new Socket()) {
                    // InetSocketAddress resolves the host name before connect, so that lookup is
                    // not bounded by the timeout.
                    socket.connect(new InetSocketAddress(config.host, config.port), TEST_TIMEOUT_MS);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean reached) {
                hideDialog();
                ToastHelper.show(reached ? R.string.login_proxy_test_ok : R.string.login_proxy_test_fail);
            }
        });
    }

    private void onConfirm(View view) {
        ProxyConfig config = readConfig();
        if (config == null) {
            return;
        }
        // Confirming an empty address stores the direct config, turning the proxy off.
        ProxyManager.getInstance().setCurrentConfig(config);
        finish();
    }
}
