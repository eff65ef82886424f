package ru.pelraro.cloud.upload.internal.stage.upload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.upload.data.GlobalUploadState
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.SessionFile
import team.vk.cloud.core.db.dao.FileDao

class ThreadFileUploadInteractor(
    private val fileDao: FileDao,
    private val uploadFileInteractor: UploadFileInteractor,
    private val globalUploadState: Flow<GlobalUploadState>,
    private val uploadingFilesJobsController: SessionJobs,
) {
    /**
     * Получаем файл, который предстоит к загрузке
     * Пока файла нет и поток не на паузе - ждем и запрашиваем файл снова
     * Устанавливаем файл в элемент массива, лежащий на позиции index
     * В цикле, пока файл не null:
     *      Для автоматической очереди ждем, пока загрузка находится в ручном режиме
     *      Создаем новое задание на загрузку файла
     *      Записываем задание на загрузку в коллекцию активных загрузок
     *      Ожидаем завершения задания на загрузку файла
     *      Удаляем задание из коллекции активных загрузок
     *      Получаем следующий файл и устанавливаем его в элемент массива, лежащий на позиции index
     *      Пока файла нет и поток не на паузе - ждем и запрашиваем файл снова
     *      Устанавливаем полученный файл в элемент массива, лежащий на позиции index
     */
    suspend fun startUploadOnThread(
        sessionFiles: Array<SessionFile?>,
        queueType: QueueType,
        isPaused: Flow<Boolean>,
        index: Int,
        pauseDelay: Long,
        waitManualDelay: Long,
        userId: Long,
    ) {
        withContext(Dispatchers.IO) {
            var currentFile: SessionFile? = fileDao.getFileToUpload(userId, queueType)
            // Polling stops as soon as the pause flow reports true, leaving null in the slot and
            // letting the method return without uploading.
            while (currentFile == null && !isPaused.first()) {
                delay(pauseDelay)
                currentFile = fileDao.getFileToUpload(userId, queueType)
            }
            // The slot at index shows which file this thread holds; null means the thread is idle
            // or finished.
            sessionFiles[index] = currentFile
            while (currentFile != null) {
                waitManualIfNeeded(queueType, waitManualDelay)
                val uploadJob = launch {
                    uploadFileInteractor
                        .uploadFile(
                            file = currentFile!!,
                            userId = userId,
                            queueType = queueType
                        )
                }
                // The job is registered only after launch returns, so cancelling through the
                // controller cannot reach a job before this line; the same file reference is used
                // to unregister below.
                uploadingFilesJobsController.register(currentFile!!, uploadJob)
                // Files on one thread upload strictly one after another: the next file is fetched
                // only after this job ends, whether it completed, failed or was cancelled.
                uploadJob.join()
                uploadingFilesJobsController.unregister(currentFile!!)
                currentFile = fileDao.getFileToUpload(userId, queueType)
                // The slot is cleared to null while waiting, so a finished file is not reported as
                // still in progress.
                sessionFiles[index] = currentFile
                while (currentFile == null && !isPaused.first()) {
                    delay(pauseDelay)
                    currentFile = fileDao.getFileToUpload(userId, queueType)
                }
                sessionFiles[index] = currentFile
            }
        }
    }

    private suspend fun waitManualIfNeeded(autoQueueType: QueueType, waitManualDelay: Long) {
        // Only the AUTO queue waits while the global state is MANUAL; other queue types pass
        // straight through.
        while (autoQueueType == QueueType.AUTO && globalUploadState.first() == GlobalUploadState.MANUAL) {
            delay(waitManualDelay)
        }
    }
}
