package unnamed;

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
public final class ByteBufferImageDecoder implements SourceDecoder<ByteBuffer, Bitmap> {

    public final BitmapDecoder decoder = new BitmapDecoder();

    @Override
    public ResourceWrapper<Bitmap> decode(@NonNull ByteBuffer source, int width, int height, @NonNull EncodeOptions options) throws IOException {
        ImageDecoder.Source imageSource = ImageDecoder.createSource(source);
        return decoder.decode(imageSource, width, height, options);
    }

    @Override
    public boolean canDecode(@NonNull ByteBuffer source, @NonNull EncodeOptions options) {
        return true;
    }
}
