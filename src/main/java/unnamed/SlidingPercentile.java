package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Calculates sliding percentiles for a stream of float values.
 */
public class SlidingPercentile {

  public static final Comparator<Sample> INDEX_COMPARATOR = (a, b) -> a.index - b.index;
  public static final Comparator<Sample> VALUE_COMPARATOR =(a, b) -> Float.compare(a.value, b.value);

  private static final int SORT_ORDER_NONE = -1;
  private static final int SORT_ORDER_BY_INDEX = 1;
  private static final int SORT_ORDER_BY_VALUE = 0;
  private static final int MAX_RECYCLED_SAMPLES = 5;

  public final ArrayList<Sample> samples;
  public final Sample[] recycledSamples;
  public final int maxWeight;

  /**
   * Records the current order of samples, so repeated adds or repeated percentile reads skip
   * sorting.
   */
  public int sortOrder;
  public int totalWeight;
  public int nextSampleIndex;
  public int recycledSampleCount;

  /**
   * Creates a sliding percentile calculator with the given {@code maxWeight}.
   *
   * @param maxWeight The maximum weight.
   */
  public SlidingPercentile(int maxWeight) {
    this.maxWeight = maxWeight;
    recycledSamples = new Sample[MAX_RECYCLED_SAMPLES];
    samples = new ArrayList<>();
    sortOrder = SORT_ORDER_NONE;
  }

  /**
   * Adds a new {@code value} to the stream.
   *
   * @param weight The weight of the value.
   * @param value The value.
   */
  public void addSample(int weight, float value) {
    // Eviction below removes from the front, so the list must be in insertion order first.
    ensureSortedByIndex();

    Sample newSample;
    // Up to MAX_RECYCLED_SAMPLES evicted samples are reused instead of allocating.
    if (recycledSampleCount > 0) {
      Sample[] recycledSamples = this.recycledSamples;
      newSample = recycledSamples[--recycledSampleCount];
    } else {
      newSample = new Sample();
    }
    newSample.index = nextSampleIndex++;
    newSample.weight = weight;
    newSample.value = value;
    samples.add(newSample);
    totalWeight += weight;
    // Evicts the oldest samples until the total fits, and trims the last one if removing it would
    // overshoot. Example: maxWeight 10 with weights 4 and 4; adding 5 gives 13, an excess of 3.
    // The oldest weighs 4, so it is cut to 1 and the total is back to 10.
    while (totalWeight > maxWeight) {
      int excessWeight = totalWeight - maxWeight;
      Sample oldestSample = samples.get(0);
      if (oldestSample.weight <= excessWeight) {
        totalWeight -= oldestSample.weight;
        samples.remove(0);
        if (recycledSampleCount < MAX_RECYCLED_SAMPLES) {
          recycledSamples[recycledSampleCount++] = oldestSample;
        }
      } else {
        oldestSample.weight -= excessWeight;
        totalWeight -= excessWeight;
      }
    }
  }

  /**
   * Returns a percentile value of the stream.
   *
   * @param percentile The percentile in the range [0.0, 1.0].
   * @return The percentile value of the samples, or {@link Float#NaN} if there are no samples.
   */
  public float getPercentile(float percentile) {
    ensureSortedByValue();
    // Example: weights 1, 2 and 3 in value order with percentile 0.5 give a desired weight of 3.
    // The accumulated weight reaches 3 at the second sample, and its value is returned. Percentile
    // 0 returns the smallest value.
    float desiredWeight = percentile * totalWeight;
    int accumulatedWeight = 0;
    for (int i = 0; i < samples.size(); i++) {
      Sample currentSample = samples.get(i);
      accumulatedWeight += currentSample.weight;
      if (accumulatedWeight >= desiredWeight) {
        return currentSample.value;
      }
    }
    if (samples.isEmpty()) {
      return Float.NaN;
    }
    // Reached when percentile is above 1 or float rounding keeps the accumulated weight below the
    // desired weight.
    return samples.get(samples.size() - 1).value;
  }

  /**
   * Resets the stream.
   */
  public void reset() {
    // The recycled samples are kept across resets.
    samples.clear();
    sortOrder = SORT_ORDER_NONE;
    nextSampleIndex = 0;
    totalWeight = 0;
  }

  public final void ensureSortedByIndex() {
    if (sortOrder != SORT_ORDER_BY_INDEX) {
      Collections.sort(samples, INDEX_COMPARATOR);
      sortOrder = SORT_ORDER_BY_INDEX;
    }
  }

  public final void ensureSortedByValue() {
    if (sortOrder != SORT_ORDER_BY_VALUE) {
      Collections.sort(samples, VALUE_COMPARATOR);
      sortOrder = SORT_ORDER_BY_VALUE;
    }
  }

  public static class Sample {
    public int index;
    public int weight;
    public float value;
  }
}
