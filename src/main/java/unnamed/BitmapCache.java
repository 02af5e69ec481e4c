/*
 * Declares a bitmap store keyed by width, height and config, with put, lookup, removal of the last
 * entry and sizing.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * 位图缓存接口
 */
public interface BitmapCache {

    String getKey(Bitmap bitmap);

    String getKeyForSize(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    @Nullable
    Bitmap get(int width, int height, Bitmap.Config config);

    @Nullable
    Bitmap removeLast();

    int getSizeOf(Bitmap bitmap);
}
