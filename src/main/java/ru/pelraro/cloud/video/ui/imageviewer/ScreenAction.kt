/*
 * Events that set an error, the autoplay flag or the replay flag on the player screen.
 */
package ru.pelraro.cloud.video.ui.imageviewer

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface ScreenAction : UiEvent {
    data class SetError(val error: Exception) : ScreenAction
    data class SetAutoPlay(val autoPlay: Boolean) : ScreenAction
    data class SetReplay(val replay: Boolean) : ScreenAction
}
