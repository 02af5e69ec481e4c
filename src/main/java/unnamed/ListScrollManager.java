/*
 * Single process-wide instance that creates ImageRequest objects and pauses or resumes Glide
 * requests per screen. The load variants differ only in the model they pass: a URL or path string,
 * a resource id, or a File. A request keeps its options in fields until into(view) turns them into
 * RequestOptions and starts the Glide load; nothing is loaded before that call. pause and resume
 * act on the RequestManager of the given context, so callers pair them for the same screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading for lists and screens through Glide: load(...) starts a request that is set up
 * with placeholder/error/circle/corners and started by into(view). While a list is flung, its
 * screen's requests are paused (notifyScrolling/pause) and resumed when it stops.
 */
public final class ListScrollManager {
    private static final ListScrollManager INSTANCE = new ListScrollManager();

    private ListScrollManager() {
    }

    public static ListScrollManager getInstance() {
        return INSTANCE;
    }

    /** A request for an image URL (or local path). */
    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }

    /**
     * loadUrl, loadImage and loadAvatar build exactly the same request as load(String).
     */
    public ImageRequest loadUrl(String url) {
        return new ImageRequest(url);
    }

    public ImageRequest loadImage(String url) {
        return new ImageRequest(url);
    }

    public ImageRequest loadAvatar(String url) {
        return new ImageRequest(url);
    }

    /** A request for a drawable or mipmap resource. */
    public ImageRequest loadResource(@DrawableRes int resId) {
        return new ImageRequest(resId);
    }

    /** Holds back the screen's image requests while its list scrolls fast. */
    public void pause(Context context) {
        if (usable(context)) {
            Glide.with(context).pauseRequests();
        }
    }

    public void resume(Context context) {
        if (usable(context)) {
            Glide.with(context).resumeRequests();
        }
    }

    /**
     * notifyScrolling and notifyScrollStopped are aliases of pause and resume, meant for scroll
     * listeners.
     */
    public void notifyScrolling(Context context) {
        pause(context);
    }

    public void notifyScrollStopped(Context context) {
        resume(context);
    }

    /**
     * Finishing or destroyed activities are skipped; any other non-null context, such as the
     * application, is used as is.
     */
    private static boolean usable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * One image load. Setters return this; into(view) starts it, bound to the view's lifecycle.
     */
    public static final class ImageRequest {
        /**
         * A String URL or path, a boxed resource id or a File, passed to Glide unchanged.
         */
        private final Object model;
        /**
         * Zero means unset, here and in error, because 0 is never a valid resource id.
         */
        private int placeholder;
        private int error;
        private boolean circle;
        private int cornerRadius;
        private boolean skipMemoryCache;
        private boolean centerCrop;

        ImageRequest(Object model) {
            this.model = model;
        }

        public ImageRequest placeholder(@DrawableRes int resId) {
            placeholder = resId;
            return this;
        }

        public ImageRequest error(@DrawableRes int resId) {
            error = resId;
            return this;
        }

        /** Crops the image to a circle. */
        public ImageRequest circle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public ImageRequest circleCrop(boolean circle) {
            return circle(circle);
        }

        /** Rounds the corners by the radius in px. */
        public ImageRequest roundCorners(int radiusPx) {
            cornerRadius = radiusPx;
            return this;
        }

        public ImageRequest roundedCorners(int radiusPx) {
            return roundCorners(radiusPx);
        }

        public ImageRequest skipMemoryCache(boolean skip) {
            skipMemoryCache = skip;
            return this;
        }

        /**
         * Crops the image to fill the view before any rounding.
         */
        public ImageRequest centerCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public ImageRequest roundCorner(int radiusPx) {
            return roundCorners(radiusPx);
        }

        public void into(ImageView view) {
            if (view == null) {
                return;
            }
            Context context = view.getContext();
            // Glide refuses to start a load for a destroyed activity, so such a view is left
            // untouched.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            // Memory caching stays on unless skipMemoryCache(true) was called.
            RequestOptions options = new RequestOptions().skipMemoryCache(skipMemoryCache);
            if (placeholder != 0) {
                options = options.placeholder(placeholder);
            }
            // Without an error image of its own, a failed load keeps showing the placeholder.
            if (error != 0) {
                options = options.error(error);
            } else if (placeholder != 0) {
                options = options.error(placeholder);
            }
            // Only one shape applies: circle wins over corners, and corners are used only for a
            // radius above 0.
            if (circle) {
                options = options.transform(new CircleCrop());
            } else if (cornerRadius > 0) {
                // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped
                // image that fills the view rather than on the uncropped one.
                options = centerCrop
                        ? options.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))
                        : options.transform(new RoundedCorners(cornerRadius));
            } else if (centerCrop) {
                options = options.centerCrop();
            }
            // Glide.with(view) binds the load to the view's fragment or activity, so the load
            // stops when that is destroyed, and a later into on the same view replaces it.
            RequestBuilder<?> builder = Glide.with(view).load(model).apply(options);
            builder.into(view);
        }
    }

    /**
     * Same as getInstance().
     */
    public static ListScrollManager get() {
        return getInstance();
    }

    /**
     * Loads a local file path (isLocal) or a URL.
     */
    public ImageRequest load(String path, boolean isLocal) {
        // Only a non-null path with isLocal true becomes a File; otherwise the string, or null,
        // goes through as a URL.
        return new ImageRequest(isLocal && path != null ? new java.io.File(path) : path);
    }

    /** A request for a local image file. */
    public static ImageRequest loadFile(java.io.File file) {
        return new ImageRequest(file);
    }
}
