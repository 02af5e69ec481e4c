/*
 * Reads the QR text from an image file or a bitmap. The path version checks the image size,
 * decodes a downsampled bitmap, passes it to the bitmap version and then recycles it. The bitmap
 * version tries zxing's hybrid binarizer first and the global histogram binarizer second, and
 * returns null when neither finds a code.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the QR code in an image file (e.g. one picked from the album) with zxing.
 */
public final class QrImageDecoder {
    /** Larger images are sampled down to about this many px on the long side before decoding. */
    private static final int MAX_SIDE = 1600;

    private QrImageDecoder() {
    }

    /**
     * @return the code's text, or null when the file is missing, not an image or holds no code
     */
    public static String decode(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the dimensions are read and no pixels are allocated. A
        // missing or non-image file leaves them at zero or below, which the next line turns into
        // null.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // The sample size doubles while the long side, divided by the next doubling, is still at
        // least 1600. A 5000 px side gives 2 (about 2500 px). A 3000 px side stays at 1 because
        // 1500 is below 1600.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        // A separate Options is needed because the first one still has inJustDecodeBounds set and
        // would return no bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        try {
            return decode(bitmap);
        } finally {
            // Recycled in finally, so the downsampled bitmap is freed even when decoding throws.
            // It is safe here because this method created it.
            bitmap.recycle();
        }
    }

    /**
     * The bitmap is not recycled here, so the caller keeps ownership; a null bitmap is not
     * checked.
     */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies every ARGB pixel into one int array, so memory grows with width times height,
        // which is why the path version samples large files down first.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER trades speed for accuracy, and limiting formats to QR keeps zxing from
        // looking for other barcode types.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        QRCodeReader reader = new QRCodeReader();
        try {
            // The whole image is searched, so the code may sit anywhere in it, at any size the
            // binarizer can resolve.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            // A second pass with the global binarizer finds codes that the local one misses on
            // flat, low-contrast images.
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            } catch (ReaderException again) {
                return null;
            }
        }
    }
}
