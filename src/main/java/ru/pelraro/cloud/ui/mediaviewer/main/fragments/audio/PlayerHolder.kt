/*
 * Wraps one ExoPlayer for audio playback. It picks a DASH, SmoothStreaming, HLS or progressive
 * source from the URI's last path segment, and fetches network data through the shared OkHttp
 * client with the provided user agent. The caller's listener is attached at construction, so the
 * player is built then. load() must come before play(), and release() ends the player's use.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import okhttp3.OkHttpClient
import ru.pelraro.cloud.net.base.CloudHttpClient
import ru.pelraro.cloud.utils.UserAgentProvider

class PlayerHolder(private val context: Context, listener: Player.Listener, private val userAgentProvider: UserAgentProvider) {
    /**
     * Although lazy, the player is created during construction, because init adds the listener to
     * it.
     */
    private val player: ExoPlayer by lazy { createExoPlayer() }
    private val httpClient: OkHttpClient = CloudHttpClient.getClient(context)

    init {
        player.addListener(listener)
    }

    fun getPlaybackState(): Int = player.playbackState

    /**
     * Values come straight from ExoPlayer in milliseconds; duration is C.TIME_UNSET until the
     * media's length is known.
     */
    fun getProgress(): PlaybackProgress =
        PlaybackProgress(
            duration = player.duration,
            position = player.currentPosition,
            buffered = player.bufferedPosition,
        )

    fun isPlaying(): Boolean = player.isPlaying

    fun pause() {
        player.pause()
    }

    fun play() {
        player.play()
    }

    /**
     * Replaces any current source and starts preparing it; playback begins only once play() is
     * called or playWhenReady is already set.
     */
    fun load(uri: Uri) {
        player.setMediaSource(createMediaSource(uri))
        player.prepare()
    }

    fun release() {
        player.release()
    }

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    fun stop() {
        // Clearing the media items after stopping leaves the player empty, so the next load()
        // starts from a fresh source.
        player.stop()
        player.clearMediaItems()
    }

    // Picks the media source factory from the content type inferred from the file name
    private fun createMediaSource(uri: Uri): MediaSource {
        // DefaultDataSource serves local schemes such as file and content itself, and hands http
        // and https requests to OkHttp, which sends the configured user agent.
        val dataSourceFactory = DefaultDataSource.Factory(
            context,
            OkHttpDataSource.Factory(httpClient).setUserAgent(userAgentProvider.userAgent))
        // A URI with no path segment throws NullPointerException here; for example, song.mp3 maps
        // to TYPE_OTHER and playlist.m3u8 to TYPE_HLS.
        val type = Util.inferContentType(uri.lastPathSegment!!)
        val mediaItem = MediaItem.fromUri(uri)
        return when (type) {
            C.TYPE_DASH -> {
                DashMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)
            }
            C.TYPE_SS -> {
                SsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)
            }
            C.TYPE_HLS -> {
                HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)
            }
            C.TYPE_OTHER -> {
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)
            }
            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    private fun createExoPlayer(): ExoPlayer {
        val trackSelector = DefaultTrackSelector(context)
        return ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .build()
    }
}
