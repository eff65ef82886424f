/*
 * Adapts UploadedFilesDataSourceApi to UploadedFilesDataSource. The suspend methods pass their
 * arguments straight through. The two observed flows add mapping: done-item summaries are
 * deduplicated and converted to CleanupFilesSummary. Uploaded files are parsed into UploadedFile,
 * entries whose localUri fails to parse are dropped, and the list is sorted and deduplicated.
 * sdkLogger is used only to log those parse failures.
 */
package team.vk.cloud.garrerel.data

import android.net.Uri
import cleanup.CleanupFilesSummary
import cleanup.UploadedFile
import app.cleanup.dto.CleanupFilesSummaryDto
import app.cleanup.dto.DoneItemDto
import app.cleanup.dto.UploadedFileDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import team.vk.cloud.core.services.logger.SdkLogger
import team.vk.cloud.core.db.DoneItem
import team.vk.cloud.garrerel.data.dto.FindHashStatus
import java.util.Date

internal class FilesCleanupRepositoryImpl(
    private val uploadedFilesDataSource: UploadedFilesDataSourceApi,
    private val sdkLogger: SdkLogger,
) : UploadedFilesDataSource {

    override suspend fun getValidUploadedFilesForDeviceSync(userId: Long, deletedAfter: Date): List<DoneItem> {
        return uploadedFilesDataSource.getValidUploadedFilesForDeviceSync(userId, deletedAfter)
    }

    override suspend fun checkAccessibleMediaIds(mediaIds: List<Long>): Set<Long> =
        uploadedFilesDataSource.checkAccessibleMediaIds(mediaIds)

    override suspend fun getDoneItems(userId: Long): List<DoneItemDto> =
        uploadedFilesDataSource.getDoneItems(userId)

    override suspend fun removeDoneItems(urisInString: List<String>) {
        uploadedFilesDataSource.removeDoneItems(urisInString)
    }

    /**
     * Deduplication runs on the DTO before mapping, so a summary is emitted only when the DTO
     * compares unequal to the previous one.
     */
    override fun observeUploadedDoneItem(): Flow<CleanupFilesSummary> =
        uploadedFilesDataSource.observeUploadedDoneItem()
            .distinctUntilChanged()
            .map { it.toSummary() }

    override suspend fun updateDoneItems(userId: Long, status: FindHashStatus, doneItems: List<DoneItemDto>) {
        uploadedFilesDataSource.updateDoneItems(userId, status, doneItems)
    }

    override suspend fun updateDeletedFiles(
        userId: Long,
        filesToMarkDeleted: List<Long>,
        filesToRestore: List<Long>,
    ) {
        uploadedFilesDataSource.updateDeletedFiles(
            userId,
            filesToMarkDeleted,
            filesToRestore,
        )
    }

    override fun observeUploadedFiles(): Flow<List<UploadedFile>> =
        uploadedFilesDataSource.observeUploadedFiles().map {
            // Files are ordered newest lastModified first, and mediaId breaks ties in ascending
            // order. For example, (t=5,id=9), (t=5,id=3), (t=7,id=1) become (7,1), (5,3), (5,9).
            it.mapNotNull { dto ->
                dto.toLocalUploadedFile()
            }.sortedWith(compareByDescending<UploadedFile> { file ->
                file.lastModified
            }.thenBy { file ->
                file.mediaId
            })
        }.distinctUntilChanged()

    /**
     * A localUri that makes Uri.parse throw is logged and turned into null, which mapNotNull then
     * drops from the list.
     */
    private fun UploadedFileDto.toLocalUploadedFile(): UploadedFile? = runCatching {
        Uri.parse(localUri)
    }.onFailure { e ->
        sdkLogger.e(TAG, "Failed to parse localUri to Uri: $localUri", e)
    }.map { parsedUri ->
        UploadedFile(
            localUri = parsedUri,
            mediaId = mediaId,
            mimeType = mimeType,
            size = size,
            bucketId = bucketId,
            isFileInCloud = isFileInCloud,
            lastModified = lastModified,
            relativePath = relativePath,
        )
    }.getOrNull()

    private fun CleanupFilesSummaryDto.toSummary(): CleanupFilesSummary =
        CleanupFilesSummary(filesCount, totalSize)

    private companion object {
        // Log tag for the parse-failure message in toLocalUploadedFile.
        private const val TAG = "LOGS NATIVE CLEANUP"
    }
}
