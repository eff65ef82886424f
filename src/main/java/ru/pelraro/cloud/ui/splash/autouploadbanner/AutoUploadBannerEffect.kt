package ru.pelraro.cloud.ui.splash.autouploadbanner

import team.vk.cloud.core.arch.viewmodel.UiEffect

/**
 * Effects of the auto upload banner: Dismiss closes it after auto upload was turned on.
 */
sealed class AutoUploadBannerEffect : UiEffect {
    object Dismiss : AutoUploadBannerEffect()
}
