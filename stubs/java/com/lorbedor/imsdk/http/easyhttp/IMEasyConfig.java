// Stand-in for the EasyHttp framework as the IM SDK names it (not served): a second,
// separately configured instance over the com.hjq.http stand-in.
package com.lorbedor.imsdk.http.easyhttp;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

/**
 * The IM SDK's own configuration, kept apart from the app's EasyConfig: built with with(client),
 * made current by into().
 */
public final class IMEasyConfig extends EasyConfig {

    private static volatile IMEasyConfig sConfig;

    private IMEasyConfig(OkHttpClient client) {
        super(client);
    }

    public static IMEasyConfig with(OkHttpClient client) {
        return new IMEasyConfig(client);
    }

    public static IMEasyConfig getInstance() {
        return sConfig;
    }

    @Override
    public IMEasyConfig setServer(IRequestServer server) {
        super.setServer(server);
        return this;
    }

    @Override
    public IMEasyConfig setHandler(IRequestHandler handler) {
        super.setHandler(handler);
        return this;
    }

    @Override
    public IMEasyConfig setLogEnabled(boolean enabled) {
        super.setLogEnabled(enabled);
        return this;
    }

    @Override
    public IMEasyConfig setRetryCount(int count) {
        super.setRetryCount(count);
        return this;
    }

    /** Checks the configuration and makes it the SDK's current one. */
    public void into() {
        check();
        sConfig = this;
    }

    /** Same as into(): never replaces the app's EasyConfig. */
    @Override
    public void apply() {
        into();
    }
}
