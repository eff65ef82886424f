package ru.pelraro.cloud.ui.settingsRedesign.autoupload

/**
 * Which banner the auto-upload settings list shows: the promo banner, the info plate, or none.
 */
sealed class AutouploadBannerState {
    object PromoBanner : AutouploadBannerState()

    object InfoPlate : AutouploadBannerState()

    data class Hidden(val isAutouploadEnabled: Boolean) : AutouploadBannerState()
}
