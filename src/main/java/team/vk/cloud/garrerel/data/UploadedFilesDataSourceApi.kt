/*
 * Mirrors UploadedFilesDataSource method for method, but its two flows carry DTO types instead of
 * the cleanup domain types, so callers of each interface see different models for the same data.
 */
package team.vk.cloud.garrerel.data

import app.cleanup.dto.CleanupFilesSummaryDto
import app.cleanup.dto.DoneItemDto
import app.cleanup.dto.UploadedFileDto
import java.util.Date
import kotlinx.coroutines.flow.Flow
import team.vk.cloud.core.db.DoneItem
import team.vk.cloud.garrerel.data.dto.FindHashStatus

interface UploadedFilesDataSourceApi {
    suspend fun getValidUploadedFilesForDeviceSync(
        userId: Long,
        deletedAfter: Date,
    ): List<DoneItem>

    /**
     * Returns a Set, so an id repeated in the input can appear at most once in the result.
     */
    suspend fun checkAccessibleMediaIds(mediaIds: List<Long>): Set<Long>
    suspend fun getDoneItems(userId: Long): List<DoneItemDto>
    suspend fun updateDoneItems(userId: Long, status: FindHashStatus, doneItems: List<DoneItemDto>)
    suspend fun updateDeletedFiles(userId: Long, filesToMarkDeleted: List<Long>, filesToRestore: List<Long>)
    suspend fun removeDoneItems(urisInString: List<String>)
    fun observeUploadedFiles(): Flow<List<UploadedFileDto>>
    fun observeUploadedDoneItem(): Flow<CleanupFilesSummaryDto>
}
