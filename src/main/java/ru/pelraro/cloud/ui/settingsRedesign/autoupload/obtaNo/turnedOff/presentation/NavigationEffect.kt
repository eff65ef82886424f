package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.presentation

/**
 * One-shot navigation outputs of the view model, collected by the screen host.
 */
sealed interface NavigationEffect {
    /** Перейти в галерею, оставив автозагрузку выключенной */
    data object NavigateToGalleryAutoUploadOff : NavigationEffect

    /** Перейти в галерею после включения автозагрузки */
    data object NavigateToGalleryAutoUploadOn : NavigationEffect
}
