package unnamed;

import com.hjq.http.config.IRequestType;

/**
 * Body type of an api class (getBodyType); always implemented together with hu1.
 */
public interface st1 extends IRequestType {
}
