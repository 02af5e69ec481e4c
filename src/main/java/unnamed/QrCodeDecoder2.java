package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Map;

/**
 * Decodes a QR Code from its module matrix.
 */
public final class QrCodeDecoder2 {

  public final ReedSolomonCorrector reedSolomon;

  public QrCodeDecoder2() {
    reedSolomon = new ReedSolomonCorrector(GaloisField.QR_CODE_FIELD);
  }

  /**
   * Decodes a QR Code module matrix, retrying once with a mirrored reading.
   * Checked {@link FormatException} and {@link ChecksumException} are thrown undeclared.
   *
   * @param image QR Code modules
   * @return text and bytes encoded within the QR Code
   */
  public DecodedResult decode(ModuleMatrix image,
                                       Map<DecodeHintType,?> hints) {
    // Any Throwable is rethrown unchanged through sneakyThrow, so checked exceptions escape
    // without a throws clause.
    try {
      MatrixParser parser = new MatrixParser(image);
      FormatException fe = null;
      ChecksumException ce = null;
      try {
        return decodeBitstream(parser, hints);
      } catch (Exception e1) {
        // Only format and checksum failures lead to the mirrored retry. Anything else propagates
        // at once.
        if (e1 instanceof FormatException) {
          fe = (FormatException) e1;
        } else if (e1 instanceof ChecksumException) {
          ce = (ChecksumException) e1;
        } else {
          throw e1;
        }
      }

      try {
        // Revert the bit matrix
        parser.remask();
        // Mirroring is set before the version and format info are read again, and mirror() is
        // called only after both reads.
        parser.setMirror(true);

        // Will be attempt a second decoding which will correct the parsing error.
        parser.readVersion();
        parser.readFormatInfo();
        parser.mirror();

        DecodedResult result = decodeBitstream(parser, hints);
        // Tags the result so callers can tell it was read from the mirrored matrix.
        result.setOther(new MirrorMetadata(true));
        return result;
      } catch (Exception e) {
        if (!(e instanceof FormatException) && !(e instanceof ChecksumException)) {
          throw e;
        }
        // Throw the exception from the original reading
        if (fe != null) {
          throw fe;
        }
        // ce is non-null here, because the first attempt set either fe or ce before reaching the
        // retry.
        throw ce;

      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public final DecodedResult decodeBitstream(MatrixParser parser,
                                             Map<DecodeHintType,?> hints) {

    QrVersion version = parser.readVersion();
    ErrorCorrectionLevel ecLevel = parser.readFormatInfo().getErrorCorrectionLevel();

    // Read codewords
    byte[] codewords = parser.readCodewords();
    // Separate into data blocks
    CodewordBlock[] dataBlocks = CodewordBlock.getDataBlocks(codewords, version, ecLevel);

    // Count total number of data bytes
    int totalBytes = 0;
    // Sums only the data codewords, so resultBytes is sized exactly for the concatenated data.
    for (CodewordBlock dataBlock : dataBlocks) {
      totalBytes += dataBlock.getNumDataCodewords();
    }
    byte[] resultBytes = new byte[totalBytes];
    int resultOffset = 0;

    // Error-correct and copy data blocks together into a stream of bytes
    for (CodewordBlock dataBlock : dataBlocks) {
      byte[] codewordBytes = dataBlock.getCodewords();
      int numDataCodewords = dataBlock.getNumDataCodewords();
      // Corrects each block in place before its data codewords are copied out.
      correctErrors(codewordBytes, numDataCodewords);
      for (int i = 0; i < numDataCodewords; i++) {
        resultBytes[resultOffset++] = codewordBytes[i];
      }
    }

    // Decode the contents of that stream of bytes
    return BitstreamParser.decode(resultBytes, version, ecLevel, hints);
  }

  /**
   * Given data and error-correction codewords received, possibly corrupted by errors, attempts to
   * correct the errors in-place. A failed correction throws {@link ChecksumException} undeclared.
   *
   * @param codewordBytes data and error correction codewords
   * @param numDataCodewords number of codewords that are data bytes
   */
  public final void correctErrors(byte[] codewordBytes, int numDataCodewords) {
    int numCodewords = codewordBytes.length;
    // First read into an array of ints
    int[] codewordsInts = new int[numCodewords];
    for (int i = 0; i < numCodewords; i++) {
      // Masks the signed byte into 0..255. For example, byte -1 becomes 255.
      codewordsInts[i] = codewordBytes[i] & 0xFF;
    }
    try {
      // The second argument is the count of error-correction codewords. For example, 26 codewords
      // with 19 data gives 7.
      reedSolomon.decode(codewordsInts, codewordBytes.length - numDataCodewords);
    } catch (ReedSolomonException ignored) {
      // A failed Reed-Solomon decode surfaces as a ChecksumException thrown undeclared.
      throw sneakyThrow(ChecksumException.getChecksumInstance());
    }
    // Copy back into array of bytes -- only need to worry about the bytes that were data
    // We don't care about errors in the error-correction codewords
    for (int i = 0; i < numDataCodewords; i++) {
      codewordBytes[i] = (byte) codewordsInts[i];
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Never returns. The RuntimeException return type only lets callers write "throw
    // sneakyThrow(...)".
    throw (T) thrown;
  }

}
