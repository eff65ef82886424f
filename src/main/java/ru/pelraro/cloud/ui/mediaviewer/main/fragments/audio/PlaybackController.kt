/*
 * Contract for audio playback: clients load a playlist URI, drive the player, and observe progress
 * snapshots and load states as LiveData.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio

import android.net.Uri
import androidx.lifecycle.LiveData

interface PlaybackController {
    val progress: LiveData<PlaybackProgress>
    val states: LiveData<Outcome.LoadResult<Int>?>
    fun setPlaylist(playlistUri: Uri?, force: Boolean)

    fun getPlaybackState(): Int
    fun isPlaying(): Boolean

    fun pause()
    fun play()
    fun replay()
    fun seekTo(position: Long)
    fun stop()
}
