package team.vk.cloud.upload.impl.presentation

import app.files.model.NodeUi
import team.vk.cloud.upload.impl.domain.UploadingFile

internal class UploadingFileToNodeUiMapper {

    /**
     * thumb is always null because uploads have no place in the file tree yet.
     */
    fun map(uploadingFile: UploadingFile): NodeUi<UploadProgressDetails> {
        return with(uploadingFile) {
            NodeUi(
                id = id,
                name = name,
                size = size,
                mimeType = mimeType,
                thumb = null,
                details = UploadProgressDetails(
                    progress = progress,
                    uploadState = state,
                )
            )
        }
    }
}
