package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

/**
 * 二维码解码
 */
public final class QrCodeDecoder {

  public final ReedSolomonDecoder reedSolomonDecoder;

  public QrCodeDecoder() {
    // 纠错解码器
    reedSolomonDecoder = new ReedSolomonDecoder(FieldConstants.FIELD);
  }

  /**
   * Given data and error-correction codewords received, possibly corrupted by errors, attempts to correct the errors in-place.
   *  @param message data and error correction codewords
   * @param numDataCodewords number of codewords that are data bytes
   */
  public final void correctErrors(byte[] message, int numDataCodewords)
      throws ChecksumException {
    int numCodewords = message.length;
    // First read into an array of ints
    int[] codewordsInts = new int[numCodewords];
    for (int i = 0; i < numCodewords; i++) {
      // Java bytes are signed, so mask to 0..255. For example, (byte) 0xC8 is -56 and becomes 200.
      codewordsInts[i] = message[i] & 0xFF;
    }
    // Everything after the data codewords is error correction. The decoder fixes codewordsInts in
    // place.
    int numECCodewords = message.length - numDataCodewords;

    try {// 开始纠错
      reedSolomonDecoder.decode(codewordsInts, numECCodewords);
    } catch (ReedSolomonException ignored) {
      // Any Reed-Solomon failure is reported as a checksum failure.
      throw ChecksumException.getChecksumInstance();
    }
    // 复制纠错后的数据码字
    for (int i = 0; i < numDataCodewords; i++) {
      // Only data codewords are copied back; the error-correction bytes in message keep their
      // uncorrected values.
      message[i] = (byte) codewordsInts[i];
    }
  }

  /**
   * 解码
   */
  public DecodedResult decode(BitMatrix bits) throws ChecksumException, FormatException {
    // 读取码本
    FormatInfoReader formatInfoReader = new FormatInfoReader(bits);
    Version version = formatInfoReader.readVersion();

    // 读取数据块
    byte[] codewords = formatInfoReader.readCodewords();
    DataBlock[] dataBlocks = DataBlock.getDataBlocks(codewords, version);

    // 计算总的字节数
    int totalBytes = 0;
    for (DataBlock dataBlock : dataBlocks) {
      totalBytes += dataBlock.getNumDataCodewords();
    }
    byte[] resultBytes = new byte[totalBytes];
    int dataBlocksCount = dataBlocks.length;
    int resultOffset = 0;

    // 纠错并恢复数据
    for (int j = 0; j < dataBlocksCount; j++) {
      DataBlock dataBlock = dataBlocks[j];
      byte[] codewordBytes = dataBlock.getCodewords();
      int numDataCodewords = dataBlock.getNumDataCodewords();
      // 纠错
      correctErrors(codewordBytes, numDataCodewords);
      // 复制数据（按数据块顺序排列）
      for (int i = 0; i < numDataCodewords; i++) {
        // Blocks are already de-interleaved, so block j's data follows the data of block j - 1.
        resultBytes[resultOffset++] = codewordBytes[i];
      }
    }

    return DataDecoder.decode(resultBytes);
  }

}
