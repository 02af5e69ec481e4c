/*
 * Combines an app-version signature with the night-mode bits of the current configuration into one
 * Glide cache key, so entries stored under one night setting do not match the other. create reads
 * both values from a Context. updateDiskCacheKey feeds the delegate first and then uiMode as four
 * big-endian bytes, and equals and hashCode cover both fields.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.util.Util;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeKey implements Key {
    public final int uiMode;
    public final Key delegate;

    public UiModeKey(int uiMode, @NonNull Key delegate) {
        this.uiMode = uiMode;
        this.delegate = delegate;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        Key delegate = ApplicationVersionSignature.obtain(context);
        // The mask keeps only the night bits, so other uiMode parts such as the device type leave
        // the key unchanged.
        int uiMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        return new UiModeKey(uiMode, delegate);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        delegate.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeKey) {
            UiModeKey that = (UiModeKey) o;
            return this.uiMode == that.uiMode && this.delegate.equals(that.delegate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(delegate, uiMode);
    }
}
