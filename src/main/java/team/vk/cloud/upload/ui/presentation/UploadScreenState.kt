/*
 * Lists the mutually exclusive states of the upload screen as UiState: idle None, upload and sync
 * progress, success, blocking conditions, and banners.
 */
package team.vk.cloud.upload.ui.presentation

import team.vk.cloud.core.arch.viewmodel.UiState

sealed interface UploadScreenState : UiState {

    data object None : UploadScreenState

    data class Uploading(val progress: Float, val uploadedCount: Int, val totalCount: Int) :
        UploadScreenState

    data class Success(val uploadedCount: Int) :
        UploadScreenState

    data class Sync(val progress: Float, val uploadedCount: Int, val totalCount: Int) :
        UploadScreenState

    data object AwaitingWifi :
        UploadScreenState

    data object NoPermissions :
        UploadScreenState

    data object BigFileError :
        UploadScreenState

    /**
     * Banner adds a second sealed level, so code can match any banner at once or tell Default
     * apart from Remote.
     */
    sealed interface Banner : UploadScreenState {
        data object Default : Banner

        data class Remote(
            val title: String,
            val plateHtml: String,
            val buttonText: String?,
            val buttonUrl: String
        ) : Banner
    }
}
