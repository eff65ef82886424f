/*
 * Builds ExoPlayer media sources that read through a disk cache: cached data is read from files,
 * misses are fetched upstream and written into the cache. The cache, context and client are
 * captured once, and one factory serves every media item passed to createMediaSource2.
 */
package ru.pelraro.cloud.stories.video.utils

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import okhttp3.OkHttpClient
import ru.pelraro.cloud.stories.di.hilt.VideoHttpClient
import javax.inject.Inject

class MediaSourceCreator @Inject constructor(
    context: Context,
    downloadCache: Cache,
    @VideoHttpClient okHttpClient: OkHttpClient,
) {

    /**
     * The factory is built lazily, so the cache chain is assembled on the first media source
     * request and then reused.
     */
    private val sourceFactory: MediaSource.Factory by lazy { createSourceFactory(downloadCache, context, okHttpClient) }

    @OptIn(UnstableApi::class)
    private fun createSourceFactory(cache: Cache, context: Context, client : OkHttpClient): DefaultMediaSourceFactory {
        val cacheDataSinkFactory = CacheDataSink.Factory().setCache(cache)
        val cacheSourceFactory = OkHttpDataSource.Factory(client)
        // DefaultDataSource uses the OkHttp factory for network URIs and handles local schemes
        // such as files, assets and content URIs itself, so both kinds go through the same cache
        // chain.
        val upstreamFactory = DefaultDataSource.Factory(context, cacheSourceFactory)
        val fileDataSourceFactory = FileDataSource.Factory()

        // FLAG_IGNORE_CACHE_ON_ERROR makes a failed cache read fall back to upstream for the rest
        // of that request instead of failing playback.
        val factory = CacheDataSource.Factory()
            .setCache(cache)
            .setCacheWriteDataSinkFactory(cacheDataSinkFactory)
            .setCacheReadDataSourceFactory(fileDataSourceFactory)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        return DefaultMediaSourceFactory(factory)
    }

    @OptIn(UnstableApi::class)
    @SuppressLint("UnsafeOptInUsageError")
    fun createMediaSource2(mediaItem: MediaItem): MediaSource {
        return sourceFactory.createMediaSource(mediaItem)
    }
}
