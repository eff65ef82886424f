package ru.pelraro.cloud.video.videoplayer.ui

import team.vk.cloud.core.arch.viewmodel.UiEvent

/**
 * User actions on the video settings sheet.
 */
sealed interface VideoSettingsEvent : UiEvent {
    /** Opens the page of [option]. */
    data class PlaylistSelected(val option: VideoSettingsOptions) : VideoSettingsEvent

    /** Picks the quality at [index] of the playlist names. */
    data class IndexSelected(val index: Int) : VideoSettingsEvent

    /** Picks the playback speed. */
    data class VolumeChanged(val volume: Float) : VideoSettingsEvent

    /** Turns repeat on or off. */
    data class ToggleChanged(val isChecked: Boolean) : VideoSettingsEvent
}
