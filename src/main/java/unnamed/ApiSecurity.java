/*
 * Signs request paths and opens sealed "data" fields in JSON responses through one shared instance
 * that keeps no state. decodeResponse never throws: anything it cannot parse or open comes back as
 * the original body.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.doo.lat.LatM;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing and response opening for both transports. sign: hex HMAC-SHA256 of
 * "path:timestamp" under the app's signing key, sent as the "signature" header beside
 * "timestamp". decodeResponse: a body whose "data" is a sealed string (LatM) gets it opened in
 * place, as an object, array or text; any other body passes unchanged.
 */
public final class ApiSecurity {

    /** The app's request-signing key; the server checks signatures with the same one. */
    public static final String SIGN_KEY = "lat-sign-v1";

    private static final ApiSecurity INSTANCE = new ApiSecurity();

    private ApiSecurity() {
    }

    public static ApiSecurity getInstance() {
        return INSTANCE;
    }

    /**
     * A new Mac is made on every call, because Mac instances are not thread-safe; concurrent
     * signing therefore shares nothing.
     */
    public String sign(String path, long timestamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal((PathUtils.normalizePath(path) + ":" + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so the 32-byte digest gives a 64-character
                // signature.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing algorithm or a key failure reaches the request being built as an unchecked
            // exception.
            throw new IllegalStateException("signing failed", e);
        }
    }

    public String decodeResponse(String path, String body) {
        // Only bodies that start with "{" after trimming are parsed; empty, array or text bodies
        // return unchanged.
        if (TextUtils.isEmpty(body) || !body.trim().startsWith("{")) {
            return body;
        }
        try {
            JSONObject json = new JSONObject(body);
            Object data = json.opt("data");
            // A missing, non-string or empty data field means nothing is sealed.
            if (!(data instanceof String) || TextUtils.isEmpty((String) data)) {
                return body;
            }
            String opened = LatM.getInstance().dis(Utils.getApp(), (String) data);
            if (TextUtils.isEmpty(opened)) {
                // Plain text data (a key, a token): not sealed.
                return body;
            }
            // The opened text goes back as a nested object or array when it starts like one, so
            // callers parse an ordinary response. Invalid nested JSON throws into the catch, which
            // returns the sealed body.
            if (opened.startsWith("{")) {
                json.put("data", new JSONObject(opened));
            } else if (opened.startsWith("[")) {
                json.put("data", new JSONArray(opened));
            } else {
                json.put("data", opened);
            }
            return json.toString();
        } catch (Exception e) {
            LogHelper.error("ApiSecurity: cannot open the response of " + path + ": " + e.getMessage());
            return body;
        }
    }
}
