package team.vk.cloud.filetab.impl.presentation

import app.filetab2.FileOpenIntent
import app.filetab2.Path2
import app.filetab2.PropertiesIntent
import app.filetab2.SelectionIntent
import files.browser.FolderChange
import team.vk.cloud.core.arch.viewmodel.UiEffect

/**
 * One-off effects of the files tab: the view model sends them, the fragment and screen act on them.
 */
internal interface CloudFilesEffect : UiEffect {
    object ShowError : CloudFilesEffect
    object RefreshError : CloudFilesEffect
    object OpenProfile : CloudFilesEffect
    object ShowAddMenu : CloudFilesEffect
    object UploadFiles : CloudFilesEffect
    object OpenUploadStatus : CloudFilesEffect
    object OpenUploadPlaceholder : CloudFilesEffect
    data class OpenFile(val intent: FileOpenIntent) : CloudFilesEffect
    data class ShowProperties(val intent: PropertiesIntent) : CloudFilesEffect
    data class OpenFolderDetails(val path: Path2) : CloudFilesEffect
    data class OperationResult(val result: FolderChange) : CloudFilesEffect
    data class ShowSelectionState(val state: SelectionIntent) : CloudFilesEffect

    data class IntentRequested(val intent: SelectionIntent) : CloudFilesEffect
    data class FeatureIntentRequested(val target: PropertiesIntent) : CloudFilesEffect
    data class FeatureScreenRequested(val screen: FileOpenIntent) : CloudFilesEffect
    object FeatureInitRequested : CloudFilesEffect
    object DismissPromptRequested : CloudFilesEffect
    data class FolderPathRequested(val path: Path2.FolderPath) : CloudFilesEffect
    object RefreshRequested : CloudFilesEffect
    object HideProgressRequested : CloudFilesEffect
    object DismissRequested : CloudFilesEffect
    object Ignored : CloudFilesEffect
}
