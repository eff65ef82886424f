package ru.pelraro.cloud.video.videoplayer.exo.player

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource

/**
 * The viewers' player: an ExoPlayer that also remembers the url it plays and can mute itself,
 * keeping the volume it had before.
 */
class CloudPlayerBase(
    private val exoPlayer: ExoPlayer,
    private val mediaSourceFactory: MediaSource.Factory,
) : ExoPlayer by exoPlayer {

    private var currentUri: Uri? = null
    private var volumeBeforeMute = 1f

    /** The manifest of the current stream (an HlsManifest for HLS), or null before it loads. */
    val manifest: Any?
        get() = exoPlayer.currentManifest

    fun getCurrentUrl(): String? = currentUri?.toString()

    /** True once prepare has run and the player has not fallen back to idle. */
    fun isPrepared(): Boolean = exoPlayer.playbackState != Player.STATE_IDLE

    /** Replaces the media with the given uri and prepares it; the position starts from zero. */
    fun setSource(uri: Uri) {
        currentUri = uri
        exoPlayer.setMediaSource(mediaSourceFactory.createMediaSource(MediaItem.fromUri(uri)))
        exoPlayer.prepare()
    }

    fun isMuted(): Boolean = exoPlayer.volume == 0f

    fun mute() {
        if (isMuted()) return
        volumeBeforeMute = exoPlayer.volume
        exoPlayer.volume = 0f
    }

    fun unmute() {
        exoPlayer.volume = volumeBeforeMute
    }
}
