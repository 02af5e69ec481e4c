// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.request;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpMethod;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** GET: the parameters go into the query string. */
public final class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public GetRequest(LifecycleOwner lifecycleOwner, EasyConfig config) {
        super(lifecycleOwner, config);
    }

    @NonNull
    @Override
    public String getRequestMethod() {
        return HttpMethod.GET.toString();
    }

    @Override
    protected void addParams(Request.Builder builder, String url, Map<String, Object> params, BodyType bodyType) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            String text = value instanceof String || value instanceof Number || value instanceof Boolean
                    || value instanceof Character || value instanceof Enum
                    ? String.valueOf(value) : getGson().toJson(value);
            urlBuilder.addQueryParameter(entry.getKey(), text);
        }
        builder.url(urlBuilder.build()).get();
    }
}
