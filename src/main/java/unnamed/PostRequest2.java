/*
 * Request builder whose HTTP method is POST; everything else, including the lifecycle binding,
 * comes from BaseRequest.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.HttpMethod;

/**
 *    desc   : Post 请求
 */
public final class PostRequest2 extends BaseRequest<PostRequest2> {

    public PostRequest2(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    @NonNull
    @Override
    public String getMethod() {
        return HttpMethod.POST.toString();
    }
}
