/*
 * Builds the upload folder path, without the file name, for a session file. The root depends on
 * queue type: the auto-upload target folder from settings, or a fixed manual folder. The bucket
 * folder's name is appended only when the file's bucket id is known and either the caller forces
 * it or the folder lies outside the camera directory.
 */
package ru.pelraro.cloud.upload.internal.stage.upload

import autoupload.repository.AutoUploadSettingsRepository
import ru.pelraro.cloud.upload.internal.data.CameraPathMatcher
import ru.pelraro.cloud.upload.internal.data.ValleTixFoldersRepository
import ru.pelraro.cloud.upload.internal.data.StoragePath
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.SessionFile

internal class GetUploadFileTargetPathUseCase(
    private val settingsRepository: AutoUploadSettingsRepository,
    private val valleTixFoldersRepository: ValleTixFoldersRepository,
    private val checkIsInCameraDirUseCase: CameraPathMatcher
) {
    private suspend fun getQueueFolderName(queueType: QueueType): String {
        return when (queueType) {
            QueueType.AUTO -> settingsRepository.getUploadTargetFolder()
            QueueType.MANUAL -> "Manual Uploads"
        }
    }

    private fun isOutsideCameraDir(path: StoragePath): Boolean {
        return when (path) {
            is StoragePath.Absolute -> !checkIsInCameraDirUseCase.matches(path.path)
            is StoragePath.Relative -> !checkIsInCameraDirUseCase.matches(path.path)
            // An unavailable path is treated as inside the camera directory, so its folder is
            // appended only when forced.
            StoragePath.Unavailable -> false
        }
    }

    /**
     * @param sessionFile экземпляр sessionFile
     * @param queueType тип очереди
     * @param forceFolderNeeded нужна ли папка в остальных случаях кроме указанных в [isOutsideCameraDir]
     *
     * @return путь куда будет загружен файл. это путь до папки без самого файла
     * */
    suspend fun getUploadFileTargetPath(
        sessionFile: SessionFile,
        queueType: QueueType,
        forceFolderNeeded: Boolean
    ): String {
        val queueFolderName = getQueueFolderName(queueType)
        // Example: AUTO root "Photos" and an outside-camera bucket folder "Docs" give
        // "Photos/Docs"; a null or unknown bucket id returns just "Photos".
        val phoneFolderName = sessionFile.file.bucketId?.let { bucketId ->
            valleTixFoldersRepository.getByBucketId()[bucketId]
                ?.takeIf { forceFolderNeeded || isOutsideCameraDir(it.path) }
                ?.name
        } ?: return queueFolderName

        return "${queueFolderName}/$phoneFolderName"
    }

    companion object
}
