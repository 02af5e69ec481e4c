/*
 * Glide view target that shows each loaded Bitmap by passing it straight to the wrapped ImageView
 * through setImageBitmap.
 */
package unnamed;

import com.bumptech.glide.request.target.ImageViewTarget;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageViewTarget extends ImageViewTarget<Bitmap> {

    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
