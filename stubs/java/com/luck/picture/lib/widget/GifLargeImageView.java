// Stand-in for the media picker's preview image view (com.luck.picture.lib.widget.GifLargeImageView),
// which the served picture selector does not have: an image view that shows a drawable (animated
// ones started), a bitmap, or an image file decoded down to the view's size.
package com.luck.picture.lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

public class GifLargeImageView extends AppCompatImageView {

    public GifLargeImageView(Context context) {
        super(context);
    }

    public GifLargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifLargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /**
     * Decodes the file with a power-of-two sample size so the bitmap is not much larger than the
     * view (or the screen before layout).
     */
    public void setImage(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int maxW = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int maxH = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxW || bounds.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), options));
    }
}
