package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <p>
 * This InputStream implementation provides stream read support with reading data from a java.nio.ByteBuffer.
 * </p>
 * <p>
 * No explicit method call is required after the caller finished reading data
 * </p>
 */

public class ByteBufferInputStream extends InputStream {

    /**
     * Reads advance this buffer's position, so whatever the buffer holds after the stream is read
     * has been consumed.
     */
    public final ByteBuffer buffer;

    public ByteBufferInputStream(ByteBuffer buf) {
        buffer = buf;
    }

    @Override
    public int available() {
        return buffer.remaining();
    }

    @Override
    public int read() {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // The mask returns bytes 0x80 to 0xFF as 128 to 255 rather than negative, so -1 only ever
        // means end of stream.
        return buffer.get() & 0xFF;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) {
        if (!buffer.hasRemaining()) {
            return -1;
        } else {
            // Clamped to the bytes left, so a short read is returned instead of get() throwing.
            length = Math.min(length, buffer.remaining());
            this.buffer.get(bytes, offset, length);
            return length;
        }
    }
}
