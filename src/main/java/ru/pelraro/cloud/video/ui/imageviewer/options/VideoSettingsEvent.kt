package ru.pelraro.cloud.video.ui.imageviewer.options

import team.vk.cloud.core.arch.viewmodel.UiEvent

/**
 * Events handled by VideoSettingsViewModel; every event other than NewPageEvent also moves the
 * page to RepeatPage.
 */
sealed interface VideoSettingsEvent: UiEvent {
    /**
     * Switches to the [newPage]. This allows to move between pages.
     */
    class NewPageEvent(val newPage: VideoSettingsPage): VideoSettingsEvent

    /**
     * Selects quality by its index [newQuality]
     */
    class QualityEvent(val newQuality: Int): VideoSettingsEvent

    /**
     * Selects speed by [newSpeed] value
     */
    class SpeedEvent(val newSpeed: Float): VideoSettingsEvent

    /**
     * Toggles repeat option by [isRepeatEnabled] value
     */
    class RepeatEvent(val isRepeatEnabled: Boolean): VideoSettingsEvent
}
