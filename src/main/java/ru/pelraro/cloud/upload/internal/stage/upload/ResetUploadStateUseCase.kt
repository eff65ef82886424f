package ru.pelraro.cloud.upload.internal.stage.upload

import app.cloudsdk.upload.UploadSessionStore
import java.util.UUID
import ru.pelraro.cloud.upload.internal.domain.LimitChecker
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.dao.FileDao

class ResetUploadStateUseCase(
    private val fileDao: FileDao,
    private val limitChecker: LimitChecker,
    private val autoUploadInternalParametersRepository: UploadSessionStore,
    private val uploadingFilesJobsController: SessionJobs,
) {
    /**
     * Сбрасываем параметры, которые нужны для определения повторного "запуска работы".
     */
    suspend fun reset(workId: UUID, userId: Long, queueType: QueueType) {
        // The limit checker and session jobs are always cleared, whatever the queue type.
        limitChecker.reset()
        uploadingFilesJobsController.clear()

        // если запустили МАНУАЛ или переходим в АВТО, но без уже запущенных загрузок,
        // сбрасываем состояние файлов пользователя в базе.
        // Если переходим в АВТО с уже бегущими АВТО загрузками, то ничего не делаем
        if (queueType == QueueType.MANUAL || !autoUploadInternalParametersRepository.hasPendingUploads()) {
            fileDao.resetAutoUploadStateForUser(userId, queueType)
        }

        // hasPendingUploads is read again here; while uploads are pending, the queue id and
        // continue flag stay as they were.
        if (autoUploadInternalParametersRepository.hasPendingUploads()) return

        // иначе новая работа или работы не было
        autoUploadInternalParametersRepository.updateQueueId(workId.toString())
        autoUploadInternalParametersRepository.setContinueAutoUpload(true)
    }
}
