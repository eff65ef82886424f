/*
 * Decides whether a session file must be uploaded or can be skipped by comparing it with the
 * server's info for it in the given folder.
 */
package ru.pelraro.cloud.upload.internal.stage.upload

import ru.pelraro.cloud.upload.domain.toUploadItem
import ru.pelraro.cloud.upload.internal.data.CloudUploadApi
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.SessionFile
import upload2.SyncAction

internal class CheckSameFileInfoExistsByPathUseCase(
    private val uploadApi: CloudUploadApi
) {
    suspend operator fun invoke(folder: String, sessionFile: SessionFile): SyncAction {
        //для файла вне папки sync нет смысла определять, был ли такой файл загружен ранее
        if (sessionFile.session.queueType == QueueType.MANUAL) {
            return SyncAction.Upload
        }
        val file = sessionFile.file
        val fileInfo = uploadApi.getFileInfo(folder, file.toUploadItem())
        val fileInfoResponse = fileInfo.fileInfoResponse
        // A size match yields Skip, whose flag tells whether the local sha1 equals the server
        // hash. For example, sizes 100 and 100 with differing hashes give Skip(false). Missing
        // info or a size difference gives Upload.
        return if (fileInfoResponse != null && fileInfoResponse.size == file.size) {
            SyncAction.Skip(file.sha1.hash == fileInfoResponse.hash)
        } else {
            SyncAction.Upload
        }
    }
}
