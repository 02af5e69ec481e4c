package unnamed;

import com.hjq.http.config.IRequestHandler;

/**
 * Parses responses and maps failures for the app's requests.
 */
public interface RequestProcessor extends IRequestHandler {
}
