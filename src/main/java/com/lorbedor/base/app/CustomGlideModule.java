/*
 * Configures the app's Glide setup. SVG streams decode into pictures shown as PictureDrawable.
 * Network URLs load through an OkHttp client whose response bodies pass through
 * FileCipherUtil.decryptStream before decoding. OpenedUrlLoader wraps the OkHttp loader and swaps
 * each fetcher for an OpenedFetcher, which forwards loading, cancel and cleanup to the wrapped
 * fetcher and only changes the stream handed to Glide.
 */
package com.lorbedor.base.app;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;

import okhttp3.OkHttpClient;

import unnamed.FileCipherUtil;
import unnamed.NetworkFlags;
import unnamed.NetworkInputStream;
import unnamed.SvgDecoder;
import unnamed.SvgDrawableTranscoder;

@GlideModule
public class CustomGlideModule extends AppGlideModule {
    /**
     * 配置 Glide 选项
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        // Level 6 equals android.util.Log.ERROR, so Glide logs only errors.
        builder.setLogLevel(6);
    }

    /**
     * 注册组件
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        //注册svg
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());

        //注册http
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The flag is read once, when Glide registers its components, so the OkHttp client keeps
        // the proxy choice made at that moment.
        if (NetworkFlags.noProxy) {
            builder.proxy(Proxy.NO_PROXY);
        }

        //获取okhttp 构建的 OkHttpClient http，注册okHttpUrlLoader
        // Chat pictures go up sealed (FileEncryptInterceptor): each body is opened on its way to the decoder.
        OkHttpUrlLoader.Factory okHttp = new OkHttpUrlLoader.Factory(builder.build());
        // replace drops the default GlideUrl loaders, so every GlideUrl to InputStream load goes
        // through the wrapper.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                // Each build wraps a fresh OkHttp loader made from the same factory, and so shares
                // one OkHttpClient.
                return new OpenedUrlLoader(okHttp.build(factory));
            }

            @Override
            public void teardown() {
            }
        });
    }

    /** The OkHttp loader whose bodies pass through FileCipherUtil.decryptStream (unsealed data comes through unchanged). */
    private static class OpenedUrlLoader implements ModelLoader<GlideUrl, InputStream> {
        private final ModelLoader<GlideUrl, InputStream> loader;

        OpenedUrlLoader(ModelLoader<GlideUrl, InputStream> loader) {
            this.loader = loader;
        }

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
            LoadData<InputStream> data = loader.buildLoadData(url, width, height, options);
            // Source and alternate keys are kept, so cache keys stay those of the plain URL; a
            // null result from the inner loader stays null.
            return data == null ? null : new LoadData<>(data.sourceKey, data.alternateKeys, new OpenedFetcher(data.fetcher));
        }

        @Override
        public boolean handles(@NonNull GlideUrl url) {
            return loader.handles(url);
        }
    }

    private static class OpenedFetcher implements DataFetcher<InputStream> {
        private final DataFetcher<InputStream> fetcher;

        OpenedFetcher(DataFetcher<InputStream> fetcher) {
            this.fetcher = fetcher;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            fetcher.loadData(priority, new DataCallback<InputStream>() {
                @Override
                public void onDataReady(InputStream body) {
                    try {
                        // The body is wrapped in NetworkInputStream and passed along with its
                        // available() count. A null body is forwarded as null, and an IOException
                        // from decrypting becomes a load failure instead of escaping the callback.
                        callback.onDataReady(body == null ? null : FileCipherUtil.decryptStream(new NetworkInputStream(body), body.available()));
                    } catch (IOException e) {
                        callback.onLoadFailed(e);
                    }
                }

                @Override
                public void onLoadFailed(@NonNull Exception e) {
                    callback.onLoadFailed(e);
                }
            });
        }

        @Override
        public void cleanup() {
            // Cleanup and cancel go to the inner fetcher, which started the request.
            fetcher.cleanup();
        }

        @Override
        public void cancel() {
            fetcher.cancel();
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // The data source comes from the inner fetcher, so Glide's disk-cache decisions treat
            // these loads as it would the plain OkHttp ones.
            return fetcher.getDataSource();
        }
    }
}
