/*
 * Adapts an HttpURLConnection to HttpResponse: success means a 2xx status, and the body stream and
 * content type come straight from the connection. For failed responses, getErrorMessage builds a
 * text from the URL, the status code and the error body read by readErrorStream. close disconnects
 * the connection.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/** An {@link HttpResponse} for handling responses from {@link HttpURLConnection}. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HttpUrlResponse implements HttpResponse {
    @NonNull
    public final HttpURLConnection connection;

    public HttpUrlResponse(@NonNull HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public void close() {
        connection.disconnect();
    }

    @Override
    public boolean isSuccessful() {
        try {
            // Integer division keeps only the hundreds digit, so 204 gives 2 and passes while 304
            // gives 3 and fails; an I/O error counts as unsuccessful.
            return connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            return false;
        }
    }

    @Nullable
    @Override
    public String getContentType() {
        return connection.getContentType();
    }

    @NonNull
    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Nullable
    @Override
    public String getErrorMessage() {
        try {
            if (isSuccessful()) {
                return null;
            }
            return "Unable to fetch " + connection.getURL() + ". Failed with " + connection.getResponseCode() + '\n'
                    + readErrorStream(connection);
        } catch (IOException e) {
            // The I/O error is logged, and its message is returned in place of the built text.
            Logger2.error("get error failed ", e);
            return e.getMessage();
        }
    }

    /**
     * Returns "" when the connection has no error body; otherwise each line gets a trailing
     * newline, and errors while closing the reader are ignored.
     */
    public final String readErrorStream(HttpURLConnection connection) throws IOException {
        InputStream errorStream = connection.getErrorStream();
        if (errorStream == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
        StringBuilder response = new StringBuilder();
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                response.append(line).append('\n');
            }
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                //quiet
            }
        }
        return response.toString();
    }
}
