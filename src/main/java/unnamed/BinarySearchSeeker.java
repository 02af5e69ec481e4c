package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekMap.SeekPoints;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import androidx.annotation.Nullable;

import java.io.IOException;

/** Base class for seekers that determine seek positions using binary search. */
public abstract class BinarySearchSeeker {

  /** Maximum number of bytes that are skipped instead of seeking. */
  protected static final long INITIALIZATION_BYTE_SPAN = 0x40000; // 256kb

  /**
   * Largest gap in bytes between the lower and upper bound positions at which the search stops and
   * the input is sent to the lower bound.
   */
  public final int searchThreshold;

  public final SeekReader seekReader;
  public final TimestampSeekMap seekMap;

  /**
   * Null when no seek is running. doSeek needs it set by setSeekTargetUs first, and finishSeek
   * clears it.
   */
  @Nullable public SeekOperationState pendingSeekPoint;

  /**
   * The range arguments reach the seek map in this order. There, inputLength is the lower bound
   * timestamp, inputPosition the upper bound timestamp, inputEndPosition the lower bound position,
   * minimumSearchRange the upper bound position, and minimumSearchRangePositionUs the number of
   * bytes each estimate is moved back.
   */
  public BinarySearchSeeker(
      TimeConverter timeConverter,
      SeekReader seekReader,
      long streamDurationUs,
      long inputLength,
      long inputPosition,
      long inputEndPosition,
      long minimumSearchRange,
      long minimumSearchRangePositionUs,
      int searchThreshold) {
    this.seekReader = seekReader;
    this.searchThreshold = searchThreshold;
    seekMap =
        new TimestampSeekMap(
            timeConverter,
            streamDurationUs,
            inputLength,
            inputPosition,
            inputEndPosition,
            minimumSearchRange,
            minimumSearchRangePositionUs);
  }

  /**
   * Creates the state of a seek operation.
   *
   * @param timeUs The seek time in microseconds.
   */
  public SeekOperationState createSeekPoint(long timeUs) {
    // The second argument is the target in the converted domain. The map values are reordered so
    // each state field takes the role interpolate gives it.
    return new SeekOperationState(
        timeUs,
        seekMap.convertTimestamp(timeUs),
        seekMap.inputLength,
        seekMap.inputPosition,
        seekMap.inputEndPosition,
        seekMap.minimumSearchRange,
        seekMap.minimumSearchRangePositionUs);
  }

  /** Returns the seek map. */
  public final SeekMap getSeekMap() {
    return seekMap;
  }

  /**
   * Performs one step of the seek operation.
   *
   * @param input The {@link ExtractorInput} to read from.
   * @param seekPositionHolder Updated to hold the position of the required seek if 1 is returned.
   * @return 0 if the input is already at the resulting position, 1 if a seek is required.
   * @throws IOException If an error occurred reading from the input.
   */
  public int doSeek(ExtractorInput input, PositionHolder seekPositionHolder) throws IOException {
    // Each pass narrows the bounds by one probe. The loop is left only through a return, either
    // when a seek is needed or when the search has finished.
    while (true) {
      SeekOperationState seekState = Assertions.checkNotNull(pendingSeekPoint);
      long floorPosition = seekState.getFloorPosition();
      long floorTimeUs = seekState.getFloorTimeUs();
      long secondaryFloorTimeUs = seekState.getEstimatedPosition();
      // Compares the upper bound position with the lower one. A range of searchThreshold bytes or
      // less ends the search at the lower bound instead of probing again.
      if (floorTimeUs - floorPosition <= searchThreshold) {
        finishSeek(false, floorPosition);
        return handlePosition(input, floorPosition, seekPositionHolder);
      }
      // If the estimate lies behind the input or more than INITIALIZATION_BYTE_SPAN ahead, the
      // caller must seek there. The state stays pending, so on the next call the input is at the
      // estimate and zero bytes are skipped.
      if (!skipInput(input, secondaryFloorTimeUs)) {
        return handlePosition(input, secondaryFloorTimeUs, seekPositionHolder);
      }

      // Peek the next sample using the SeekReader.
      input.resetPeekPosition();
      TimestampSearchResult result =
          seekReader.searchAt(input, seekState.getEndPosition());
      switch (result.type) {
        case TimestampSearchResult.TYPE_POSITION_OVERESTIMATED:
          // A probe after the target becomes the new upper bound, and the estimate is recomputed
          // inside the narrowed range.
          seekState.applyEnd(result.timestampUs, result.position);
          break;
        case TimestampSearchResult.TYPE_POSITION_UNDERESTIMATED:
          // A probe before the target becomes the new lower bound.
          seekState.applyStart(result.timestampUs, result.position);
          break;
        case TimestampSearchResult.TYPE_NOT_FOUND:
          // With no timestamp in the input, the search ends at the current estimate and reports
          // the target frame as not found.
          finishSeek(false, secondaryFloorTimeUs);
          return handlePosition(input, secondaryFloorTimeUs, seekPositionHolder);

        case TimestampSearchResult.TYPE_TARGET_TIMESTAMP_FOUND:
          // The boolean result is ignored. If the found position was out of skip range,
          // handlePosition below asks for a seek to it.
          skipInput(input, result.position);
          finishSeek(true, result.position);
          return handlePosition(input, result.position, seekPositionHolder);
        default:
          throw new IllegalStateException("Invalid case");
      }
    }
  }

