/*
 * A Glide fetcher that opens an asset as an AssetFileDescriptor. The AssetPathFetcher base calls
 * loadResource with its manager and path, and hands the opened descriptor back to close when it is
 * done.
 */
package unnamed;

import com.bumptech.glide.load.data.AssetPathFetcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * 资源文件描述
 *
 */
public class AssetFileDescriptorFetcher extends AssetPathFetcher<AssetFileDescriptor> {

    public AssetFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    @NonNull
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    public void close(AssetFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    public AssetFileDescriptor loadResource(AssetManager assetManager, String path)
            throws IOException {
        // openFd throws an IOException for an asset that is stored compressed.
        return assetManager.openFd(path);
    }
}
