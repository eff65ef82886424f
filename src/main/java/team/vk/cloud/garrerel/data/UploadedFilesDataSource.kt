/*
 * Declares the data-source contract for uploaded files and done items: suspend queries and updates
 * keyed by user id, plus two flows for the uploaded files list and the cleanup summary.
 */
package team.vk.cloud.garrerel.data

import cleanup.CleanupFilesSummary
import cleanup.UploadedFile
import app.cleanup.dto.DoneItemDto
import java.util.Date
import kotlinx.coroutines.flow.Flow
import team.vk.cloud.core.db.DoneItem
import team.vk.cloud.garrerel.data.dto.FindHashStatus

interface UploadedFilesDataSource {
    suspend fun getValidUploadedFilesForDeviceSync(
        userId: Long,
        deletedAfter: Date,
    ): List<DoneItem>

    suspend fun checkAccessibleMediaIds(mediaIds: List<Long>): Set<Long>
    suspend fun getDoneItems(userId: Long): List<DoneItemDto>
    suspend fun updateDoneItems(userId: Long, status: FindHashStatus, doneItems: List<DoneItemDto>)
    /**
     * Takes two separate id lists, so a single call can mark some files deleted and restore
     * others.
     */
    suspend fun updateDeletedFiles(userId: Long, filesToMarkDeleted: List<Long>, filesToRestore: List<Long>)
    suspend fun removeDoneItems(urisInString: List<String>)
    fun observeUploadedFiles(): Flow<List<UploadedFile>>
    fun observeUploadedDoneItem(): Flow<CleanupFilesSummary>
}
