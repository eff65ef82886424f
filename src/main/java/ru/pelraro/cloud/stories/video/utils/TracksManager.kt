/*
 * Reports whether the player's current media item has its video and audio tracks selected, as a
 * Deferred. attachToPlayer must be called first. Each media item transition replaces the deferred,
 * and the next non-empty tracks update completes it. Later updates leave an already completed
 * value unchanged.
 */
package ru.pelraro.cloud.stories.video.utils

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import javax.inject.Inject

/**
 * Обеспечивает ожидание подготовленности всех
 * треков перед показом видео.
 */
class TracksManager @Inject constructor() {

    /**
     * This is null until the first transition. It is replaced per item, so a caller holding an
     * older deferred keeps that item's result.
     */
    private var readyDeferred: CompletableDeferred<Boolean>? = null

    @OptIn(UnstableApi::class)
    fun attachToPlayer(player: Player) {
        player.addListener(object: Player.Listener {

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                val newDeferred = CompletableDeferred<Boolean>()
                readyDeferred = newDeferred
            }

            override fun onTracksChanged(tracks: Tracks) {
                super.onTracksChanged(tracks)
                // Empty tracks are skipped, so the deferred waits for an update that lists tracks.
                if (tracks != Tracks.EMPTY) {
                    val allTracksReady = isVideoSelected(tracks) && isAudioSelected(tracks)
                    readyDeferred?.complete(allTracksReady)
                }
            }
        })
    }

    @UnstableApi
    private fun isVideoSelected(tracks: Tracks): Boolean {
        // An absent type counts as ready. Content with no audio track still yields true if video
        // is selected.
        val field = !tracks.containsType(C.TRACK_TYPE_VIDEO)
        return field || tracks.isTypeSelected(C.TRACK_TYPE_VIDEO)
    }

    @UnstableApi
    private fun isAudioSelected(tracks: Tracks): Boolean {
        val field = !tracks.containsType(C.TRACK_TYPE_AUDIO)
        return field || tracks.isTypeSelected(C.TRACK_TYPE_AUDIO)
    }

    fun awaitReady() : Deferred<Boolean> {
        return readyDeferred ?: CompletableDeferred(false)
    }
}
