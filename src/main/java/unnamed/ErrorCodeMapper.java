/*
 * Resolves a user-facing error text for a server error code. The app's string resources are tried
 * first, then the server's message, then a generic string. All public methods are aliases of
 * getMessage.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.lorbedor.base.R;

/**
 * Turns a server error code into the text shown to the user: a string resource named
 * "error_code_&lt;code&gt;" when the app has one, otherwise the server's own message, otherwise a
 * generic text carrying the code.
 */
public final class ErrorCodeMapper {

    private static final ErrorCodeMapper INSTANCE = new ErrorCodeMapper();

    private ErrorCodeMapper() {}

    public static ErrorCodeMapper getInstance() {
        return INSTANCE;
    }

    public String getMessage(int code, String serverMessage) {
        // The application context may be null, in which case the resource lookup is skipped.
        Context context = Utils.getApp();
        if (context != null) {
            // The lookup is by resource name, for example code 404 looks for a string named
            // error_code_404. An id of 0 means the app has no such string.
            int id = context.getResources().getIdentifier("error_code_" + code, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        if (!TextUtils.isEmpty(serverMessage)) {
            return serverMessage;
        }
        // With no context, the bare code is returned as text, for example "404".
        return context == null ? String.valueOf(code) : context.getString(R.string.http_error_code, code);
    }

    /**
     * getErrorMessage, resolveErrorMsg and map all give the same answer as getMessage.
     */
    public String getErrorMessage(int code, String serverMessage) {
        return getMessage(code, serverMessage);
    }

    public String resolveErrorMsg(int code, String serverMessage) {
        return getMessage(code, serverMessage);
    }

    public String map(int code, String serverMessage) {
        return getMessage(code, serverMessage);
    }

    /** For a code that comes without a server message. */
    public String getErrorMsg(int code) {
        // A null server message goes straight from the resource lookup to the generic text.
        return getMessage(code, null);
    }
}
