/*
 * Decoder input buffer in normal replacement mode that also carries a public sample time in
 * microseconds.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public final class SampleInputBuffer extends DecoderInputBuffer {

    public long timeUs;
    public SampleInputBuffer() {
        super(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL);
    }

}
