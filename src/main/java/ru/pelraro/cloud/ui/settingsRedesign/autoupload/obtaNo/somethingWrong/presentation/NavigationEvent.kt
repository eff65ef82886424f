/*
 * Names the two destinations the view model can ask the screen to open.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation

sealed interface NavigationEvent {
    data object NavigateToSettingFolders : NavigationEvent
    data object NavigateToAutoUploadTurnedOff : NavigationEvent
}
