/*
 * Sends app API requests either over a TCP link through TcpHttpClient or over plain HTTP through
 * EasyHttp, chosen by the static tcpEnabled flag each time a call is made. On the TCP path,
 * buildParams turns the fields of a request object into RequestParams by reflection, and
 * ResultCallback turns the reply into the caller's HttpCallback on the UI thread. On the HTTP
 * path, initFromConfig builds the global EasyConfig the first time it is found missing. init and
 * initDefault share static interceptor objects that are created once and registered on both
 * clients, so both paths use the same instances. Most request entry points lead to
 * postAsyncWithOwner, requestAsyncWithOwner or their synchronous versions.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyUtils;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.exception.DataException;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.ResponseClass;

import com.lorbedor.base.R;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.RequestHandler;
import com.lorbedor.base.http.RequestServer;
import com.lorbedor.base.http.TimingEventListener;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.base.http.interceptor.HeaderInterceptor;
import com.lorbedor.base.http.interceptor.RequestFailInterceptor;
import com.lorbedor.base.http.interceptor.ResponseInterceptor;
import com.lorbedor.base.http.interceptor.SignInterceptor;
import com.lorbedor.base.http.interceptor.TokenExpireInterceptor;
import com.lorbedor.base.http.interceptor.UpdateHostInterceptor;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.imsdk.netty.request.TcpHttpClient;
import com.lorbedor.imsdk.netty.request.param.ParamType;
import com.lorbedor.imsdk.netty.request.param.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpRequestHelper {

    /**
     * Set only by init, and only with a non-empty value; when it is empty, initFromConfig falls
     * back to the config URL in the boot info.
     */
    public static String baseUrl;
    /**
     * Taken from the context's application context in init, or from Utils.getApp() in initDefault;
     * initFromConfig uses it when it is not null.
     */
    public static Application application;
    /**
     * These interceptors are created lazily by init or initDefault and reused across every
     * re-init, so any state they hold survives a base URL change; reset sets only
     * headerInterceptor back to null.
     */
    public static HeaderInterceptor headerInterceptor;
    public static SignInterceptor signInterceptor;
    public static TokenExpireInterceptor tokenExpireInterceptor;
    public static RequestFailInterceptor requestFailInterceptor;
    public static ResponseInterceptor responseInterceptor;
    /**
     * Read again on every request, so setTcpEnabled changes the route for later calls only, not
     * for calls already made.
     */
    public static boolean tcpEnabled = true;

    public static RequestFailInterceptor getRequestFailInterceptor() {
        return requestFailInterceptor;
    }

    public static ResponseInterceptor getResponseInterceptor() {
        return responseInterceptor;
    }

    public static TokenExpireInterceptor getTokenExpireInterceptor() {
        return tokenExpireInterceptor;
    }


    /**
     * A Map value is flattened into its entries, keys and values turned to strings with
     * String.valueOf, and name is ignored; entries with a null key or value are skipped. Given
     * name "h" and the value {a=1}, the header a="1" is added and no "h" header. Any other value
     * is stored under name.
     */
    public static void putParam(Map<String, String> headers, String name, Object val) {
        if (val instanceof Map<?, ?>) {
            Map<?, ?> m = (Map<?, ?>) val;
            for (Object key : m.keySet()) {
                if (key != null && m.get(key) != null) {
                    headers.put(String.valueOf(key), String.valueOf(m.get(key)));
                }
            }
        } else {
            headers.put(name, String.valueOf(val));
        }
    }

    /**
     * Binds the callback to the application's lifecycle rather than a screen's.
     */
    public static <T> void requestAsync(IRequestApi request, HttpCallback<?> callback) {
        requestAsyncWithOwner(ApplicationLifecycle.getInstance(), request, callback);
    }

    /**
     * Over TCP, the request's fields become params and the decode type comes from the callback's
     * generic type. Over HTTP, the EasyHttp config is built first if it is absent.
     */
    public static void requestAsyncWithOwner(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        if (tcpEnabled) {
            RequestParams params = buildParams(request);
            ResultCallback resultCallback = new ResultCallback<>(callback);
            TcpHttpClient.getAsync(params, resultCallback, false, resultCallback.getType(), owner);
        } else {
            // EasyHttp needs a global EasyConfig, so one is built here the first time it is needed
            // instead of requiring an earlier init call.
            if (!isConfigReady()) {
                initFromConfig();
            }
            EasyHttp.get(owner).api(request).request(callback);
        }
    }

    /**
     * type must be an anonymous subclass such as new ResponseClass<Foo>(){}, so that its generic
     * superclass carries Foo. A plain instance has no parameterized superclass, and the cast below
     * then throws ClassCastException.
     */
    public static <T> T requestSyncWithOwner(LifecycleOwner owner, IRequestApi request, ResponseClass<T> type) throws Exception {
        if (tcpEnabled) {
            RequestParams params = buildParams(request);
            Type superType = type.getClass().getGenericSuperclass();
            ParameterizedType ptype = (ParameterizedType) superType;
            // The single type argument, for example Foo, is the type the TCP reply is decoded
            // into.
            Type responseType = ptype.getActualTypeArguments()[0];
            return TcpHttpClient.getSync(params, (TypeToken<T>) TypeToken.get(responseType), false);
        } else {
            if (!isConfigReady()) {
                initFromConfig();
            }
            return EasyHttp.get(owner).api(request).execute(type);
        }
    }

    /**
     * Reads EasyConfig's private static sConfig by reflection; non-null means a config has been
     * applied. A missing field or an access failure is printed and counted as not ready, which
     * makes callers run initFromConfig again.
     */
    public static boolean isConfigReady() {
        try {
            Field field = EasyConfig.class.getDeclaredField("sConfig");
            field.setAccessible(true);
            return field.get(null) != null;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns at once on a null or empty URL, leaving any earlier config untouched. Otherwise it
     * stores the URL, creates missing interceptors, builds a new OkHttp client, applies it as the
     * global EasyConfig and registers the interceptors on TcpHttpClient again. A repeat call
     * rebuilds the client with the same interceptor objects.
     */
    public static void init(Context context, String baseUrl) {

        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }

        HttpRequestHelper.baseUrl = baseUrl;
        application = (Application) context.getApplicationContext();
        if (null == requestFailInterceptor) {
            requestFailInterceptor = new RequestFailInterceptor();
        }
        if (null == tokenExpireInterceptor) {
            tokenExpireInterceptor = new TokenExpireInterceptor();
        }
        if (null == signInterceptor) {
            signInterceptor = new SignInterceptor();
        }
        if (null == responseInterceptor) {
            responseInterceptor = new ResponseInterceptor();
        }
        if (null == headerInterceptor) {
            headerInterceptor = new HeaderInterceptor();
        }


        // 设置网络请求框架 OkHttp
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                // 设置读取超时时间
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                // 设置请求时间数据统计，不具备拦截请求功能，所以不是真正的拦截器
                .eventListenerFactory(TimingEventListener::new)
                .addInterceptor(headerInterceptor)
                .addInterceptor(tokenExpireInterceptor)
                .addInterceptor(signInterceptor)
                .addInterceptor(responseInterceptor);
        // UpdateHostInterceptor is added only when the boot info's OSS info reports merge, after
        // responseInterceptor. requestFailInterceptor is always added last, and OkHttp runs
        // application interceptors in the order they were added on the way out, so it sits closest
        // to the network.
        BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
        if (bootInfo != null && bootInfo.getOssInfo() != null && bootInfo.getOssInfo().isMerge()) {
            builder.addInterceptor(new UpdateHostInterceptor());
        }
        builder.addInterceptor(requestFailInterceptor);
        // The flag is read only here, so a later change needs another init to take effect.
        if (NetworkFlags.noProxy) {
            builder.proxy(Proxy.NO_PROXY);
        }

        // apply replaces the global config, so isConfigReady reports true from here on and the
        // HTTP path stops rebuilding it.
        EasyConfig.with(builder.build())
                .setLogEnabled(true)
                // 请求服务器配置
                .setServer(new RequestServer(baseUrl))
                .setHandler(new RequestHandler((Application) context.getApplicationContext()))
                .setRetryCount(3)
                .apply();
        // Cleared first so that a repeated init does not register each interceptor twice. Header
        // and signing run on requests; token expiry, failure and response handling are added as
        // response interceptors, in that order.
        TcpHttpClient.clearRequestInterceptors();
        TcpHttpClient.clearResponseInterceptors();
        TcpHttpClient.addRequestInterceptor("headerInterceptor", headerInterceptor);
        TcpHttpClient.addRequestInterceptor("signInterceptor", signInterceptor);
        TcpHttpClient.addResponseInterceptor(tokenExpireInterceptor);
        TcpHttpClient.addResponseInterceptor(requestFailInterceptor);
        TcpHttpClient.addResponseInterceptor(responseInterceptor);
    }

    /**
     * Sets up the same TCP interceptors as init, but with no base URL and no OkHttp client or
     * EasyConfig, so the HTTP path still has to build its config through initFromConfig later.
     */
    public static void initDefault() {
        application = Utils.getApp();
        if (null == requestFailInterceptor) {
            requestFailInterceptor = new RequestFailInterceptor();
        }
        if (null == tokenExpireInterceptor) {
            tokenExpireInterceptor = new TokenExpireInterceptor();
        }
        if (null == signInterceptor) {
            signInterceptor = new SignInterceptor();
        }
        if (null == responseInterceptor) {
            responseInterceptor = new ResponseInterceptor();
        }
        if (null == headerInterceptor) {
            headerInterceptor = new HeaderInterceptor();
        }
        TcpHttpClient.clearRequestInterceptors();
        TcpHttpClient.clearResponseInterceptors();
        TcpHttpClient.addRequestInterceptor("headerInterceptor", headerInterceptor);
        TcpHttpClient.addRequestInterceptor("signInterceptor", signInterceptor);
        TcpHttpClient.addResponseInterceptor(tokenExpireInterceptor);
        TcpHttpClient.addResponseInterceptor(requestFailInterceptor);
        TcpHttpClient.addResponseInterceptor(responseInterceptor);

    }

    public static boolean isTcpEnabled() {
        return tcpEnabled;
    }

    public static <T> void postAsync(IRequestApi request, HttpCallback<?> callback) {
        postAsyncWithOwner(ApplicationLifecycle.getInstance(), request, callback);
    }

    /**
     * Same routing as requestAsyncWithOwner, but sends a POST on each path.
     */
    public static <T> void postAsyncWithOwner(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        if (tcpEnabled) {
            RequestParams params = buildParams(request);
            ResultCallback resultCallback = new ResultCallback<>(callback);
            TcpHttpClient.postAsync(params, resultCallback, false, resultCallback.getType(), owner);
        } else {
            if (!isConfigReady()) {
                initFromConfig();
            }
            EasyHttp.post(owner).api(request).request(callback);
        }
    }

    public static <T> T postSync(IRequestApi request, ResponseClass<T> type) throws Exception {
        return postSyncWithOwner(ApplicationLifecycle.getInstance(), request, type);
    }

    /**
     * Same requirement on type as requestSyncWithOwner: an anonymous ResponseClass subclass
     * carrying the response type.
     */
    public static <T> T postSyncWithOwner(LifecycleOwner owner, IRequestApi request, ResponseClass<T> type) throws Exception {
        if (tcpEnabled) {
            RequestParams params = buildParams(request);

            Type superType = type.getClass().getGenericSuperclass();
            ParameterizedType ptype = (ParameterizedType) superType;
            Type responseType = ptype.getActualTypeArguments()[0];
            return TcpHttpClient.postSync(params, (TypeToken<T>) TypeToken.get(responseType), false);
        } else {
            if (!isConfigReady()) {
                initFromConfig();
            }
            return EasyHttp.post(owner).api(request).execute(type);
        }
    }

    /**
     * The usual call of a screen: a POST bound to the owner's lifecycle (JSON or form body as the
     * request says), over the TCP link when it is on.
     */
    public static void request(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        postAsyncWithOwner(owner, request, callback);
    }

    public static void post(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        postAsyncWithOwner(owner, request, callback);
    }

    public static void get(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        requestAsyncWithOwner(owner, request, callback);
    }

    /** A POST on the calling thread (never the main one), as the token refresh runs inside a request. */
    public static <T> T executeSync(IRequestApi request, ResponseClass<T> type) throws Exception {
        return postSync(request, type);
    }

    /**
     * A POST over plain HTTP even while the TCP link is on, for calls whose answer must not wait
     * for the link (the encryption key asked for right before a login).
     */
    public static void requestRaw(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        // Ignores tcpEnabled: the call always goes over HTTP, after building the config if needed.
        if (!isConfigReady()) {
            initFromConfig();
        }
        EasyHttp.post(owner).api(request).request(callback);
    }

    /**
     * The URL comes from the field or from the boot info's config URL. If both are empty, init
     * returns without applying anything, isConfigReady stays false and the token header is not
     * set.
     */
    public static void initFromConfig() {
        String baseUrl = HttpRequestHelper.baseUrl;
        if (TextUtils.isEmpty(baseUrl)) {
            BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
            if (bootInfo != null && bootInfo.getConfigInfo() != null) {
                baseUrl = bootInfo.getConfigInfo().getUrl();
            }
        }
        // Before any init has run, application is null and Utils.getApp() is used instead.
        init((null == application ? Utils.getApp() : application), baseUrl);

        LoginModel loginInfo = AppConfig.getInstance().getLoginInfo();
        String token = "";
        if (loginInfo != null) {
            token = loginInfo.getToken();
        }
        // Without login info the header is set to an empty token. It is set only when init has
        // applied the SpStorage config.
        if (isConfigReady()) {
            EasyConfig.getInstance().addHeader("token", token);
        }
    }

    /**
     * The HTTP header is removed only when a config exists; the TCP global header is removed every
     * time.
     */
    public static void clearToken() {
        if (isConfigReady()) {
            EasyConfig.getInstance().removeHeader("token");
        }
        TcpHttpClient.removeGlobalHeader("token");
    }

    /**
     * 清理其他相关信息
     */
    public static void reset() {
        // Setting it to null makes the next init or initDefault build a fresh header interceptor;
        // until then the OkHttp client and TcpHttpClient keep the old instance. The other
        // interceptors stay, and only the response interceptor's tenant code is cleared.
        if (null != headerInterceptor) {
            headerInterceptor = null;
        }
        if (null != responseInterceptor) {
            responseInterceptor.resetTenantCode();
        }

        AppConfig.getInstance().reset();
    }

    public static void setTcpEnabled(boolean tcpEnabled) {
        HttpRequestHelper.tcpEnabled = tcpEnabled;
    }

    /**
     * A null request returns params with nothing set. The body is JSON only when the request
     * explicitly reports BodyType.JSON (IRequestType); otherwise, including requests that report no
     * body type, it is FORM.
     */
    public static RequestParams buildParams(IRequestApi request) {
        RequestParams params = RequestParams.obtain();
        if (request == null) {
            return params;
        }
        // The API path comes from getApi.
        params.setPath(request.getApi());
        BodyType bodyType = null;
        if (request instanceof IRequestType) {
            IRequestType r = (IRequestType) request;
            bodyType = r.getBodyType();
        }
        params.setParaType(BodyType.JSON == bodyType ? ParamType.JSON : ParamType.FORM);
        // Goes through every field that EasyUtils.getAllFields returns for the request class,
        // skipping constants; an HttpRename value replaces the field name as the key.
        for (Field field : EasyUtils.getAllFields(request.getClass())) {
            field.setAccessible(true);
            if (EasyUtils.isConstantField(field)) {
                continue;
            }
            try {
                Object object = field.get(request);
                String name;
                HttpRename annotation = field.getAnnotation(HttpRename.class);
                if (annotation != null) {
                    name = annotation.value();
                } else {
                    name = field.getName();
                    // Skips by name the synthetic outer-instance fields of inner classes (this$0,
                    // this$1 …) and a Kotlin Companion field; a renamed field is never skipped
                    // this way.
                    if (name.matches("this\\$\\d+") || "Companion".equals(name)) continue;
                }
                // HttpIgnore removes any entry under that name that an earlier field added, so the
                // order of fields decides: if a field renamed to "id" comes first and an ignored
                // field named "id" comes later, no "id" is sent.
                if (field.isAnnotationPresent(HttpIgnore.class)) {
                    if (field.isAnnotationPresent(HttpHeader.class)) {
                        params.getHeaders().remove(name);
                    } else {
                        params.getParams().remove(name);
                    }
                } else if (object != null) {
                    if (field.isAnnotationPresent(HttpHeader.class)) {
                        // Header values go through putParam, which flattens Map values; body
                        // values are handed to addParam as objects.
                        putParam(params.getHeaders(), name, object);
                    } else {
                        params.addParam(name, object);
                    }
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is printed and skipped, and the remaining fields are
                // still added.
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * Adapts TcpHttpClient's callback to the app's HttpCallback. It records the callback's generic
     * type for decoding, sorts each result into success or failure, and posts every outcome to the
     * UI thread. A null callback is allowed; outcomes are then dropped.
     */
    public static class ResultCallback<T> extends GenericTypeHolder<T> implements TcpHttpClient.Callback<T> {

        public final HttpCallback<T> callback;

        public Type type;

        public ResultCallback(HttpCallback<T> callback) {
            this.callback = callback;
            // EasyUtils.getGenericType reads the type from the callback's generics, and
            // TcpHttpClient receives it as the decode target.
            this.type = EasyUtils.getGenericType(callback);
        }

        public Type getType() {
            return type;
        }

        @Override
        public void onSuccess(T result) {
            // String results are passed on as success without any check.
            if (result instanceof String) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onSucceed(result);
                        }
                    }
                });
                return;
            }
            if (result instanceof HttpData) {
                final HttpData<?> data = (HttpData<?>) result;
                // These three codes reach onSucceed without the isSucceed check, so the caller
                // deals with them itself.
                if (data.getCode() == 40015 || data.getCode() == 40029 || data.getCode() == 40030) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onSucceed(result);
                            }
                        }
                    });
                    return;
                }
                if (data.isSucceed()) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onSucceed(result);
                            }
                        }
                    });
                } else {
                    // Any other failing code becomes a ResultException that carries the data, with
                    // its message looked up by ErrorCodeMapper from the code and the server's
                    // message.
                    onFailure(new ResultException(ErrorCodeMapper.getInstance().getMessage(data.getCode(), data.getMessage()), data));
                }
            } else {
                // A result that is neither a String nor HttpData is reported as a data-parse
                // failure.
                onFailure(new DataException(StringUtils.getString(R.string.http_data_explain_error)));
            }
        }

        @Override
        public void onFailure(final Exception e) {
            // Failures are posted to the UI thread as well, so the callback always runs on the
            // main thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        callback.onFail(e);
                    }
                }
            });
        }

        @Override
        public void onFail(Exception e) {
            onFailure(e);
        }
    }
    /** Sets up the interceptors for the TCP link before racing connects it (as initDefault). */
    public static void init() {
        initDefault();
    }

    /** Points the HTTP framework at the server the start or the URL setting resolved. */
    public static void initBaseUrl(Context context, String baseUrl) {
        init(context, baseUrl);
    }

    /** The same as initBaseUrl, under the name the URL setting and the scanner call. */
    public static void setBaseUrl(Context context, String baseUrl) {
        init(context, baseUrl);
    }

    /**
     * A server typed as a domain (direct connect) is fixed: it has no raced nodes, so the node
     * cache refresh is skipped for it.
     */
    public static boolean isFixedServer() {
        return AppConfig.getInstance().isDirectConnect();
    }

    /** The URL setting's name for the same check as isFixedServer. */
    public static boolean isBusy() {
        return isFixedServer();
    }

    /** The tenant code changed with the system config: responses are decoded with the new one. */
    public static void onTenantChanged() {
        if (null != responseInterceptor) {
            responseInterceptor.resetTenantCode();
        }
    }

    /** A GET not bound to a screen. */
    public static void get(IRequestApi request, HttpCallback<?> callback) {
        requestAsync(request, callback);
    }

    /** A POST not bound to a screen. */
    public static void post(IRequestApi request, HttpCallback<?> callback) {
        postAsync(request, callback);
    }

    /** A GET on the calling thread, bound to the owner. */
    public static <T> T requestSync(LifecycleOwner owner, IRequestApi request, ResponseClass<T> type) throws Exception {
        return requestSyncWithOwner(owner, request, type);
    }

    /** A POST not bound to a screen (the name services and managers call). */
    public static void execute(IRequestApi request, HttpCallback<?> callback) {
        postAsync(request, callback);
    }

    /** A screen's POST, under the names its callers use. */
    public static void execute(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        postAsyncWithOwner(owner, request, callback);
    }

    public static void fetch(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        postAsyncWithOwner(owner, request, callback);
    }

    public static void query(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        postAsyncWithOwner(owner, request, callback);
    }

    public static void send(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        postAsyncWithOwner(owner, request, callback);
    }

    public static void submit(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        postAsyncWithOwner(owner, request, callback);
    }

    public static void requestWithOwner(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        postAsyncWithOwner(owner, request, callback);
    }

    /** A POST bound to no screen, whose answer still arrives after the caller has gone. */
    public static void getDetached(IRequestApi request, HttpCallback<?> callback) {
        postAsync(request, callback);
    }

    public static void sendRequest(IRequestApi request, HttpCallback<?> callback) {
        postAsync(request, callback);
    }
    /** Rebuilds the HTTP framework for the server in use (after a token refresh). */
    public static void initConfig(Context context, String baseUrl) {
        init(context, baseUrl);
    }

    public static void requestWithContext(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        postAsyncWithOwner(owner, request, callback);
    }

    public static void sendLifecycleRequest(LifecycleOwner owner, IRequestApi request, HttpCallback<?> callback) {
        postAsyncWithOwner(owner, request, callback);
    }

    /** A POST not bound to a screen (push token reports and the like). */
    public static void request(IRequestApi request, HttpCallback<?> callback) {
        postAsync(request, callback);
    }
}
