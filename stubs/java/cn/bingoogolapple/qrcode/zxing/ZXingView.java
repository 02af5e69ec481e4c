// Stand-in for the QR scanner library's ZXing scanner view (cn.bingoogolapple.qrcode.zxing.ZXingView),
// which is not served by Maven Central: decodes the camera frames with the ZXing core library.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    private MultiFormatReader mMultiFormatReader;

    public ZXingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ZXingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupReader(null);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void setupReader(Map<?, ?> hintMap) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        BarcodeType type = mBarcodeType;
        if (type == BarcodeType.CUSTOM && hintMap != null) {
            hints.putAll((Map<DecodeHintType, Object>) hintMap);
        } else {
            switch (type) {
                case ONLY_QR_CODE:
                    formats.add(BarcodeFormat.QR_CODE);
                    break;
                case ONLY_CODE_128:
                    formats.add(BarcodeFormat.CODE_128);
                    break;
                case ONLY_EAN_13:
                    formats.add(BarcodeFormat.EAN_13);
                    break;
                case ONE_DIMENSION:
                    Collections.addAll(formats, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                            BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF,
                            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);
                    break;
                case TWO_DIMENSION:
                    Collections.addAll(formats, BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417,
                            BarcodeFormat.QR_CODE, BarcodeFormat.MAXICODE);
                    break;
                case HIGH_FREQUENCY:
                    Collections.addAll(formats, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.EAN_13,
                            BarcodeFormat.CODE_128);
                    break;
                default:
                    break;
            }
            if (!formats.isEmpty()) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            }
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        mMultiFormatReader = reader;
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        MultiFormatReader reader = mMultiFormatReader;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = decode(reader, new BinaryBitmap(new HybridBinarizer(source)));
        if (result == null) {
            result = decode(reader, new BinaryBitmap(new GlobalHistogramBinarizer(source)));
        }
        return result == null ? null : result.getText();
    }

    private static Result decode(MultiFormatReader reader, BinaryBitmap bitmap) {
        try {
            return reader.decodeWithState(bitmap);
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
