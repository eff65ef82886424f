package ru.pelraro.cloud.video.ui.imageviewer.options

import team.vk.cloud.core.arch.viewmodel.UiState

/**
 * Playback options chosen in the settings sheet: the sheet opens on the repeat page at normal
 * speed with the first quality.
 */
data class PlaybackOptionsViewState(
    val page: VideoSettingsPage = VideoSettingsPage.RepeatPage,
    val qualityIndex: Int = 0,
    val speed: Float = 1F,
    val repeatEnabled: Boolean = false,
) : UiState
