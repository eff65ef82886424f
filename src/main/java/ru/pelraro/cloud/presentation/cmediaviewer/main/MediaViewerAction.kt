package ru.pelraro.cloud.presentation.cmediaviewer.main

import ru.pelraro.cloud.ui.splash.autouploadbanner.AutoUploadBannerConfig
import team.vk.cloud.core.arch.viewmodel.UiEffect

/** One-off effects of the media viewer screen. */
sealed interface MediaViewerAction : UiEffect {
    /** The auto-upload banner is due and should be shown with this config. */
    data class ItemLoaded(val item: AutoUploadBannerConfig) : MediaViewerAction

    data object AutoUploadBannerRequested : MediaViewerAction

    data object Closed : MediaViewerAction
}
