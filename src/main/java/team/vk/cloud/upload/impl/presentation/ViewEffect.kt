package team.vk.cloud.upload.impl.presentation

import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo

sealed interface ViewEffect : UiEffect {
    /** Shows the too-large-files dialog for the tapped file and the total count. */
    data class ShowTooLargeFilesDialog(val info: LargeFilesUploadInfo) : ViewEffect
}
