/*
 * Seek map built on matching tables of sample times and byte positions. It maps a time to the last
 * indexed sample at or before it, and also to the next sample when the time falls between two
 * samples. The tables are fixed at construction, and an empty table makes the map unseekable.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class TimeIndexSeekMap implements SeekMap {

  public final long[] positions;
  public final long[] timesUs;
  public final long durationUs;
  public final boolean seekable;

  /**
   * @param positions Sample positions.
   * @param timesUs Sample times, in microseconds.
   * @param durationUs Duration of the data source.
   */
  public TimeIndexSeekMap(long[] positions, long[] timesUs, long durationUs) {
    Assertions.checkArgument(positions.length == timesUs.length);
    final int sampleCount = timesUs.length;
    seekable = sampleCount > 0;
    // When the first sample starts after zero, a leading entry is added; index 0 keeps its default
    // of 0, so time 0 maps to position 0, e.g. times {500, 1000} with positions {100, 200} become
    // {0, 500, 1000} and {0, 100, 200}.
    if (seekable && timesUs[0] > 0) {
      // Add an entry for time zero.
      int newSampleCount = sampleCount + 1;
      this.positions = new long[newSampleCount];
      this.timesUs = new long[newSampleCount];

      System.arraycopy(positions, 0, this.positions, 1, sampleCount);
      System.arraycopy(timesUs, 0, this.timesUs, 1, sampleCount);
    } else {
      // Otherwise the caller's arrays are kept as given, not copied, so later changes to them show
      // through.
      this.positions = positions;
      this.timesUs = timesUs;
    }

    this.durationUs = durationUs;
  }

  @Override
  public boolean isSeekable() {
    return seekable;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    if (!seekable) {
      return new SeekPoints(SeekPoint.START);
    }
    // Floor search returns the last index whose time is at or before timeUs, clamped to 0; e.g.
    // 700 on {0, 500, 1000} gives index 1.
    int targetSampleIndex =
        Util.binarySearchFloor(timesUs, timeUs, true, true);
    SeekPoint seekPoint = new SeekPoint(timesUs[targetSampleIndex], positions[targetSampleIndex]);
    // An exact hit or the last sample yields one point; otherwise the following sample, here 1000,
    // is offered as well.
    if (seekPoint.timeUs == timeUs || targetSampleIndex == timesUs.length - 1) {
      return new SeekPoints(seekPoint);
    } else {
      SeekPoint secondSeekPoint =
          new SeekPoint(timesUs[targetSampleIndex + 1], positions[targetSampleIndex + 1]);
      return new SeekPoints(seekPoint, secondSeekPoint);
    }
  }

}
