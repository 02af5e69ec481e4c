/*
 * Media extractor contract over ExoPlayer's extractor types: init takes the output, sniff tests an
 * input, read consumes input with a PositionHolder, and seek and release manage position and
 * teardown.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import java.io.IOException;

public interface Extractor {
  void init(ExtractorOutput output);
  boolean sniff(ExtractorInput input) throws IOException;
  int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;
  void seek(long position, long timeUs);
  void release();
}
