// Stand-in for the blur library's view (eightbitlab.com.blurview.BlurView), which is not served by
// Maven Central. Before each frame it draws the part of the root view behind it (itself left out)
// into a scaled-down bitmap, has the algorithm blur it, and draws the result as its background;
// its children are drawn on top as usual.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private ViewGroup mRootView;
    private BlurAlgorithm mAlgorithm;
    private Drawable mFrameClearDrawable;
    private float mBlurRadius = 16f;
    private boolean mBlurEnabled = true;
    private boolean mCapturing;
    private Bitmap mBitmap;
    private Bitmap mBlurred;
    private final int[] mRootLocation = new int[2];
    private final int[] mLocation = new int[2];

    private final ViewTreeObserver.OnPreDrawListener mPreDraw = () -> {
        updateBlur();
        return true;
    };

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /**
     * Passes attrs on to FrameLayout only; the library's view also reads a blurOverlayColor
     * attribute and tints the blur with that colour, which this stub never does.
     */
    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Blurs what rootView draws behind this view with the algorithm.
     */
    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        release();
        mRootView = rootView;
        mAlgorithm = algorithm;
        if (isAttachedToWindow()) {
            rootView.getViewTreeObserver().addOnPreDrawListener(mPreDraw);
        }
        return new BlurViewFacade() {
            @Override
            public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
                mFrameClearDrawable = frameClearDrawable;
                return this;
            }

            @Override
            public BlurViewFacade setBlurRadius(float radius) {
                mBlurRadius = radius;
                return this;
            }

            @Override
            public BlurViewFacade setBlurEnabled(boolean enabled) {
                mBlurEnabled = enabled;
                invalidate();
                return this;
            }
        };
    }

    private void updateBlur() {
        if (!mBlurEnabled || mAlgorithm == null || mRootView == null || getWidth() == 0 || getHeight() == 0 || mCapturing) {
            return;
        }
        float scale = Math.max(1f, mAlgorithm.scaleFactor());
        int w = Math.max(1, (int) Math.ceil(getWidth() / scale));
        int h = Math.max(1, (int) Math.ceil(getHeight() / scale));
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, mAlgorithm.getSupportedBitmapConfig());
        }
        mBitmap.eraseColor(0);
        Canvas canvas = new Canvas(mBitmap);
        mRootView.getLocationOnScreen(mRootLocation);
        getLocationOnScreen(mLocation);
        canvas.scale(1f / scale, 1f / scale);
        canvas.translate(mRootLocation[0] - mLocation[0], mRootLocation[1] - mLocation[1]);
        if (mFrameClearDrawable != null) {
            mFrameClearDrawable.setBounds(0, 0, mRootView.getWidth(), mRootView.getHeight());
            mFrameClearDrawable.draw(canvas);
        }
        mCapturing = true;
        try {
            mRootView.draw(canvas);
        } finally {
            mCapturing = false;
        }
        mBlurred = mAlgorithm.blur(mBitmap, mBlurRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        // While the root view is being captured this view draws nothing, so it does not blur itself.
        if (mCapturing) {
            return;
        }
        if (mBlurEnabled && mBlurred != null && mAlgorithm != null) {
            canvas.save();
            float scale = Math.max(1f, mAlgorithm.scaleFactor());
            canvas.scale(scale, scale);
            mAlgorithm.render(canvas, mBlurred);
            canvas.restore();
        }
        super.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRootView != null) {
            mRootView.getViewTreeObserver().addOnPreDrawListener(mPreDraw);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnPreDrawListener(mPreDraw);
        }
        super.onDetachedFromWindow();
    }

    private void release() {
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnPreDrawListener(mPreDraw);
        }
        if (mAlgorithm != null) {
            mAlgorithm.destroy();
        }
        mBitmap = null;
        mBlurred = null;
    }
}
