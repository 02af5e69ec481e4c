/*
 * Writes the bytes left in a ByteBuffer to an OutputStream and always restores the buffer's
 * position afterwards. A buffer backed by an array is written straight from that array. Otherwise
 * writeViaChannel reads the channel stored in a FileOutputStream's "channel" field through
 * UnsafeAccess, at an offset worked out once when the class loads. If that fails, the bytes are
 * copied in chunks through a scratch array that each thread keeps behind a SoftReference. The
 * cached array and the field offset are static state shared by every call.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class ByteBufferStreams {
  /**
   * Cache per thread; because the array sits behind a SoftReference the collector may clear it,
   * and then getCachedBuffer returns null and a new array is made.
   */
  public static final ThreadLocal<SoftReference<byte[]>> bufferCache =
      new ThreadLocal<SoftReference<byte[]>>();

  public static final Class<?> fileOutputStreamClass = loadClass("java.io.FileOutputStream");
  /**
   * This field is declared after fileOutputStreamClass so that it is initialized after it. It is
   * -1 when the class or field is not found or UnsafeAccess is not available, and that value turns
   * off the channel path.
   */
  public static final long channelFieldOffset = fieldOffset(fileOutputStreamClass);

  public static void writeBuffer(ByteBuffer buffer, OutputStream out) throws IOException {
    // Saved so that the finally block can put it back even when a write throws, since the chunk
    // loop and channel.write both move the position.
    final int pos = buffer.position();
    try {
      if (buffer.hasArray()) {
        // The array offset is added because the position of a sliced buffer counts from the
        // slice's start, not from the start of the backing array.
        out.write(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining());
      } else if (!writeViaChannel(buffer, out)) {
        // The scratch array can be smaller than remaining(): a cached array of 2000 bytes is kept
        // for a need of 3000, so the loop copies in chunks.
        byte[] buf = obtainBuffer(buffer.remaining());
        while (buffer.hasRemaining()) {
          int len = Math.min(buffer.remaining(), buf.length);
          buffer.get(buf, 0, len);
          out.write(buf, 0, len);
        }
      }
    } finally {
      ((Buffer) buffer).position(pos);
    }
  }

  public static boolean writeViaChannel(ByteBuffer buffer, OutputStream out) throws IOException {
    // This path applies only when the offset was resolved and out is a FileOutputStream or one of
    // its subclasses.
    if (channelFieldOffset >= 0 && fileOutputStreamClass.isInstance(out)) {
      WritableByteChannel channel = null;
      try {
        // If the field holds something other than a WritableByteChannel, the cast fails and the
        // copy path is used instead.
        channel = (WritableByteChannel) UnsafeAccess.getObject(out, channelFieldOffset);
      } catch (ClassCastException e) {
        return false;
      }
      // A null channel also falls back to copying; the write made here moves the position, which
      // writeBuffer then restores.
      if (channel != null) {
        channel.write(buffer);
        return true;
      }
    }
    return false;
  }

  public static boolean shouldShrink(int needed, int current) {
    // The array is replaced only when it is below half of what is needed: for a need of 3000, an
    // array of 2000 is kept (not below 1500) and an array of 1000 is replaced.
    return current < needed && current < needed * 0.5f;
  }

  public static byte[] obtainBuffer(int amount) {
    // The requested size never goes below 1024 bytes, so even small writes get an array worth
    // caching.
    amount = Math.max(amount, 0x400);
    byte[] buf = getCachedBuffer();
    if (buf == null || shouldShrink(amount, buf.length)) {
      buf = new byte[amount];
      // Arrays above 16384 bytes are used once and not cached, so the array cached before stays in
      // place.
      if (amount <= 0x4000) {
        setCachedBuffer(buf);
      }
    }
    return buf;
  }

  public static byte[] getCachedBuffer() {
    SoftReference<byte[]> ref = bufferCache.get();
    return ref == null ? null : ref.get();
  }

  public static void setCachedBuffer(byte[] b) {
    bufferCache.set(new SoftReference<byte[]>(b));
  }

  /**
   * Returns null when the class is absent, and fieldOffset then returns -1.
   */
  public static Class<?> loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  /**
   * Any Throwable, such as a missing field, gives -1 and so keeps the copy path.
   */
  public static long fieldOffset(Class<?> clz) {
    try {
      if (clz != null && UnsafeAccess.isAvailable()) {
        return UnsafeAccess.objectFieldOffset(clz.getDeclaredField("channel"));
      }
    } catch (Throwable t) {
    }
    return -1;
  }
}
