package ru.pelraro.cloud.video.videoplayer.ui

/**
 * Page of the video settings sheet: the main list or one of its sub-pages.
 */
sealed interface VideoSettingsOptions {
    data object DefaultOption : VideoSettingsOptions
    data object QualityOption : VideoSettingsOptions
    data object SpeedOption : VideoSettingsOptions
    data object RepeatOption : VideoSettingsOptions
}
