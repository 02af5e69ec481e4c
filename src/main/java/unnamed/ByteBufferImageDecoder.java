/*
 * Glide resource decoder that wraps a ByteBuffer in an ImageDecoder.Source and hands it to Glide's
 * BitmapImageDecoderResourceDecoder, which decodes at the requested width and height.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 使用 ImageDecoder（API 28 起可用）将 ByteBuffer 解码为 Bitmap
 */
@RequiresApi(api = Build.VERSION_CODES.P)
public final class ByteBufferImageDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {

    public final BitmapImageDecoderResourceDecoder decoder = new BitmapImageDecoderResourceDecoder();

    @Override
    public Resource<Bitmap> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options) throws IOException {
        ImageDecoder.Source imageSource = ImageDecoder.createSource(source);
        return decoder.decode(imageSource, width, height, options);
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) {
        // Claims every buffer, so unsupported data shows up only when decode runs.
        return true;
    }
}
