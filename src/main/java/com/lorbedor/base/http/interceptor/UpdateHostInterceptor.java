/*
 * Retries a request once on another server host when it fails with a socket timeout, a refused
 * connection or an SSL handshake failure. updateHost asks HostResolver for the next host for the
 * enterprise, installs it and a rebuilt client in EasyConfig, and rewrites the request URL's host
 * and port. When no usable host comes back, handleRequestFail logs and reports the failure,
 * describing the request through getRequestParam and getHeaderTraceId, and
 * NoAvailableNodeException is thrown.
 */
package com.lorbedor.base.http.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorbedor.base.http.RequestServer;
import com.lorbedor.base.http.exception.NoAvailableNodeException;
import com.hjq.http.body.JsonBody;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.ErrorReporter;
import com.hjq.http.EasyConfig;
import unnamed.NetworkFlags;
import unnamed.LoganHelper;
import unnamed.HostResolver;
import unnamed.ImLogger;
import unnamed.AppConfig;

/**
 * 请求异常时，切换ip
 */
public class UpdateHostInterceptor implements Interceptor {


    /**
     * Header names are compared ignoring case; an empty string is returned when no ZTID header
     * exists.
     */
    private String getHeaderTraceId(Request request) {
        /**
         * 从request获得所在HttpHeader中的所有参数
         */
        Headers headers = request.headers();
        Set<String> names = headers.names();
        for (final String name: names){
            if ("ZTID".equalsIgnoreCase(name)){
                return headers.get(name);
            }
        }
        return "";
    }


    /**
     * 获取requestBodyStr
     */
    private String getRequestParam(RequestBody requestBody) {
        // Builds a loggable text form of a body: form fields as [name:value] joined by commas, so
        // a=1,b=2 gives [a:1],[b:2]; multipart parts each in braces with index, content type and
        // their own body rendered recursively; JSON bodies as raw text; other bodies by toString,
        // and null as an empty string.
        StringBuilder sb = new StringBuilder();
        if(requestBody instanceof FormBody) {
            FormBody body = (FormBody) requestBody;
            int size = body.size();
            for(int i = 0; i< size; i++) {
                sb.append("[").append(body.name(i)).append(":").append(body.value(i)).append("]");
                if(i < (size-1)) {
                    sb.append(",");
                }
            }
        } else if(requestBody instanceof MultipartBody) {
            MultipartBody body = (MultipartBody)requestBody;
            int size = body.size();
            for(int i=0; i<size; i++) {
                RequestBody part = body.part(i).body();
                sb.append("{");
                sb.append("Part #").append(i).append(",");
                sb.append("Content-Type: ").append(part.contentType()).append(",");
                sb.append("Body: ").append(getRequestParam(part));
                sb.append("}");
                if(i < (size -1)) {
                    sb.append(",");
                }
            }
        } else if(requestBody instanceof JsonBody) {
            JsonBody body = (JsonBody) requestBody;
            String jsonStr = body.getJson();
            sb.append(jsonStr);
        } else {
            if(requestBody != null) {
                sb.append(requestBody);
            }
        }
        return sb.toString();
    }

    /**
     * 所有请求异常，都在这里集中记录
     */
    private void handleRequestFail(Request request, Exception exception){
        HttpUrl httpUrl = request.url();
        String method = request.method();
        String requestParam = getRequestParam(request.body());
        String traceId = getHeaderTraceId(request);
        // Only the exception message is logged, not the stack; a null exception leaves the field
        // empty.
        String stackTrace = "";
        if (exception != null){
            stackTrace = "exception: " + exception.getMessage();

        }
        //记录网络日志
        LoganHelper.getInstance().writeHttpRequest("『IM-BUSINESS』", httpUrl.toString(), method,requestParam,traceId,stackTrace);

        ErrorReporter.getInstance().reportRequestFail(httpUrl.toString(), method,requestParam,traceId,null, exception);
    }


    /**
     * 网络连接失败，或者超时，切换ip发送请求
     */
    private Request updateHost(Request request){
        String host = request.url().host();
        String enterpriseId = AppConfig.getInstance().getEnterpriseId();
        // The failing host is passed so the resolver can choose another; an empty result means no
        // node is left and null is returned.
        String newHost = HostResolver.getInstance().getNextHost(enterpriseId, host);
        ImLogger.d(String.format("当前使用的域名: %s, 切换的新的域名: %s",  host, newHost));
        if (TextUtils.isEmpty(newHost)){
            return null;
        }
        // The global EasyConfig server and client are replaced, so the switch affects requests
        // made after this one, not only the retry; the client drops all proxies when
        // NetworkFlags.noProxy is set.
        EasyConfig.getInstance().setServer(new RequestServer(newHost));
        OkHttpClient.Builder okHttpClientBuilder = EasyConfig.getInstance().getClient().newBuilder();
        if (NetworkFlags.noProxy){
            // 设置NO_PROXY以忽略所有代理规则
            okHttpClientBuilder.proxy(Proxy.NO_PROXY);
        }
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        EasyConfig.getInstance().setClient(okHttpClientBuilder.build());
        HttpUrl.Builder oldHttpUrl = request.url().newBuilder();
        String domain = newHost;
        if (domain.trim().startsWith("http://") || domain.trim().startsWith("https://")){
            domain = domain.replace("http://", "").replace("https://", "");
        }
        int indexOf = domain.indexOf('/');
        if (indexOf != -1){
            domain = domain.substring(0, indexOf);
        }
        domain = domain.replace("/", "");
        domain = domain.trim();

        if (domain.contains(":")){
            String[] hostAndPort = domain.split(":");
            String host1 = hostAndPort[0];
            int port = Integer.parseInt(hostAndPort[1]);
            // A port outside 1 to 65535 is handled like a missing host and ends in
            // NoAvailableNodeException.
            if (port < 1 || port > 65535) {
                ImLogger.d("newHost: " + domain + "====Invalid port: " + port);
                return null;
            }
            oldHttpUrl.host(host1).port(port);
        }else {
            // Without a port in the new host, the URL keeps its original port.
            oldHttpUrl.host(domain);

        }
        HttpUrl newHttpUrl = oldHttpUrl.build();
        return request.newBuilder().url(newHttpUrl).build();
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        /**
         * 无法连接到服务器的情况，切换域名进行重连
         * 1. 连接超时
         * 2. 网络不可用
         */
        Request request = chain.request();
        try {
            // Only the three exception types caught below trigger a host switch; any other
            // IOException propagates unchanged.
            return chain.proceed(request);
        }catch (java.net.SocketTimeoutException e) {
            ImLogger.d("UpdateHostInterceptor Request timed out: " + e.getMessage());
            request = updateHost(request);
        }catch (ConnectException e) {
            ImLogger.d("UpdateHostInterceptor  Connection failed: " + e.getMessage());
            request = updateHost(request);
        }catch (SSLHandshakeException e){
            ImLogger.d("UpdateHostInterceptor SSLHandshakeException Connection failed: " + e.getMessage());
            request = updateHost(request);
        }

        // updateHost returns null when no host is available or the port is out of range; the
        // original request from the chain is reported, since request itself is now null.
        if (request == null){
            String errorMsg = "There are currently no available nodes";
            handleRequestFail(chain.request(), new NoAvailableNodeException(errorMsg));
            throw new NoAvailableNodeException(errorMsg);
        }
        // The retry happens once; if the new host also fails, its exception propagates to the
        // caller.
        return chain.proceed(request);
    }
}
