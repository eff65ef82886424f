package ru.pelraro.cloud.presentation.deeplink.advertise

/**
 * What the advertise banner block shows: nothing yet, a price once the ad and the tariff loaded, or
 * the reason it is not shown.
 */
sealed interface BannerBlockState {
    data object Initial : BannerBlockState
    data object Idle : BannerBlockState
    data object Loading : BannerBlockState
    data object Failed : BannerBlockState
    data object Unavailable : BannerBlockState
    data object Hidden : BannerBlockState
    data object Disabled : BannerBlockState
    data class Shown(val price: String) : BannerBlockState
}
