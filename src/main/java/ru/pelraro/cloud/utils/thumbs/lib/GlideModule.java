/*
 * Configures Glide for thumbnails: network urls load through the app's shared OkHttpClient, urls
 * of type ThumbUrlLocal are routed to a file-based loader instead, and the builder gets a
 * multi-level disk cache plus two executors sized from GlideConfig. The network factory wraps the
 * stock OkHttp loader only to decline local urls, so the two loaders never compete for the same
 * model.
 */
package ru.pelraro.cloud.utils.thumbs.lib;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import glidebase.BaseGlideModule;
import okhttp3.OkHttpClient;

import ru.pelraro.cloud.net.base.HttpClientProvider;
import ru.pelraro.cloud.utils.thumbs.lib.cache.MultipleLevelDiscCacheFactory;

public class GlideModule extends BaseGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // One client per registration, shared by every loader the factory builds.
        final OkHttpClient client = HttpClientProvider.getClient(context);
        glide.j().r(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client) {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
                // Fetching stays with the stock OkHttp loader; the wrapper only changes which urls
                // it accepts.
                final ModelLoader<GlideUrl, InputStream> defaultUrlLoader = super.build(multiFactory);
                // Network loader that leaves local thumbnail urls to the local loader
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl glideUrl, int width, int height, Options options) {
                        return defaultUrlLoader.buildLoadData(glideUrl, width, height, options);
                    }

                    @Override
                    public boolean handles(GlideUrl glideUrl) {
                        // Example: a ThumbUrlLocal gets false here, so Glide skips this loader and
                        // uses the ThumbUrlLocalLoaderFactory one; a plain GlideUrl gets true.
                        return !(glideUrl instanceof ThumbUrlLocal);
                    }
                };
            }
        }).d(ThumbUrlLocal.class, InputStream.class, new ThumbUrlLocalLoaderFactory(this));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        GlideBuilder withDiskCache = builder.c(new MultipleLevelDiscCacheFactory(context));
        // Both executors get the same preload thread count, narrowed to int from the config
        // getter.
        withDiskCache.e(
                GlideExecutor.f()
                        .setThreadCount((int) GlideConfig.Companion.getInstance().getPreloadThreadSize())
                        .build()
        ).b(
                GlideExecutor.b()
                        .setThreadCount((int) GlideConfig.Companion.getInstance().getPreloadThreadSize())
                        .build()
        );
    }
}
