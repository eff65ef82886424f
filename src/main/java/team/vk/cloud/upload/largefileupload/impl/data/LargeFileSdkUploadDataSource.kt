package team.vk.cloud.upload.largefileupload.impl.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import team.vk.cloud.core.data.FileError
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import upload2.CloudFileItem

/**
 * Large file uploads kept by the upload SDK in its manual queue: a file counts as too large when the
 * SDK reports a too-big error for it.
 */
internal class LargeFileSdkUploadDataSource(
    private val uploadSdkProvider: UploadSdkProvider,
    private val tooLargeFilesInfoMapper: SdkFileListToTooLargeFailedFilesInfoMapper,
) : LargeFileUploadDataSource {

    private suspend fun findFailedTooLargeFileIds(): Set<Long> =
        uploadSdkProvider.provide()
            .getQueueFiles(QueueType.MANUAL)
            .first()
            .filter { it.isTooLarge() }
            .mapTo(mutableSetOf()) { it.id }

    /**
     * Puts the too-large files back into the manual queue.
     */
    override suspend fun retryLargeFiles() {
        val ids = findFailedTooLargeFileIds()
        if (ids.isNotEmpty()) {
            uploadSdkProvider.provide().enqueueFiles(ids, QueueType.MANUAL)
        }
    }

    /**
     * Removes the too-large files from the manual queue; other files stay.
     */
    override suspend fun deleteLargeFiles() {
        val ids = findFailedTooLargeFileIds()
        if (ids.isNotEmpty()) {
            uploadSdkProvider.provide().cancelFiles(ids, QueueType.MANUAL)
        }
    }

    /**
     * Emits only when every file of the manual queue is a too-large failure; an empty queue or any
     * other file suppresses the emission.
     */
    override suspend fun observeUploadInfo(): Flow<LargeFilesUploadInfo> =
        uploadSdkProvider.provide()
            .getQueueFiles(QueueType.MANUAL)
            .filter { files -> files.isNotEmpty() && files.all { it.isTooLarge() } }
            .map { tooLargeFilesInfoMapper.mapToUploadInfo(it) }

    private fun CloudFileItem.isTooLarge(): Boolean =
        error == FileError.FILE_TOO_BIG_2 || error == FileError.FILE_TOO_BIG_32
}
