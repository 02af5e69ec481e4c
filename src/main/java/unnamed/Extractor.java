package unnamed;

import java.io.IOException;

/**
 * Takes its ExtractorOutput through init. sniff and read may throw IOException.
 */
public interface Extractor {
  void init(ExtractorOutput output);
  boolean sniff(ExtractorInput input) throws IOException;
  int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;
  void seek(long position, long timeUs);
  void release();
}
