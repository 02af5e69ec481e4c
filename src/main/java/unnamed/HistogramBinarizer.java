/*
 * Converts a luminance source into black and white bits with one global threshold per call. Both
 * entry points reset the shared buffers through initArrays, count sampled pixels into 32
 * brightness buckets and ask estimateBlackPoint for the cut-off. Rows are sharpened against their
 * neighbours before comparing, while the full matrix is compared raw. The reused fields carry
 * per-call state, so one instance should serve one call at a time.
 */
package unnamed;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.NotFoundException;

public class HistogramBinarizer extends Binarizer {
   public static final byte[] EMPTY = new byte[0];
   public byte[] rowBuffer = EMPTY;
   /**
    * Bucket i counts luminances 8i to 8i+7, so only the top five bits of each pixel are used.
    */
   public final int[] histogram = new int[32];

   public HistogramBinarizer(LuminanceSource source) {
      super(source);
   }

   @Override
   public BitArray getBlackRow(int y, BitArray row) {
      LuminanceSource source = this.getLuminanceSource();
      int width = source.getWidth();
      // A supplied row is reused only if it is wide enough, and it is cleared first.
      if (row == null || row.getSize() < width) {
         row = new BitArray(width);
      } else {
         row.clear();
      }

      this.initArrays(width);
      byte[] localLuminances = source.getRow(y, this.rowBuffer);
      int[] localBuckets = this.histogram;

      for(int x = 0; x < width; ++x) {
         int pixel = localLuminances[x] & 255;
         localBuckets[pixel >> 3]++;
      }

      int blackPoint = estimateBlackPoint(localBuckets);
      if (width < 3) {
         for(int x = 0; x < width; ++x) {
            if ((localLuminances[x] & 255) < blackPoint) {
               row.set(x);
            }
         }
      } else {
         int left = localLuminances[0] & 255;
         int center = localLuminances[1] & 255;

         // Edge pixels are never set. For luminances 100, 60, 100 the middle becomes (240-200)/2 =
         // 20, so pixels sitting between lighter ones are darkened.
         for(int x = 1; x < width - 1; ++x) {
            int right = localLuminances[x + 1] & 255;
            if ((center * 4 - left - right) / 2 < blackPoint) {
               row.set(x);
            }

            left = center;
            center = right;
         }
      }

      return row;
   }

   @Override
   public BitMatrix getBlackMatrix() {
      LuminanceSource source = this.getLuminanceSource();
      int width = source.getWidth();
      int height = source.getHeight();
      BitMatrix matrix = new BitMatrix(width, height);
      this.initArrays(width);
      int[] localBuckets = this.histogram;

      // Samples rows at 1/5 to 4/5 of the height, taking the middle three fifths of each; for
      // height 100 these are rows 20, 40, 60 and 80.
      for(int y = 1; y < 5; ++y) {
         byte[] luminances = source.getRow(height * y / 5, this.rowBuffer);
         int right = width * 4 / 5;

         for(int x = width / 5; x < right; ++x) {
            int pixel = luminances[x] & 255;
            localBuckets[pixel >> 3]++;
         }
      }

      int blackPoint = estimateBlackPoint(localBuckets);
      byte[] localLuminances = source.getMatrix();

      for(int y = 0; y < height; ++y) {
         int offset = y * width;

         for(int x = 0; x < width; ++x) {
            int pixel = localLuminances[offset + x] & 255;
            if (pixel < blackPoint) {
               matrix.set(x, y);
            }
         }
      }

      return matrix;
   }

   @Override
   public Binarizer createBinarizer(LuminanceSource source) {
      return new HistogramBinarizer(source);
   }

   /**
    * Buckets are zeroed on every call; the buffer only ever grows.
    */
   public final void initArrays(int luminanceSize) {
      if (this.rowBuffer.length < luminanceSize) {
         this.rowBuffer = new byte[luminanceSize];
      }

      for(int x = 0; x < 32; ++x) {
         this.histogram[x] = 0;
      }

   }

   /**
    * The tallest bucket is the first peak, and the earliest one wins ties. The second peak
    * maximises count times squared distance from the first, so a far-off cluster beats a tall
    * neighbour.
    */
   public static int estimateBlackPoint(int[] buckets) {
      int numBuckets = buckets.length;
      int maxBucketCount = 0;
      int firstPeak = 0;
      int firstPeakSize = 0;

      for(int x = 0; x < numBuckets; ++x) {
         if (buckets[x] > firstPeakSize) {
            firstPeak = x;
            firstPeakSize = buckets[x];
         }

         if (buckets[x] > maxBucketCount) {
            maxBucketCount = buckets[x];
         }
      }

      int secondPeak = 0;
      int secondPeakScore = 0;

      for(int x = 0; x < numBuckets; ++x) {
         int distanceToBiggest = x - firstPeak;
         int score = buckets[x] * distanceToBiggest * distanceToBiggest;
         if (score > secondPeakScore) {
            secondPeak = x;
            secondPeakScore = score;
         }
      }

      if (firstPeak > secondPeak) {
         int temp = firstPeak;
         firstPeak = secondPeak;
         secondPeak = temp;
      }

      // Peaks at most two buckets apart (32/16) mean too little contrast.
      if (secondPeak - firstPeak <= numBuckets / 16) {
         // the checked NotFoundException is thrown without being declared
         throw sneakyThrow(NotFoundException.getNotFoundInstance());
      } else {
         int bestValley = secondPeak - 1;
         int bestValleyScore = -1;

         // Prefers low counts nearer the second peak. With peaks 2 and 6, max 10 and empty buckets
         // 3 to 5, the scores are 30, 80 and 90, so bucket 5 wins and 40 is returned.
         for(int x = secondPeak - 1; x > firstPeak; --x) {
            int fromStart = x - firstPeak;
            int score = fromStart * fromStart * (secondPeak - x) * (maxBucketCount - buckets[x]);
            if (score > bestValleyScore) {
               bestValley = x;
               bestValleyScore = score;
            }
         }

         return bestValley << 3;
      }
   }

   /**
    * The cast to an erased type variable is unchecked, so any Throwable escapes. The return type
    * exists only to let callers write throw.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

}
