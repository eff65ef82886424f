/*
 * Holds the video settings screen state: the open page, quality, speed and repeat flag.
 */
package ru.pelraro.cloud.video.ui.imageviewer.options

import team.vk.cloud.core.arch.viewmodel.UiState

data class ViewState(
    val page: VideoSettingsPage = VideoSettingsPage.RepeatPage,
    val quality: Int = 0,
    val speed: Float = 1F,
    val isRepeatEnabled: Boolean = false
) : UiState
