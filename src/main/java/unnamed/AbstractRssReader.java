/*
 * Keeps per-instance scratch arrays for RSS-family barcode readers built on OneDReader. Static
 * helpers adjust module counts by their rounding error, screen a four-counter finder candidate by
 * its width ratio, and match observed counters against candidate patterns. Each getter returns the
 * field's own array rather than a copy, so a subclass and its callers read and overwrite the same
 * storage.
 */
package unnamed;

import com.google.zxing.oned.OneDReader;
import com.google.zxing.NotFoundException;

public abstract class AbstractRssReader extends OneDReader {

    public final int[] counts;
    public final int[] elementWidths;
    public final float[] oddRoundingErrors;
    public final float[] evenRoundingErrors;
    public final int[] oddCounts;
    public final int[] evenCounts;

    public AbstractRssReader() {
        counts = new int[4];
        elementWidths = new int[8];
        oddRoundingErrors = new float[4];
        evenRoundingErrors = new float[4];
        oddCounts = new int[elementWidths.length / 2];
        evenCounts = new int[elementWidths.length / 2];
    }

    public final int[] getDecodeFinderCounters() {
        return counts;
    }

    public final int[] getDataCharacterCounters() {
        return elementWidths;
    }

    public final float[] getOddRoundingErrors() {
        return oddRoundingErrors;
    }

    public final float[] getEvenRoundingErrors() {
        return evenRoundingErrors;
    }

    public final int[] getOddCounts() {
        return oddCounts;
    }

    public final int[] getEvenCounts() {
        return evenCounts;
    }

    /**
     * Decrements the entry whose error is smallest. Only a strictly smaller error moves the
     * choice, so on a tie the lowest index wins. errCollection must be at least as long as
     * collection, and non-empty. Example: errors {0.1, -0.3, 0.2} decrement index 1.
     */
    public static void decrementMinError(int[] collection, float[] errCollection) {
        int minIndex = 0;
        float minError = errCollection[0];
        for (int i = 1; i < collection.length; i++) {
            float error = errCollection[i];
            if (error < minError) {
                minError = error;
                minIndex = i;
            }
        }
        collection[minIndex]--;
    }

    /**
     * Works like decrementMinError, but increments the entry with the strictly largest error;
     * errors {0.1, -0.3, 0.2} increment index 2.
     */
    public static void incrementMaxError(int[] collection, float[] errCollection) {
        int maxIndex = 0;
        float maxError = errCollection[0];
        for (int i = 1; i < collection.length; i++) {
            float error = errCollection[i];
            if (error > maxError) {
                maxError = error;
                maxIndex = i;
            }
        }
        collection[maxIndex]++;
    }

    public static boolean isValidRatio(int[] counts) {
        int evenTotal = counts[0] + counts[1];
        int oddTotal = counts[2] + evenTotal + counts[3];
        // Needs four counters: the sum of the first two is divided by the sum of all four.
        // Example: {3, 8, 1, 1} gives 11 / 13 ≈ 0.846, which is inside the band. All zeros give
        // NaN, which fails both comparisons and returns false.
        float oddEvenRatio = (float) evenTotal / oddTotal;
        if (oddEvenRatio >= 0.7916667F && oddEvenRatio <= 0.89285713F) {

            int minDiff = Integer.MAX_VALUE;
            int maxDiff = Integer.MIN_VALUE;
            for (int count : counts) {
                int size = count;
                if (size > maxDiff) {
                    maxDiff = size;
                }
                if (size < minDiff) {
                    minDiff = size;
                }
            }
            // Also rejects a candidate whose widest counter is ten or more times its narrowest;
            // for {3, 8, 1, 1}, 8 < 10 passes.
            return maxDiff < 10 * minDiff;
        }
        return false;
    }

    /**
     * Returns the index of the first pattern whose variance from the observed
     * counters is below 0.2.
     *
     * @param counters observed counters
     * @param patterns candidate patterns
     * @return index of the matching pattern
     */
    public static int findBestPattern(int[] counters, int[][] patterns) throws NotFoundException {
        int numPatterns = patterns.length;
        for (int i = 0; i < numPatterns; i++) {
            int[] pattern = patterns[i];
            // The first pattern under 0.2 is returned even if a later one fits better; 0.45 caps
            // the variance of any single element.
            float variance = patternMatchVariance(counters, pattern, 0.45f);
            if (variance < 0.2f) {
                return i;
            }
        }
        // Reached when no pattern qualifies, including when patterns is empty.
        throw NotFoundException.getNotFoundInstance();
    }

}
