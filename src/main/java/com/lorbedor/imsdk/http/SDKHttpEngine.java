/*
 * Runs blocking API calls either over the TCP channel or over HTTP, chosen per call by the static
 * useTcp flag. On the TCP path, toRequestParams reflects over the api object's fields to build a
 * RequestParams with path, body type, params and headers, and TcpHttpClient sends it synchronously
 * with the response type taken from the ResponseClass type argument. On the HTTP path the api
 * object goes to IMEasyHttp and execute blocks for the result. The flag is shared by every caller,
 * so setUseTcp changes routing for all later calls.
 */
package com.lorbedor.imsdk.http;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.reflect.TypeToken;
import com.google.protobuf.ByteString;
import com.hjq.http.EasyUtils;
import com.lorbedor.imsdk.http.easyhttp.IMEasyHttp;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.ResponseClass;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.lorbedor.imsdk.netty.request.TcpHttpClient;
import com.lorbedor.imsdk.netty.request.param.ParamType;
import com.lorbedor.imsdk.netty.request.param.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class SDKHttpEngine {

    /**
     * Defaults to true, so calls go over TCP until setUseTcp(false); it is read at each get and
     * post call.
     */
    private static boolean useTcp = true;

    /**
     * A Map value is spread into separate headers and the field name is ignored, e.g. {a=1,
     * b=null} adds only a: 1; any other value becomes one header named key holding
     * String.valueOf(value).
     */
    private static void addHttpHeaders(Map<String, String> headers, String key, Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = (Map) value;
            for (Object k : map.keySet()) {
                if (k != null && map.get(k) != null) {
                    headers.put(String.valueOf(k), String.valueOf(map.get(k)));
                }
            }
        } else {
            headers.put(key, String.valueOf(value));
        }
    }

    public static <T> T get(IRequestApi api, ResponseClass<T> resClass) throws Exception {
        return useTcp ? getTcp(api, resClass) : getHttp(api, resClass);
    }

    private static <T> T getHttp(IRequestApi api, ResponseClass<T> resClass) {
        return ((GetRequest) IMEasyHttp.get(ApplicationLifecycle.getInstance())
                .api(api))
                .execute(resClass);
    }

    private static Type getResponseType(ResponseClass<?> resClass) {
        // Takes the first type argument of the first generic interface of resClass's class; a null
        // resClass, no interfaces or a raw interface all fall back to Object.class.
        if (resClass == null) {
            return Object.class;
        }
        Type[] genType = resClass.getClass().getGenericInterfaces();
        if (genType.length > 0) {
            Type type = genType[0];
            if (type instanceof ParameterizedType) {
                Type[] params = ((ParameterizedType) type).getActualTypeArguments();
                if (params.length > 0) {
                    return params[0];
                }
            }
        }
        return Object.class;
    }

    private static <T> T getTcp(IRequestApi api, ResponseClass<T> resClass) throws Exception {
        return getTcp(api, null, resClass);
    }

    public static boolean isUseTcp() {
        return useTcp;
    }

    public static <T> T post(IRequestApi api, ResponseClass<T> resClass) throws Exception {
        return useTcp ? postTcp(api, resClass) : postHttp(api, resClass);
    }

    private static <T> T postHttp(IRequestApi api, ResponseClass<T> resClass) {
        return ((PostRequest) IMEasyHttp.post(ApplicationLifecycle.getInstance())
                .api(api))
                .execute(resClass);
    }

    private static <T> T postTcp(IRequestApi api, ResponseClass<T> resClass) throws Exception {
        return postTcp(api, null, resClass);
    }

    public static void setUseTcp(boolean useTcp) {
        SDKHttpEngine.useTcp = useTcp;
    }

    private static RequestParams toRequestParams(IRequestApi api) {
        RequestParams request = RequestParams.obtain();
        // A null api yields the obtained params without a path or any fields.
        if (api == null) {
            return request;
        }
        request.setPath(api.getApi());

        BodyType bodyType = null;
        if (api instanceof IRequestType) {
            bodyType = ((IRequestType) api).getBodyType();
        }
        // Only an api declaring BodyType.JSON through IRequestType is sent as JSON; everything
        // else, including a null body type, goes as FORM.
        request.setParaType(BodyType.JSON == bodyType ? ParamType.JSON : ParamType.FORM);

        List<Field> allFields = EasyUtils.getAllFields(api.getClass());
        for (Field field : allFields) {
            // setAccessible lets private fields be read; fields EasyUtils reports as constant are
            // never sent.
            field.setAccessible(true);

            // 不自动添加常量字段
            if (EasyUtils.isConstantField(field)) {
                continue;
            }

            Object value;
            try {
                value = field.get(api);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                continue;
            }

            String name;
            // @HttpRename replaces the field name as the key; only unrenamed fields are checked
            // against the synthetic outer-instance name, e.g. this$0, and the Kotlin Companion
            // field.
            HttpRename rename = field.getAnnotation(HttpRename.class);
            if (rename != null) {
                name = rename.value();
            } else {
                name = field.getName();
                // 跳过内部类的外部引用和 Kotlin 伴生对象字段
                if (name.matches("this\\$\\d+")) {
                    continue;
                } else if ("Companion".equals(name)) {
                    continue;
                }
            }

            // 如果这个字段标记了 @HttpIgnore 注解则忽略这个字段的添加
            if (field.isAnnotationPresent(HttpIgnore.class)) {
                // An ignored field adds nothing and removes any entry already stored under its
                // name, from headers when it is also marked @HttpHeader, otherwise from params.
                if (field.isAnnotationPresent(HttpHeader.class)) {
                    request.getHeaders().remove(name);
                } else {
                    request.getParams().remove(name);
                }
                continue;
            }

            // Null values are skipped, so an unset field sends no key at all.
            if (value == null) {
                continue;
            }

            if (field.isAnnotationPresent(HttpHeader.class)) {
                addHttpHeaders(request.getHeaders(), name, value);
            }else {
                request.addParam(name, value);
            }
        }
        return request;
    }

    private static <T> T getTcp(IRequestApi api, ByteString byteParam, ResponseClass<T> resClass) throws Exception {
        RequestParams request = toRequestParams(api);
        request.setByteParam(byteParam);
        // Requires resClass to be an anonymous subclass such as new ResponseClass<Foo>(){} whose
        // generic superclass carries the type; a plain instance has no ParameterizedType
        // superclass and the cast throws ClassCastException.
        return TcpHttpClient.getSync(request, (TypeToken<T>) TypeToken.get(((ParameterizedType) resClass.getClass().getGenericSuperclass()).getActualTypeArguments()[0]), false);
    }

    public static <T> T postTcp(IRequestApi api, ByteString byteParam, ResponseClass<T> resClass) throws Exception {
        RequestParams request = toRequestParams(api);
        request.setByteParam(byteParam);
        // Uses the same type extraction as getTcp; byteParam is attached to the params and is null
        // when called through the two-argument overload.
        return TcpHttpClient.postSync(request, (TypeToken<T>) TypeToken.get(((ParameterizedType) resClass.getClass().getGenericSuperclass()).getActualTypeArguments()[0]), false);
    }

    public static <T> T get(LifecycleOwner owner, IRequestApi api, ResponseClass<T> resClass) throws Exception {
        // owner is used only on the HTTP path; with TCP enabled the call goes through getTcp and
        // no lifecycle is involved.
        return useTcp ? getTcp(api, resClass) : getHttp(owner, api, resClass);
    }

    private static <T> T getHttp(LifecycleOwner owner, IRequestApi api, ResponseClass<T> resClass) {
        return ((GetRequest) IMEasyHttp.get(owner)
                .api(api))
                .execute(resClass);
    }


    public static <T> T post(LifecycleOwner owner, IRequestApi api, ResponseClass<T> resClass) throws Exception {
        return useTcp ? postTcp(api, resClass) : postHttp(owner, api, resClass);
    }

    private static <T> T postHttp(LifecycleOwner owner, IRequestApi api, ResponseClass<T> resClass) {
        return ((PostRequest) IMEasyHttp.post(owner)
                .api(api))
                .execute(resClass);
    }
}
