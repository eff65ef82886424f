package ru.pelraro.cloud.ui.splash.autouploadbanner

import android.content.Context
import team.vk.cloud.core.arch.viewmodel.UiEvent

/**
 * Events of the auto upload banner.
 */
sealed class AutoUploadBannerEvent : UiEvent {
    data class AutoUploadEnableClick(val context: Context) : AutoUploadBannerEvent()
}
