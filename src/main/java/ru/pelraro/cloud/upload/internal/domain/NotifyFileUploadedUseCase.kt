/*
 * Sends a snapshot of a file the server has accepted to the host app through UploadAppInterface.
 */
package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.internal.web.UploadResult
import team.vk.cloud.core.db.FileEntity
import upload2.SnapshotFile

internal class NotifyFileUploadedUseCase(
    private val scope: CoroutineScope,
    private val uploadAppInterface: UploadAppInterface
) {
    fun notifyFileUploaded(file: FileEntity, res: UploadResult) {
        // A blank nodeId means no node was returned, so no snapshot is sent.
        if (res.nodeId.isNotBlank()) {
            scope.launch {
                // For "/Photos/a.jpg" this gives "/Photos". A path with no "/" is kept whole,
                // since that is what substringBeforeLast returns when the delimiter is missing.
                val folder = res.path.substringBeforeLast("/")
                val snapshotFile = SnapshotFile(
                    file.name,
                    folder,
                    file.size,
                    file.lastModified,
                    file.sha1.hash,
                    res.nodeId
                )
                uploadAppInterface.onSnapshotFile(snapshotFile)
            }
        }
    }
}
