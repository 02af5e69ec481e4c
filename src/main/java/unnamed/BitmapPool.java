package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * An interface for a pool that allows the reuse of {@link Bitmap} objects.
 */
public interface BitmapPool {
  /**
   * Returns the maximum size of the pool in bytes.
   */
  long getMaxSize();

  /**
   * Adds the given Bitmap to the pool.
   */
  void put(Bitmap bitmap);

  /**
   * Returns a non-null Bitmap of the given width, height and config whose contents may be "dirty".
   */
  @NonNull
  Bitmap getDirty(int width, int height, Bitmap.Config config);

  /**
   * Returns a non-null Bitmap of the given width, height and config.
   */
  @NonNull
  Bitmap get(int width, int height, Bitmap.Config config);

  /**
   * Clears the pool.
   */
  void clearMemory();

  /**
   * Clears some memory.
   *
   * @param size The minimum number of bytes to try and remove from the pool.
   */
  void trimMemory(int size);
}
