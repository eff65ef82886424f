/*
 * Mutable, serializable holder for the button's video state, the player's video state, and whether
 * playback was paused manually.
 */
package ru.pelraro.cloud.video.ui.imageviewer

import java.io.Serializable

import ru.pelraro.cloud.video.videoplayer.exo.VideoState

data class ScreenState(
    var buttonState: VideoState,
    var currentPlayerState: VideoState,
    var isManualPause: Boolean = false
) : Serializable {

}
