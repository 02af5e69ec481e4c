/*
 * Paints a solid fill for a Lottie shape layer. setContents collects the PathContent items that
 * follow this fill; each draw merges their paths under the parent matrix into one Path and paints
 * it once. Color and opacity come from keyframe animations, with an optional color filter, blur
 * and drop shadow applied to the same Paint. Every animation this class creates or adds listens
 * through onValueChanged, which invalidates the drawable so it is redrawn. addValueCallback swaps
 * in or overrides those animations at runtime.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class FillContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
  public final Path path = new Path();
  public final Paint paint = new AntiAliasPaint(Paint.ANTI_ALIAS_FLAG);
  public final String name;
  public final boolean hidden;

  public final List<PathContent> paths = new ArrayList<>();
  public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
  public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
  @Nullable public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
  @Nullable public BaseKeyframeAnimation<Float, Float> blurAnimation;
  public final LottieDrawable lottieDrawable;

  public final BaseLayer layer;

  /**
   * Last blur radius applied, so the mask filter is rebuilt only when the radius changes.
   */
  public float lastBlurRadius;
  @Nullable public DropShadowEffect dropShadowAnimation;

  public FillContent(LottieDrawable lottieDrawable, BaseLayer layer, FillModel fill) {
    this.layer = layer;
    name = fill.getName();
    hidden = fill.isHidden();
    this.lottieDrawable = lottieDrawable;
    // Blur and drop shadow are set up before the color check, so they exist even when the fill has
    // no color or opacity.
    if (layer.v() != null) {
      //模糊效果
      blurAnimation = layer.v().a().a();
      blurAnimation.addUpdateListener(this);
      layer.i(blurAnimation);
    }
    if (layer.x() != null) {
      //dropShadowEffect
      dropShadowAnimation = new DropShadowEffect(this, layer, layer.x());
    }

    // Without both color and opacity, the fill type is left unset and both animations stay null.
    if (fill.getColor() == null || fill.getOpacity() == null) {
      //如果颜色或者透明 为空
      colorAnimation = null;
      opacityAnimation = null;
      return;
    }

    // FILL RULE •	Specifies the winding rule.
    path.setFillType(fill.getFillType());

    //颜色
    colorAnimation = fill.getColor().createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.i(colorAnimation);

    //透明百分比
    opacityAnimation = fill.getOpacity().createAnimation();
    opacityAnimation.addUpdateListener(this);
    layer.i(opacityAnimation);

  }

  @Override
  public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Only contents after this fill are collected, and each call appends to paths without clearing
    // it.
    for (int i = 0; i < contentsAfter.size(); i++) {
      Content content = contentsAfter.get(i);
      if (content instanceof PathContent) {
        paths.add((PathContent) content);
      }
    }
  }

  @Override public String getName() {
    return name;
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    // Reuses the shared path field, so it is reset before the child paths are added again.
    path.reset();
    for (int i = 0; i < paths.size(); i++) {
      path.addPath(paths.get(i).getPath(), parentMatrix);
    }
    path.computeBounds(outBounds, false);
    // Add padding to account for rounding errors.
    outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }
    // The paint takes RGB from the color animation and alpha from parentAlpha times opacity
    // (0..100), scaled to 0..255 and clamped. For example, parentAlpha 255 with opacity 50 gives
    // 127, and parentAlpha 128 with opacity 100 gives 128.
    LogFlags.beginSection("FillContent#draw");
    //fill 颜色
    int color = ((ColorKeyframeAnimation) colorAnimation).getIntValue();

    //透明度为 0..100，换算为 0..255
    int alpha = (int) (parentAlpha / 255f * opacityAnimation.getValue() / 100 * 255);
    //如果设置透明度的话，对应透明色
    paint.setColor((MiscUtils.clamp(alpha, 0, 255) << 24) | (color & 0xFFFFFF));

    //自定义滤镜
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }
    //模糊效果
    if (blurAnimation != null) {
      float blurRadius = blurAnimation.getValue();
      // A radius of 0 removes the mask filter; a radius equal to the last one keeps the current
      // filter. lastBlurRadius is updated in every case.
      if (blurRadius == 0f) {
        paint.setMaskFilter(null);
      } else if (blurRadius != lastBlurRadius) {
        BlurMaskFilter blur = layer.w(blurRadius);
        paint.setMaskFilter(blur);
      }
      lastBlurRadius = blurRadius;
    }

    if (dropShadowAnimation != null) {
      // The drop shadow is applied to the shared paint on every draw.
      dropShadowAnimation.applyTo(paint);
    }

    // The merged path is rebuilt each frame because child paths can change between frames.
    path.reset();
    //被 同层级 content内容 合并到 一个 path上，
    //最终的结果为 对此path内容进行 绘制
    for (int i = 0; i < paths.size(); i++) {
      path.addPath(paths.get(i).getPath(), parentMatrix);
    }
    //整体按照一个进行绘制fill
    canvas.drawPath(path, paint);

    LogFlags.endSection("FillContent#draw");
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    // COLOR and OPACITY only attach the callback to the existing animations.
    if (property == LottieProperty.COLOR) {
      colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.OPACITY) {
      opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      // Any previous filter animation is passed to layer.G before being replaced; a null callback
      // leaves no color filter.
      if (colorFilterAnimation != null) {
        layer.G(colorFilterAnimation);
      }
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackAnimation<>(callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.i(colorFilterAnimation);
      }
    } else if (property == LottieProperty.BLUR_RADIUS) {
      // An existing blur animation gets the callback; otherwise a new callback-driven animation is
      // created and listened to.
      if (blurAnimation != null) {
        blurAnimation.setValueCallback((LottieValueCallback<Float>) callback);
      } else {
        blurAnimation = new ValueCallbackAnimation<>(callback);
        blurAnimation.addUpdateListener(this);
        layer.i(blurAnimation);
      }
    }else  if (property == LottieProperty.DROP_SHADOW_COLOR && dropShadowAnimation != null) {
      dropShadowAnimation.setColorCallback((LottieValueCallback) callback);
    }else  if (property == LottieProperty.DROP_SHADOW_OPACITY && dropShadowAnimation != null) {
      dropShadowAnimation.setOpacityCallback((LottieValueCallback) callback);
    }  else  if (property == LottieProperty.DROP_SHADOW_DIRECTION && dropShadowAnimation != null) {
        dropShadowAnimation.setDirectionCallback((LottieValueCallback) callback);
    } else  if (property == LottieProperty.DROP_SHADOW_DISTANCE && dropShadowAnimation != null) {
        dropShadowAnimation.setDistanceCallback((LottieValueCallback) callback);
    }else  if (property == LottieProperty.DROP_SHADOW_RADIUS && dropShadowAnimation != null) {
        dropShadowAnimation.setRadiusCallback((LottieValueCallback) callback);
    }
  }

  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    // Key path matching is delegated to MiscUtils, with this fill as the content.
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }
}
