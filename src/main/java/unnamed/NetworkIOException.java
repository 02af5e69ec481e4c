/*
 * An IOException that carries only a message, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * 网络异常
 *
 */
public final class NetworkIOException extends IOException {

    public NetworkIOException(@Nullable String message) {
        super(message);
    }
}
