/*
 * Lists the user and screen actions for the folders screen, and the view model's intent handler
 * dispatches each one.
 */
package team.vk.cloud.valletix.impl.presentation.folder

import app.media.model.MediaFolder

sealed interface FoldersIntent {
    data object LoadFolders : FoldersIntent

    data object OnBackClicked : FoldersIntent

    data object OnPreviewFailed : FoldersIntent

    data class OnFolderClicked(val folder: MediaFolder) : FoldersIntent
}
