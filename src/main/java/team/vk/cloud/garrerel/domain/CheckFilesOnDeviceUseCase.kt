/*
 * Reconciles stored upload records with media still reachable on the device, off the caller's
 * thread. Records fetched for the upload user are split by comparing their delete time with an
 * accessibility check, and both lists go back to the data source in one update call. Returns
 * Skipped, Completed or Failed.
 */
package team.vk.cloud.garrerel.domain

import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import outcome.Completed
import outcome.Failed
import outcome.Skipped
import team.vk.cloud.core.db.DoneItem
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.garrerel.data.UploadedFilesDataSource

class CheckFilesOnDeviceUseCase(
    private val filesCleanupRepository: UploadedFilesDataSource,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend operator fun invoke(): Any = withContext(ioDispatcher) {
        val userId = getUploadUserIdUseCase.loadUploadUserId() ?: return@withContext Skipped
        // The offset is 30 days (30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms), so the cutoff
        // passed as deletedAfter sits that far before now.
        val cleanupDetectionCutoff = Date(System.currentTimeMillis() - CLEANUP_DETECTION_OFFSET_MS)
        val uploadedFilesToCheck = filesCleanupRepository.getValidUploadedFilesForDeviceSync(
            userId = userId,
            deletedAfter = cleanupDetectionCutoff
        )
        if (uploadedFilesToCheck.isEmpty()) return@withContext Skipped
        // Only errors thrown from here on become Failed; one thrown while loading the user id or
        // the records propagates out of invoke.
        runCatching {
            val idsToCheck = uploadedFilesToCheck.map(DoneItem::mediaId)
            val existingMediaIds = filesCleanupRepository.checkAccessibleMediaIds(mediaIds = idsToCheck)
            val mediaIdsToMarkAsDeleted = mutableListOf<Long>()
            val mediaIdsToClearDeleteTime = mutableListOf<Long>()
            uploadedFilesToCheck.forEach { uploadedFile ->
                val fileExists = uploadedFile.mediaId in existingMediaIds
                // Records whose delete time already matches their presence fall through both
                // branches and are left out of the update.
                when {
                    uploadedFile.deleteTime == null && !fileExists -> {
                        mediaIdsToMarkAsDeleted += uploadedFile.mediaId
                    }
                    uploadedFile.deleteTime != null && fileExists -> {
                        mediaIdsToClearDeleteTime += uploadedFile.mediaId
                    }
                }
            }
            filesCleanupRepository.updateDeletedFiles(
                userId = userId,
                filesToMarkDeleted = mediaIdsToMarkAsDeleted,
                filesToRestore = mediaIdsToClearDeleteTime
            )
        }.fold(
            onSuccess = { Completed },
            onFailure = { error -> Failed(error) }
        )
    }

    private companion object {
        const val CLEANUP_DETECTION_OFFSET_MS: Long = 30L * 24L * 60L * 60L * 1000L
    }
}
