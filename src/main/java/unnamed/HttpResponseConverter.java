package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.http.exception.DataException;
import com.hjq.http.exception.NullBodyException;
import com.hjq.http.exception.ResponseException;
import com.lorbedor.base.http.exception.ResultException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Converts raw responses and failures for a request and handles its cache. requestFail and
 * requestSucceed must return non-null, readCache may return null, and writeCache reports through
 * its boolean whether it wrote.
 */
public interface HttpResponseConverter {

    /**
     * 获取指定接口的数据类型
     *
     * @param api                   请求接口对象
     * @return                      请求结果类型
     */
    Type getType(Object api);

    /**
     * 请求失败结果预处理
     *
     * @param request               请求对象
     * @param e                     原始异常对象
     */
    @NonNull
    Exception requestFail(@NonNull ApiRequest<?> request, @NonNull Exception e);

    /**
     * 请求成功结果预处理
     *
     * @param request               请求对象
     * @param response              响应对象
     * @param type                  返回参数的类性
     */
    @NonNull
    Object requestSucceed(@NonNull ApiRequest<?> request, @NonNull Response response, @NonNull Type type) throws DataException, NullBodyException, ResponseException, ResultException, IOException;

    /**
     * 读取缓存
     *
     * @param request               请求对象
     * @param type                  返回参数的类性
     * @param cacheTime             缓存时间
     */
    @Nullable
    Object readCache(@NonNull ApiRequest<?> request, @NonNull Type type, long cacheTime);

    /**
     * 写入缓存
     *
     * @param request               请求对象
     * @param response              响应对象
     * @param result                请求结果
     */
    boolean writeCache(@NonNull ApiRequest<?> request, @NonNull Response response, @NonNull Object result);
}
