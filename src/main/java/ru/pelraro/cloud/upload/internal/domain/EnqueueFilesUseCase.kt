package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase

/**
 * Puts the given files of the upload user back into the queue (state NEW) and starts the queue;
 * a file the user cancelled stays cancelled (setRetryInCurrentSession skips it).
 */
internal class EnqueueFilesUseCase(
    private val scope: CoroutineScope,
    private val fileDao: FileDao,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
    private val triggerUploadUseCase: TriggerUploadUseCase,
) {
    fun enqueue(filesIdSet: Set<Long>, queueType: QueueType) {
        scope.launch {
            val userId = getUploadUserIdUseCase.loadUploadUserId() ?: return@launch
            fileDao.getSessionFilesByIds(userId, filesIdSet, queueType).forEach {
                fileDao.setRetryInCurrentSession(it)
            }
            triggerUploadUseCase.trigger(queueType)
        }
    }
}
