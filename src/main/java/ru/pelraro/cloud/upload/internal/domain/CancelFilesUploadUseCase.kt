/*
 * Cancels uploads of chosen files in the background: for each session file of the current upload
 * user matching the ids and queue, it marks the session cancelled by the user, then stops that
 * file's upload job.
 */
package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import team.vk.cloud.core.data.FileError
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import ru.pelraro.cloud.upload.internal.stage.upload.SessionJobs

class CancelFilesUploadUseCase(
    private val scope: CoroutineScope,
    private val fileDao: FileDao,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
    private val uploadingFilesJobsController: SessionJobs,
) {
    /**
     * Returns at once, because the work runs later on the injected scope.
     */
    fun cancelFiles(filesIdSet: Set<Long>, queueType: QueueType) {
        scope.launch {
            // With no upload user id, nothing is cancelled and no error is reported.
            val userId = getUploadUserIdUseCase.loadUploadUserId() ?: return@launch
            fileDao.getSessionFilesByIds(userId, filesIdSet, queueType)
                .forEach {
                    fileDao.setSessionStateCancelled(
                        session = it.session,
                        fileError = FileError.CANCELLED_BY_USER
                    )
                    uploadingFilesJobsController.cancelJob(it)
                }
        }
    }
}
