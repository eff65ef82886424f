/*
 * Upload progress and state attached to each NodeUi row by UploadingFileToNodeUiMapper, and the
 * upload list reads uploadState to count too-big files.
 */
package team.vk.cloud.upload.impl.presentation

import app.files.model.NodeDetails
import team.vk.cloud.upload.impl.domain.FileUploadState

data class UploadProgressDetails(
    val progress: Float,
    val uploadState: FileUploadState,
) : NodeDetails {

    override fun toString(): String {
        return "DownloadingDetails(progress=$progress, uploadState=$uploadState)"
    }
}
