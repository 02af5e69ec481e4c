/*
 * Animates a point by driving two separate float animations, one for x and one for y, with the
 * same progress. setProgress passes progress to both, stores their plain values in defaultPoint
 * and notifies the listeners. getValueAt fills one shared PointF, taking each coordinate from its
 * value callback when that callback is set and its axis has a current keyframe, and from
 * defaultPoint otherwise. The same PointF is returned by every call, so callers must copy it to
 * keep a value.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.Collections;

public class SplitPointAnimation extends AnimationBase<PointF, PointF> {
    public final PointF point = new PointF();
    public final PointF defaultPoint = new PointF();
    public final AnimationBase<Float, Float> xAnimation;
    public final AnimationBase<Float, Float> yAnimation;

    @Nullable public ValueCallback<Float> xCallback;
    @Nullable public ValueCallback<Float> yCallback;

    public SplitPointAnimation(
            AnimationBase<Float, Float> xAnimation,
            AnimationBase<Float, Float> yAnimation) {
        // An empty keyframe list: all timing comes from the two axis animations.
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Runs setProgress once, so defaultPoint holds the axes' current values before the first
        // getValue.
        setProgress(getProgress());
    }

    @Override public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        defaultPoint.set(xAnimation.getValue(), yAnimation.getValue());

        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override public PointF getValue() {
        // The keyframe argument is not read; getValue passes null and 0.
        return getValueAt(null, 0f);
    }

    @Override public PointF getValueAt(AnimationKeyframe<PointF> keyframe, float keyframeProgress) {
        Float xValue = null;
        AnimationKeyframe<Float> xKeyframe;
        if (xCallback != null && (xKeyframe = xAnimation.getCurrentKeyframe()) != null) {
            float progress = xAnimation.getInterpolatedProgress();
            float xStartFrame = xKeyframe.startFrame;
            // A keyframe with no end frame uses its start frame as its end.
            float xEndFrame = xKeyframe.endFrame == null ? xKeyframe.startFrame : xKeyframe.endFrame;
            // keyframeProgress is passed twice and the axis's interpolated progress last; when the
            // call comes from getValue, keyframeProgress is 0.
            xValue = xCallback.computeValue(xStartFrame,
                    xEndFrame,
                    xKeyframe.startValue,
                    xKeyframe.endValue,
                    keyframeProgress,
                    keyframeProgress,
                    progress);
        }

        Float yValue = null;
        AnimationKeyframe<Float> yKeyframe;
        if (yCallback != null && (yKeyframe = yAnimation.getCurrentKeyframe()) != null) {
            float progress = yAnimation.getInterpolatedProgress();
            float yStartFrame = yKeyframe.startFrame;
            float yEndFrame = yKeyframe.endFrame == null ? yKeyframe.startFrame : yKeyframe.endFrame;
            yValue = yCallback.computeValue(yStartFrame,
                    yEndFrame,
                    yKeyframe.startValue,
                    yKeyframe.endValue,
                    keyframeProgress,
                    keyframeProgress,
                    progress);
        }

        if (xValue == null) {
            // y is reset to 0 first so that no value from a previous call carries over.
            point.set(defaultPoint.x, 0);
        } else {
            point.set(xValue, 0);
        }

        if (yValue == null) {
            point.set(point.x, defaultPoint.y);
        } else {
            point.set(point.x, yValue);
        }

        return point;
    }

    public void setXCallback(@Nullable ValueCallback<Float> xCallback) {
        // The callback being replaced is detached first, so it no longer points at this animation.
        if (this.xCallback != null) {
            this.xCallback.setAnimation(null);
        }
        this.xCallback = xCallback;
        if (xCallback != null) {
            xCallback.setAnimation(this);
        }
    }

    public void setYCallback(@Nullable ValueCallback<Float> yCallback) {
        if (this.yCallback != null) {
            this.yCallback.setAnimation(null);
        }
        this.yCallback = yCallback;
        if (yCallback != null) {
            yCallback.setAnimation(this);
        }
    }
}
