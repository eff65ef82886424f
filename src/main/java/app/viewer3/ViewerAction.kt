/*
 * Closed set of viewer actions: error notices for uploading, deleting, sharing and saving, success
 * snackbars, opening the folder picker, closing the flow and opening a promo sheet.
 */
package app.viewer3

import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ViewerPromo

sealed interface ViewerAction {
    data object NoSpaceUploadingError : ViewerAction
    data object NoPermToDelete : ViewerAction
    data object ShareError : ViewerAction
    data object NoPermToSave: ViewerAction
    data object SharedFolderOverquotedOwnerError : ViewerAction
    data object UploadToCloudError : ViewerAction
    data object ShowSuccessDownloadSnackbar : ViewerAction
    data object ShowSuccessOpenSnackbar : ViewerAction
    data object OpenFolderPicker : ViewerAction
    /**
     * createdFile is nullable, so the flow can close with or without a CreatedFile.
     */
    data class CloseFlow(val createdFile: CreatedFile?) : ViewerAction

    /**
     * Pairs the SynolioSplash promo with resetTimeMillis, a Long millisecond value.
     */
    data class OpenSynolioSheet(
        val promo: ViewerPromo.SynolioSplash,
        val resetTimeMillis: Long,
    ) : ViewerAction
}
