package unnamed;

import com.hjq.http.config.IRequestApi;

/**
 * Request path of an api class (getApi), appended to the server host; the fields are the parameters.
 */
public interface IApi extends IRequestApi {
}
