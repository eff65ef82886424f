/*
 * Hilt module for story video playback. It provides a bandwidth meter, one shared on-disk video
 * cache, and a preloading manager whose strategy is chosen by a remote parameter. The three
 * preloading managers share the same MediaSourceCreator and, where used, PlaylistManager, so they
 * can be swapped without other changes.
 */
package ru.pelraro.cloud.stories.di.hilt

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.video.preloading.IVideoPreloadingManager
import ru.pelraro.cloud.stories.video.preloading.NoPreloadingManager
import ru.pelraro.cloud.stories.video.preloading.OptimizedPreloadingManager
import ru.pelraro.cloud.stories.video.preloading.PlaylistManager
import ru.pelraro.cloud.stories.video.preloading.PlaylistPreloadingManager
import ru.pelraro.cloud.stories.video.utils.MediaSourceCreator

@Module
@InstallIn(SingletonComponent::class)
class VideoModule {

    companion object

    /**
     * Unscoped, so each injection builds a new meter.
     */
    @Provides
    fun provideBandwidthMeter(
        context: Context,
    ): BandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

    /**
     * Singleton because media3 allows only one SimpleCache per directory at a time; a second
     * instance on the same folder throws IllegalStateException.
     */
    @Provides
    @Singleton
    fun provideVideoCache(
        context: Context,
        storyRemoteParams: StoryRemoteParams
    ): Cache {
        val cacheDir = File("${context.externalCacheDir}", "storiesVideo")
        // LeastRecentlyUsedCacheEvictor treats its argument as the maximum cache size in bytes and
        // removes the least recently used content beyond it.
        val evictor = LeastRecentlyUsedCacheEvictor(storyRemoteParams.expiryMillis)
        // Keeps the cache index in a SQLite database owned by this provider.
        val databaseProvider = StandaloneDatabaseProvider(context)
        return SimpleCache(cacheDir, evictor, databaseProvider)
    }

    @Provides
    fun providePreloadingManager(
        storyRemoteParams: StoryRemoteParams,
        mediaSourceCreator: MediaSourceCreator,
        playlistManager: PlaylistManager
    ): IVideoPreloadingManager {
        // Whitespace is stripped before matching, so a remote value with a trailing newline still
        // selects its branch; any unmatched value falls back to NoPreloadingManager.
        return when (storyRemoteParams.apiKey.filterNot { it.isWhitespace() }) {
            "optimized_preloading_using_playlist_with_videos_of_all_stories" -> {
                OptimizedPreloadingManager(playlistManager, mediaSourceCreator)
            }

            "preloading_using_playlist_with_nearest_stories" -> {
                PlaylistPreloadingManager(playlistManager, mediaSourceCreator)
            }

            else -> {
                NoPreloadingManager(mediaSourceCreator)
            }
        }
    }
}
