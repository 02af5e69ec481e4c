/*
 * Draws a QR code with QrCodeEncoder and reads it back with QrImageDecoder, including non-ASCII
 * text, then checks that a blank image, empty content and a missing file path each give null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeRoundTripTest {
    @Test
    public void aDrawnCodeIsReadBack() {
        // The "Ü" checks that non-ASCII text survives encoding and decoding.
        String content = "{\"groupId\":\"g-1024\",\"name\":\"Team Ü\"}";
        Bitmap code = QrCodeEncoder.createQrCode(content, 300);
        assertEquals(300, code.getWidth());
        assertEquals(content, QrImageDecoder.decode(code));

        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // An all-white image holds no code, so decode gives null rather than throwing.
        white.eraseColor(0xFFFFFFFF);
        assertNull(QrImageDecoder.decode(white));
        assertNull(QrCodeEncoder.createQrCode("", 300));
        assertNull(QrImageDecoder.decode("/no/such/file.png"));
    }
}