  /** Whether seeking is in progress. */
  public final boolean isSeeking() {
    return pendingSeekPoint != null;
  }

  /** Ends the seek operation and releases the seek reader. */
  public final void finishSeek(boolean foundTargetFrame, long resultPosition) {
    // The state is cleared before onSeekFinished runs, so isSeeking is false inside that callback.
    // The reader is released on every finishing path.
    pendingSeekPoint = null;
    seekReader.release();
    onSeekFinished(foundTargetFrame, resultPosition);
  }

  /**
   * Called with the seek operation finished.
   *
   * @param foundTargetFrame Whether the seek operation has found the target frame.
   * @param resultPosition The current position when the seek operation finishes.
   */
  public void onSeekFinished(boolean foundTargetFrame, long resultPosition) {
    // Do nothing.
  }

  /**
   * Returns 0 and leaves positionHolder untouched when the input is already at the position.
   * Otherwise it stores the position and returns 1.
   */
  public final int handlePosition(ExtractorInput input, long position, PositionHolder positionHolder) {
    if (position == input.getPosition()) {
      // The input is at the position.
      return 0;
    }
    positionHolder.position = position;
    return 1;
  }

  /** Starts a new seek operation unless one for the same time is already pending. */
  public final void setSeekTargetUs(long timeUs) {
    SeekOperationState pendingSeekPoint = this.pendingSeekPoint;
    // getStartPosition returns the unconverted seek time, so a repeated request for the same time
    // keeps the bounds narrowed so far instead of restarting.
    if (pendingSeekPoint != null && pendingSeekPoint.getStartPosition() == timeUs) {
      return;
    }
    this.pendingSeekPoint = createSeekPoint(timeUs);
  }

  /** Skips forward to the position if it is close enough, otherwise returns false. */
  public final boolean skipInput(ExtractorInput input, long position) throws IOException {
    long bytesToSkip = position - input.getPosition();
    // The upper limit keeps the int cast lossless. A negative distance would mean going backwards,
    // which skipping cannot do.
    if (bytesToSkip >= 0L && bytesToSkip <= INITIALIZATION_BYTE_SPAN) {
      input.skipFully((int) bytesToSkip);
      return true;
    }
    return false;
  }

  /** Timestamp seek map for a progressive stream. */
  public static class TimestampSeekMap implements SeekMap {
    public final TimeConverter timeConverter;
    public final long durationUs;
    public final long inputLength;
    public final long inputPosition;
    public final long inputEndPosition;
    public final long minimumSearchRange;
    public final long minimumSearchRangePositionUs;

    public TimestampSeekMap(
        TimeConverter timeConverter,
        long durationUs,
        long inputLength,
        long inputPosition,
        long inputEndPosition,
        long minimumSearchRange,
        long minimumSearchRangePositionUs) {
      this.timeConverter = timeConverter;
      this.durationUs = durationUs;
      this.inputLength = inputLength;
      this.inputPosition = inputPosition;
      this.inputEndPosition = inputEndPosition;
      this.minimumSearchRange = minimumSearchRange;
      this.minimumSearchRangePositionUs = minimumSearchRangePositionUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
      // Always uses the map's initial bounds, never the narrowed bounds of a running search, and
      // yields a single seek point.
      long estimatedPosition =
          SeekOperationState.interpolate(
              timeConverter.convert(timeUs),
              inputLength,
              inputPosition,
              inputEndPosition,
              minimumSearchRange,
              minimumSearchRangePositionUs);
      return new SeekPoints(new SeekPoint(timeUs, estimatedPosition));
    }

