/*
 * Holds a video screen's button state, player state and manual-pause flag as one mutable
 * Serializable value.
 */
package ru.pelraro.cloud.video.imageviewer

import java.io.Serializable
import ru.pelraro.cloud.video.videoplayer.exo.VideoState

data class ScreenState(
    var buttonState: VideoState,
    var currentPlayerState: VideoState,
    var isManualPause: Boolean = false
) : Serializable
