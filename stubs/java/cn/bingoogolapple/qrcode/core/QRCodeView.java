// Stand-in for the QR scanner library's camera view (cn.bingoogolapple.qrcode.core.QRCodeView), which
// is not served by Maven Central. It shows the back camera's preview in a SurfaceView, hands preview
// frames to the subclass's decoder while spotting, and reports a decoded text to the Delegate on
// the main thread (spotting stops after a result until startSpot is called again). An optional
// scan frame marks the middle of the view.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface Delegate {
        /** A code was decoded from the preview. */
        void onScanQRCodeSuccess(String result);

        /** Whether the scene is dark (the torch may help). */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /** The camera could not be opened. */
        void onScanQRCodeOpenCameraError();
    }

    private static final int DARK_LUMA = 60;

    protected Camera mCamera;
    protected Delegate mDelegate;
    protected BarcodeType mBarcodeType = BarcodeType.HIGH_FREQUENCY;
    protected boolean mSpotAble;
    private final SurfaceView mPreview;
    private final ScanBoxView mScanBoxView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mDecodeExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean mDecoding;
    private boolean mSurfaceReady;
    private Boolean mLastDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet only reaches RelativeLayout, and the scan box is a fixed white square at
     * 70% of the shorter side, where the real view styles its scan box from XML attributes.
     */
    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(View.GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Which codes to look for; hints are the decoder's own hints for BarcodeType.CUSTOM.
     */
    public void setType(BarcodeType barcodeType, Map<?, ?> hintMap) {
        // A null type falls back to HIGH_FREQUENCY, and CUSTOM is accepted without hints, where
        // the real view rejects CUSTOM with an empty hint map.
        mBarcodeType = barcodeType == null ? BarcodeType.HIGH_FREQUENCY : barcodeType;
        setupReader(hintMap);
    }

    /** Opens the back camera and starts the preview once the surface is there. */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            int count = Camera.getNumberOfCameras();
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
            mCamera = count > 0 ? Camera.open(id) : null;
        } catch (Exception e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        if (mSurfaceReady) {
            startPreview(mPreview.getHolder());
        }
    }

    public void stopCamera() {
        stopSpot();
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mCamera.release();
            } catch (Exception ignored) {
            }
            mCamera = null;
        }
    }

    /** Starts decoding preview frames (opening the camera if needed). */
    public void startSpot() {
        mSpotAble = true;
        startCamera();
        if (mCamera != null) {
            mCamera.setPreviewCallback(this);
        }
    }

    /** Stops decoding; the preview goes on. */
    public void stopSpot() {
        mSpotAble = false;
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
            } catch (Exception ignored) {
            }
        }
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    public void hiddenScanRect() {
        mScanBoxView.setVisibility(View.GONE);
    }

    public void openFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    /** Releases the camera and the decoding thread; call when the screen is destroyed. */
    public void onDestroy() {
        stopCamera();
        mDecodeExecutor.shutdownNow();
        mDelegate = null;
    }

    private void setTorch(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                mCamera.setParameters(parameters);
            }
        } catch (Exception ignored) {
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            // The orientation is fixed at 90 degrees and the camera's default preview size is
            // kept, where the real view derives both from the display.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.startPreview();
            if (mSpotAble) {
                mCamera.setPreviewCallback(this);
            }
        } catch (Exception e) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mSpotAble || mDecoding || data == null) {
            return;
        }
        final Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            return;
        }
        mDecoding = true;
        final int width = size.width;
        final int height = size.height;
        // Frames are decoded whole and unrotated, as the sensor delivers them, one at a time on a
        // single thread, where the real view turns them for portrait screens.
        mDecodeExecutor.execute(() -> {
            String result = null;
            boolean dark = averageLuma(data, width, height) < DARK_LUMA;
            try {
                result = processData(data, width, height);
            } finally {
                final String text = result;
                mMainHandler.post(() -> {
                    mDecoding = false;
                    Delegate delegate = mDelegate;
                    if (delegate == null) {
                        return;
                    }
                    if (mLastDark == null || mLastDark != dark) {
                        mLastDark = dark;
                        delegate.onCameraAmbientBrightnessChanged(dark);
                    }
                    if (text != null && mSpotAble) {
                        stopSpot();
                        delegate.onScanQRCodeSuccess(text);
                    }
                });
            }
        });
    }

    private static int averageLuma(byte[] nv21, int width, int height) {
        long sum = 0;
        int count = 0;
        int step = 16;
        for (int i = 0; i < width * height && i < nv21.length; i += step) {
            sum += nv21[i] & 0xFF;
            count++;
        }
        return count == 0 ? 255 : (int) (sum / count);
    }

    /** Decoder set-up for the chosen type. */
    protected abstract void setupReader(Map<?, ?> hintMap);

    /**
     * Decodes one NV21 preview frame; the text of the code, or null when none was found.
     */
    protected abstract String processData(byte[] data, int width, int height);

    /** The square scan frame in the middle of the view. */
    private static final class ScanBoxView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanBoxView(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int side = (int) (Math.min(getWidth(), getHeight()) * 0.7f);
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, mPaint);
        }
    }
}
