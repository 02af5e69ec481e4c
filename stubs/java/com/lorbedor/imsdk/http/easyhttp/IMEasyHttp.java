// Stand-in for the EasyHttp framework as the IM SDK names it (not served): a second,
// separately configured instance over the com.hjq.http stand-in.
package com.lorbedor.imsdk.http.easyhttp;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

/** Requests of the IM SDK, run on IMEasyConfig instead of the app's EasyConfig. */
public final class IMEasyHttp {

    private IMEasyHttp() {}

    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner, IMEasyConfig.getInstance());
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner, IMEasyConfig.getInstance());
    }
}
