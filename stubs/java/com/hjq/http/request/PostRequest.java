// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.request;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.body.JsonBody;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpMethod;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST: the parameters go into a JSON body or a form body per the body type, unless a body was
 * given with body(RequestBody), which is sent as it is.
 */
public final class PostRequest extends HttpRequest<PostRequest> {

    private RequestBody mBody;

    public PostRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public PostRequest(LifecycleOwner lifecycleOwner, EasyConfig config) {
        super(lifecycleOwner, config);
    }

    public PostRequest body(RequestBody body) {
        mBody = body;
        return this;
    }

    @NonNull
    @Override
    public String getRequestMethod() {
        return HttpMethod.POST.toString();
    }

    @Override
    protected void addParams(Request.Builder builder, String url, Map<String, Object> params, BodyType bodyType) {
        builder.url(url);
        if (mBody != null) {
            builder.post(mBody);
            return;
        }
        if (bodyType == BodyType.JSON) {
            builder.post(new JsonBody(getGson().toJson(params)));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            String text = value instanceof String || value instanceof Number || value instanceof Boolean
                    || value instanceof Character || value instanceof Enum
                    ? String.valueOf(value) : getGson().toJson(value);
            form.add(entry.getKey(), text);
        }
        builder.post(form.build());
    }
}
