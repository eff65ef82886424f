package ru.pelraro.cloud.video.videoplayer.ui

import team.vk.cloud.core.arch.viewmodel.UiState

/**
 * Settings the player applies (quality index 0 is auto, speed 1 is normal) and the page shown.
 */
data class VideoSettingsState(
    val option: VideoSettingsOptions = VideoSettingsOptions.DefaultOption,
    val qualityIndex: Int = 0,
    val speed: Float = 1f,
    val isRepeatEnabled: Boolean = false,
) : UiState
