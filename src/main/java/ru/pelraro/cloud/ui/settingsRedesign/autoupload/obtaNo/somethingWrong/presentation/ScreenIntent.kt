/*
 * Lists the two user actions the screen sends to the view model.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation

sealed interface ScreenIntent {
    data object AutoUploadTurnOff : ScreenIntent
    data object SettingFolders : ScreenIntent
}
