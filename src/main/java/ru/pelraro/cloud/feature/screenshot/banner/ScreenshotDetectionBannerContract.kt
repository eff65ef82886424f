package ru.pelraro.cloud.feature.screenshot.banner

import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.core.arch.viewmodel.UiEvent
import team.vk.cloud.core.arch.viewmodel.UiState

/**
 * The screenshot banner's state: whether sharing as a link is offered beside sharing as a file.
 */
data class ScreenshotDetectionBannerState(val isShareAsLinkEnabled: Boolean) : UiState

/** The banner's button clicks. */
sealed interface ScreenshotDetectionBannerEvent : UiEvent {
    data object CloseClick : ScreenshotDetectionBannerEvent
    data object ShareAsLinkClick : ScreenshotDetectionBannerEvent
    data object ShareAsFileClick : ScreenshotDetectionBannerEvent
}

/** What the screen does after a click. */
sealed interface ScreenshotDetectionBannerEffect : UiEffect {
    data object CloseEffect : ScreenshotDetectionBannerEffect
    data object ShareAsLinkEffect : ScreenshotDetectionBannerEffect
    data object ShareAsFileEffect : ScreenshotDetectionBannerEffect
}