    @Override
    public boolean isSeekable() {
      return true;
    }

    @Override
    public long getDurationUs() {
      return durationUs;
    }

    /** Converts the provided time using the {@link TimeConverter}. */
    public long convertTimestamp(long timeUs) {
      return timeConverter.convert(timeUs);
    }
  }

  /** State of a seek operation. */
  public static class SeekOperationState {
    /**
     * The bounds moved by applyStart and applyEnd are mutable. The seek time, the converted target
     * and the move-back amount stay fixed for the life of the state.
     */
    public final long startTimeUs;
    public final long minimumSearchRangePositionUs;
    public long inputPosition;
    public long inputLength;
    public long minimumSearchRange;
    public long inputEndPosition;
    public final long floorTimePosition;
    public long estimatedPosition;

    public SeekOperationState(
        long startTimeUs,
        long minimumSearchRangePositionUs,
        long inputPosition,
        long inputLength,
        long minimumSearchRange,
        long inputEndPosition,
        long floorTimePosition) {
      this.startTimeUs = startTimeUs;
      this.minimumSearchRangePositionUs = minimumSearchRangePositionUs;
      this.inputPosition = inputPosition;
      this.inputLength = inputLength;
      this.minimumSearchRange = minimumSearchRange;
      this.inputEndPosition = inputEndPosition;
      this.floorTimePosition = floorTimePosition;
      this.estimatedPosition =
          interpolate(
              minimumSearchRangePositionUs,
              inputPosition,
              inputLength,
              minimumSearchRange,
              inputEndPosition,
              floorTimePosition);
    }

    /**
     * Returns a position estimated by linear interpolation between the lower and upper bounds,
     * moved back slightly so that the search starts before the target.
     *
     * @param targetTimePosition The timestamp for which the position is estimated.
     * @param minimumSearchRangePositionUs The timestamp at the lower bound.
     * @param inputPosition The timestamp at the upper bound.
     * @param inputLength The lower bound position.
     * @param minimumSearchRange The upper bound position.
     * @param floorTimePosition The number of bytes the estimate is moved back.
     * @return The estimated seek position.
     */
    public static long interpolate(
        long targetTimePosition,
        long minimumSearchRangePositionUs,
        long inputPosition,
        long inputLength,
        long minimumSearchRange,
        long floorTimePosition) {
      // Interpolates only when both the time range and the position range span more than one unit.
      // Otherwise, including equal bounds, it returns the lower bound position.
      if (inputLength + 1L < minimumSearchRange && minimumSearchRangePositionUs + 1L < inputPosition) {
        // Example: timestamps 0 and 10_000_000, positions 0 and 1_000_000, target 5_000_000,
        // move-back 1000. The float ratio is 0.1, so the offset is 500_000 and the result is
        // 500_000 + 0 - 1000 - 25_000 = 474_000, bounded by 0 and 999_999. The offset / 20 term
        // moves it back a further 5%.
        long estimatedOffset =
            (long)
                ((targetTimePosition - minimumSearchRangePositionUs)
                    * ((float) (minimumSearchRange - inputLength)
                        / (inputPosition - minimumSearchRangePositionUs)));
        // Keep the estimate at least one byte before the upper bound.
        return Util.constrainValue(
            estimatedOffset + inputLength - floorTimePosition - estimatedOffset / 20L,
            inputLength,
            minimumSearchRange - 1L);
      }
      return inputLength;
    }

    /** Returns the upper bound position of the search range. */
    public final long getFloorTimeUs() {
      return inputEndPosition;
    }

    /** Returns the lower bound position of the search range. */
    public final long getFloorPosition() {
      return minimumSearchRange;
    }

    /** Returns the position at which the next search starts. */
    public final long getEstimatedPosition() {
      return estimatedPosition;
    }

    /** Returns the seek time this state was created for. */
    public final long getStartPosition() {
      return startTimeUs;
    }

    /** Returns the converted target timestamp that is searched for. */
    public final long getEndPosition() {
      return minimumSearchRangePositionUs;
    }

