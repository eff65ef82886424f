package ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio

import androidx.media3.common.Player

/**
 * Results the audio page receives: the media uri and the player's playback state.
 */
object Outcome {

    /** Loading while [isLoading]; otherwise [data] on success or [error] on failure. */
    class LoadResult<T>(val data: T?, val error: Exception?, val isLoading: Boolean = false) {
        val isError: Boolean get() = error != null
        val isSuccess: Boolean get() = !isLoading && error == null

        companion object {
            @JvmStatic
            fun fromError(error: Exception): LoadResult<Int> = LoadResult(null, error)

            /** A playback state of [Player]; buffering counts as loading. */
            @JvmStatic
            fun fromState(playbackState: Int): LoadResult<Int> =
                LoadResult(playbackState, null, playbackState == Player.STATE_BUFFERING)
        }
    }
}
