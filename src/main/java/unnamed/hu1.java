package unnamed;

import com.hjq.http.config.IRequestApi;

/**
 * Request path of an api class (getApi); always implemented together with st1.
 */
public interface hu1 extends IRequestApi {
}
