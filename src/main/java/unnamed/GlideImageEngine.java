/*
 * Implements the picture selector's image-loading interface with Glide. Every load method first
 * returns without doing anything if ActivityCompatHelper.assertValidRequest rejects the context.
 * Album covers and grid cells get small fixed-size, center-cropped images. Preview loads into a
 * GifLargeImageView decode the image first, then compare width times height with the bitmap pool's
 * maximum size. If the image is too large, they request the same URL again as a downloaded file
 * and give that file to the view. The plain ImageView overrides send a GifLargeImageView to these
 * preview paths and load anything else directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.widget.GifLargeImageView;
import com.lorbedor.mediapick.R;

import java.io.File;

/**
 * Has no fields, so the one shared instance from getInstance can serve any number of screens,
 * since each call takes its own context.
 */
public class GlideImageEngine implements ImageEngine {

    public GlideImageEngine() {
    }

    public static final class InstanceHolder {
        /**
         * Created once, when the JVM initializes InstanceHolder; class initialization is locked,
         * so concurrent first calls to getInstance still get the same object.
         */
        public final static GlideImageEngine INSTANCE = new GlideImageEngine();
    }

    public static GlideImageEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 加载大图兜底：以文件方式加载大图
     * 
     * @param context 上下文
     * @param url 图片URL
     * @param view 显示图片的 GifLargeImageView
     */
    public final void loadImageAsFile(Context context, String url, GifLargeImageView view) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        // downloadOnly gives a File in Glide's cache instead of a decoded image, so the view reads
        // the picture itself and no full-size bitmap is built here.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // 直接从文件加载原图，避免内存压力
                        view.setImage(resource);
                    }

                    // Empty on purpose: when the request is cleared, the view keeps the image it
                    // was already given.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Target size 180x180 times sizeMultiplier 0.5 means a bitmap of about 90x90 is decoded.
        // It is center-cropped first, then its corners are rounded with an 8-pixel radius.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells are decoded at 200x200 and center-cropped. Unlike the album cover, this load
        // is not forced to a Bitmap.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    public void loadImage(Context context, String url, GifLargeImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        // The pool's maximum size is read once per call, and the callback below compares the
        // decoded width times height against it.
        long maxMemory = Glide.get(context).getBitmapPool().getMaxSize();

        Glide.with(context)
                .load(url)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                        // 获取原图的宽高
                        long width = resource.getIntrinsicWidth() * 1L;
                        // Width is widened to long above, so width * height is computed in long
                        // and cannot overflow int. For example, 4000x3000 gives 12,000,000. If
                        // that is more than maxMemory, the URL is loaded again through
                        // loadImageAsFile; otherwise the drawable is set directly.
                        int height = resource.getIntrinsicHeight();

                        // 判断大于能展示的范围
                        if (width * height > maxMemory) {
                            // 尝试加载大图
                            loadImageAsFile(context, url, imageView);
                        } else {
                            // 正常展示大小图片
                            imageView.setImage(resource);
                        }
                    }

                    // Empty: clearing the request leaves the view's current image in place.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    public void loadImageGifHolder(Context context, GifLargeImageView imageView, String url, final String thumbnailUrl) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        long maxMemory = Glide.get(context).getBitmapPool().getMaxSize();

        // The thumbnail request runs alongside the main one and is shown until the full image
        // arrives. error() falls back to the same thumbnail URL if the main load fails.
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(thumbnailUrl);
        Glide.with(context)
                .load(url)
                .error(thumbnailUrl)
                .thumbnail(thumbnailRequest)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                        // 获取原图的宽高
                        long width = resource.getIntrinsicWidth() * 1L;
                        // The area check in this variant takes height from getMinimumHeight, not
                        // getIntrinsicHeight.
                        int height = resource.getMinimumHeight();

                        // 判断大于能展示的范围
                        if (width * height > maxMemory) {
                            // 尝试加载大图
                            loadImageAsFile(context, url, imageView);
                        } else {
                            // 正常展示大小图片
                            imageView.setImage(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Same as loadImageGifHolder, except that override bounds the decoded size to widthComponent x
     * heightComponent before the area check. A large source that is scaled down can therefore pass
     * the check and be set directly.
     */
    public void loadImageWithPlaceHolder(Context context, GifLargeImageView imageView, String url, final String thumbnailUrl, int widthComponent, int heightComponent) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        long maxMemory = Glide.get(context).getBitmapPool().getMaxSize();

        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(thumbnailUrl);
        Glide.with(context)
                .load(url)
                .error(thumbnailUrl)
                .thumbnail(thumbnailRequest)
                .override(widthComponent, heightComponent)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                        // 获取原图的宽高
                        long width = resource.getIntrinsicWidth() * 1L;
                        // As in the other drawable variants after the first loadImage, height
                        // comes from getMinimumHeight.
                        int height = resource.getMinimumHeight();

                        // 判断大于能展示的范围
                        if (width * height > maxMemory) {
                            // 尝试加载大图
                            loadImageAsFile(context, url, imageView);
                        } else {
                            // 正常展示大小图片
                            imageView.setImage(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void pauseRequests(Context context) {
        // Pauses the queued and running requests of this context's RequestManager; resumeRequests
        // restarts them, so the two calls should be paired.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Bitmap-based variant. Both the main image and the thumbnail decode as Bitmaps, and the area
     * check uses the bitmap's real pixel size.
     */
    public void loadImage(Context context, String url, String thumbnailUrl, GifLargeImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        long maxMemory = Glide.get(context).getBitmapPool().getMaxSize();
        RequestBuilder<Bitmap> thumbnailRequest = Glide
                .with(context)
                .asBitmap()
                .load(thumbnailUrl);
        // PREFER_RGB_565 asks for 2 bytes per pixel with no alpha instead of 4. This halves memory
        // but does not change the pixel count used in the check below.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .error(thumbnailUrl)
                .thumbnail(thumbnailRequest)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                        // 获取原图的宽高
                        long width = resource.getWidth() * 1L;
                        // getWidth and getHeight are the decoded bitmap's dimensions, so any
                        // downsampling Glide applied is already reflected here.
                        int height = resource.getHeight();

                        // 判断大于能展示的范围
                        if (width * height > maxMemory) {
                            // 尝试加载大图
                            loadImageAsFile(context, url, imageView);
                        } else {
                            // 正常展示大小图片
                            imageView.setImage(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    public void loadImage(Context context, GifLargeImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        long maxMemory = Glide.get(context).getBitmapPool().getMaxSize();
        // override limits decoding to maxWidth x maxHeight. The fallback in loadImageAsFile still
        // downloads the full file without any size limit.
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                        // 获取原图的宽高
                        long width = resource.getIntrinsicWidth() * 1L;
                        int height = resource.getMinimumHeight();

                        // 判断大于能展示的范围
                        if (width * height > maxMemory) {
                            // 尝试加载大图
                            loadImageAsFile(context, url, imageView);
                        } else {
                            // 正常展示大小图片
                            imageView.setImage(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * The picture selector's preview load: a GifLargeImageView gets the large-image handling above,
     * any other image view a plain load.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // A GifLargeImageView goes to the area-checked overload, which does its own context check,
        // so the check below applies only to plain views.
        if (imageView instanceof GifLargeImageView) {
            loadImage(context, url, (GifLargeImageView) imageView);
            return;
        }
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Plain views get an unmodified load at the view's own size.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // Overload resolution sends this to the GifLargeImageView variant with the same bounds;
        // other views get a plain bounded load.
        if (imageView instanceof GifLargeImageView) {
            loadImage(context, (GifLargeImageView) imageView, url, maxWidth, maxHeight);
            return;
        }
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }
}
