/*
 * Stops one queue in a fire-and-forget coroutine. For the AUTO queue, it also writes the continue
 * flag and removes that queue's files from the DAO.
 */
package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.cloudsdk.upload.UploadSessionStore
import ru.pelraro.cloud.upload.internal.UploadWorkManagerController
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.dao.FileDao

class StopUploadUseCase(
    private val uploadWorkManagerController: UploadWorkManagerController,
    private val autoUploadInternalParametersRepository: UploadSessionStore,
    private val scope: CoroutineScope,
    private val fileDao: FileDao,
) {
    /**
     * @param force Passed to the internal parameters repository; only used for the AUTO queue.
     */
    operator fun invoke(
        queueType: QueueType,
        force: Boolean = false,
    ) {
        // No Job is returned, so callers cannot wait for completion.
        scope.launch {
            // Cancellation runs for every queue type, and only AUTO gets further steps.
            uploadWorkManagerController.cancelUploadWork(queueType)
            when (queueType) {
                QueueType.AUTO -> {
                    // force becomes the continue flag, which is false by default.
                    autoUploadInternalParametersRepository.setContinueAutoUpload(force)
                    // Only AUTO entries are removed, so other queue types leave stored files
                    // unchanged.
                    fileDao.removeAllFromQueue(queueType)
                }

                else -> {
                }
            }

        }
    }
}
