package com.lorbedor.base.app;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.net.Proxy;

import okhttp3.OkHttpClient;

import unnamed.NetworkFlags;
import unnamed.SvgDecoder;
import unnamed.SvgDrawableTranscoder;

public class CustomGlideModule extends AppGlideModule {
    /**
     * 配置 Glide 选项
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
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

        // When the flag is set, image requests bypass any system proxy.
        if (NetworkFlags.noProxy) {
            builder.proxy(Proxy.NO_PROXY);
        }

        //获取okhttp 构建的 OkHttpClient http，注册okHttpUrlLoader
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }
}
