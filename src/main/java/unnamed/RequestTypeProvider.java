package unnamed;

import com.hjq.http.config.IRequestType;

/**
 * Lets an api class choose how its parameters are sent (getBodyType: JSON or FORM).
 */
public interface RequestTypeProvider extends IRequestType {
}
