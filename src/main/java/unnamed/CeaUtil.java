/*
 * Extracts closed-caption byte triplets from SEI NAL unit payloads and writes them as samples to
 * each track output. consumeSeiMessages walks the payloads by their type and size fields, both
 * read with readSeiValue, checks the registered user-data header fields, and hands matching
 * payloads to consumeCaptionData, which copies the same caption bytes to every output.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class CeaUtil {

    public static void consumeSeiMessages(long pesTimeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        while (true) {
            // At least two bytes are needed to read a type and a size field.
            if (seiBuffer.bytesLeft() <= 1) {
                return;
            }
            // readSeiValue returns -1 on truncation, but only the size is tested for that value.
            int payloadType = readSeiValue(seiBuffer);
            int payloadSize = readSeiValue(seiBuffer);
            int nextPayloadPosition = seiBuffer.getPosition() + payloadSize;
            // A truncated or oversized payload ends the walk, because the position jumps to the
            // buffer limit.
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {

                Log.w("CeaUtil","Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.limit();
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int providerUserIdentifier = 0;
                if (providerCode == 49) {
                    providerUserIdentifier = seiBuffer.readInt();
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == 47) {
                    seiBuffer.skipBytes(1);
                }
                boolean messageIsSupportedCeaCaption =
                        countryCode == 181
                                && (providerCode == 49 || providerCode == 47)
                                && userDataTypeCode == 3;
                if (providerCode == 49) {
                    messageIsSupportedCeaCaption &= providerUserIdentifier == 1195456820;
                }
                if (messageIsSupportedCeaCaption) {
                    consumeCaptionData(pesTimeUs, seiBuffer, outputs);
                }
            }
            // Repositioning after each payload makes the next read independent of how many bytes
            // consumeCaptionData consumed.
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    public static void consumeCaptionData(long pesTimeUs, ParsableByteArray data, TrackOutput[] outputs) {
        int ccDataHeader = data.readUnsignedByte();
        boolean processCcData = (ccDataHeader & 0x40) != 0;
        if (!processCcData) {
            return;
        }
        data.skipBytes(1);
        // The low five bits give the triplet count, three bytes each. For example, header 0x54 has
        // bit 0x40 set and 0x14, which is 20 triplets, so the sample is 60 bytes.
        int sampleLength = (ccDataHeader & 0x1F) * 3;
        int currentPosition = data.getPosition();
        for (TrackOutput output : outputs) {
            // Rewinding before each output lets every output read the same caption bytes.
            data.setPosition(currentPosition);
            output.sampleData(data, sampleLength);
            if (pesTimeUs != -9223372036854775807L) {
                output.sampleMetadata(pesTimeUs, 1, sampleLength, 0, null);
            }
        }
    }

    public static int readSeiValue(ParsableByteArray buffer) {
        int value = 0;
        int b;
        // Each 255 byte is added and reading continues. For example, bytes FF FF 05 give 255 + 255
        // + 5 = 515.
        do {
            if (buffer.bytesLeft() == 0) {
                return -1;
            }
            b = buffer.readUnsignedByte();
            value += b;
        } while (b == 255);
        return value;
    }
}