    private void updateEstimatedPosition() {
      this.estimatedPosition =
          interpolate(
              minimumSearchRangePositionUs,
              inputPosition,
              inputLength,
              minimumSearchRange,
              inputEndPosition,
              floorTimePosition);
    }

    /** Sets the upper bound time and position and updates the estimated position. */
    public final void applyEnd(long startByteOffset, long startTimeUs) {
      // The first argument is stored as the upper bound timestamp and the second as the upper
      // bound position. doSeek passes result.timestampUs, then result.position.
      this.inputLength = startByteOffset;
      this.inputEndPosition = startTimeUs;

      updateEstimatedPosition();
    }

    /** Sets the lower bound time and position and updates the estimated position. */
    public final void applyStart(long endByteOffset, long endTimeUs) {
      // The first argument is stored as the lower bound timestamp and the second as the lower
      // bound position.
      this.inputPosition = endByteOffset;
      this.minimumSearchRange = endTimeUs;

      updateEstimatedPosition();
    }
  }

  /** Converts timestamps from the SeekMap timestamp outer domain to an inner domain. */
  public interface TimeConverter {
    long convert(long timeUs);
  }

  /** Identity converter for timestamps. */
  public static final class IdentityConverter implements TimeConverter {
    @Override
    public long convert(long timeUs) {
      return timeUs;
    }
  }

  /** Stores the result of a timestamp search. */
  public static final class TimestampSearchResult {

    /** Indicates the input position is after the requested timestamp. */
    public static final int TYPE_POSITION_OVERESTIMATED = -1;
    /** Indicates the input position is before the requested timestamp. */
    public static final int TYPE_POSITION_UNDERESTIMATED = -2;
    /** Indicates the target timestamp has been found. */
    public static final int TYPE_TARGET_TIMESTAMP_FOUND = 0;
    /** Indicates that there is no timestamp in the input. */
    public static final int TYPE_NOT_FOUND = -3;

    /** A result indicating that there is no timestamp in the input. */
    public static final TimestampSearchResult NOT_FOUND_RESULT =
        new TimestampSearchResult(TYPE_NOT_FOUND, -9223372036854775807L, -1L);

    public final int type;
    public final long position;
    public final long timestampUs;

    /**
     * @param type The type of the timestampUs search result.
     * @param timestampAtPosition The timestamp at the current input position.
     * @param newPosition The new position.
     */
    public TimestampSearchResult(int type, long timestampAtPosition, long newPosition) {
      this.type = type;
      this.timestampUs = timestampAtPosition;
      this.position = newPosition;
    }

    /**
     * A result indicating the input position is after the requested timestamp.
     *
     * @param timestampAtPosition The timestamp at the new position.
     * @param newPosition The new input position.
     * @return The result.
     */
    public static TimestampSearchResult overestimatedAt(long timestampAtPosition, long newPosition) {
      return new TimestampSearchResult(
          TimestampSearchResult.TYPE_POSITION_OVERESTIMATED, timestampAtPosition, newPosition);
    }

    /**
     * Returns a result indicating the target timestamp has been found.
     *
     * @param newPosition The position associated with the target time.
     * @return The result.
     */
    public static TimestampSearchResult foundAt(long newPosition) {
      return new TimestampSearchResult(
          TimestampSearchResult.TYPE_TARGET_TIMESTAMP_FOUND, -9223372036854775807L, newPosition);
    }

    /**
     * A result indicating the input position is before the requested timestamp.
     *
     * @param timestampAtPosition The timestamp at the new position.
     * @param newPosition The new input position.
     * @return The result.
     */
    public static TimestampSearchResult underestimatedAt(
        long timestampAtPosition, long newPosition) {
      return new TimestampSearchResult(
          TimestampSearchResult.TYPE_POSITION_UNDERESTIMATED, timestampAtPosition, newPosition);
    }
  }

  /** Searches for timestamps in an input. */
  public interface SeekReader {

    /**
     * Searches for the target timestamp in the given input from the current position.
     *
     * @param input The {@link ExtractorInput} from which to read.
     * @param targetTimestamp Target timestamp.
     * @return A {@link TimestampSearchResult} holding the search result.
     */
    TimestampSearchResult searchAt(ExtractorInput input, long targetTimestamp)
        throws IOException;

    /** Called when the seeking operation finishes to release the resources used in seeking. */
    void release();
  }
}
