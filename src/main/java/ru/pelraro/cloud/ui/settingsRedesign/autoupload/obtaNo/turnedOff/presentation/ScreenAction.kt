package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.presentation

/**
 * User intents from the screen, passed in through intentHandler.
 */
sealed interface ScreenAction {
    /** Перейти в галерею, не включая автозагрузку */
    data object NavigateToGalleryAutoUploadOff : ScreenAction

    /** Включить автозагрузку и перейти в галерею */
    data object NavigateToGalleryAutoUploadOn : ScreenAction
}
