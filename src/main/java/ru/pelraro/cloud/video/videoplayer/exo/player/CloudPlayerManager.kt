package ru.pelraro.cloud.video.videoplayer.exo.player

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.io.File
import ru.pelraro.cloud.utils.UserAgentProvider

/**
 * Builds the players of the video viewers. Network requests carry the app's user agent; decoders
 * come through CloudCodecSelector.
 */
object CloudPlayerManager {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface BandwidthMeterEntryPoint

    @JvmStatic
    fun createPlayer(context: Context, userAgentProvider: UserAgentProvider): PlayerBundle {
        val appContext = context.applicationContext
        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(userAgentProvider.userAgent)
            .setAllowCrossProtocolRedirects(true)
        val mediaSourceFactory = DefaultMediaSourceFactory(DefaultDataSource.Factory(appContext, httpFactory))
        val trackSelector = DefaultTrackSelector(appContext)
        val renderersFactory = DefaultRenderersFactory(appContext)
            .setMediaCodecSelector(CloudCodecSelector.instance)
        val exoPlayer = ExoPlayer.Builder(appContext, renderersFactory)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        return PlayerBundle(CloudPlayerBase(exoPlayer, mediaSourceFactory), trackSelector)
    }

    /** A player for cloud streams; the caller sets the stream url with setSource. */
    @JvmStatic
    fun createStreamingPlayer(context: Context, userAgentProvider: UserAgentProvider): PlayerBundle =
        createPlayer(context, userAgentProvider)

    /** A player already prepared with the local file at path. */
    @JvmStatic
    fun createLocalPlayer(context: Context, path: String, userAgentProvider: UserAgentProvider): PlayerBundle =
        createPlayer(context, userAgentProvider).also { it.player.setSource(Uri.fromFile(File(path))) }
}
