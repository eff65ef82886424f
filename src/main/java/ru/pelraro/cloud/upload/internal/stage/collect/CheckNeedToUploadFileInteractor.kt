/*
 * Decides whether a local media file qualifies for upload. The file must have a positive size and
 * lie either in a camera directory or in a bucket listed among the auto-upload source folders. The
 * file repository must also report it as new for the current upload user.
 */
package ru.pelraro.cloud.upload.internal.stage.collect

import ru.pelraro.cloud.upload.internal.data.CameraPathMatcher
import ru.pelraro.cloud.upload.internal.data.FileRepository

import autoupload.repository.AutoUploadSettingsRepository

import team.vk.cloud.core.domain.GetUploadUserIdUseCase

class CheckNeedToUploadFileInteractor(
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
    private val fileRepository: FileRepository,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val checkIsInCameraDirUseCase: CameraPathMatcher
) {

    suspend operator fun invoke(size: Long, fullLocalFileName: String, fileMediaId: Long, bucketId: Long): Boolean {
        // Non-positive sizes return false before any matcher, settings or repository call, so a
        // size of 0 costs no I/O.
        return if (size <= 0) {
            false
        } else {
            // файл в папке камеры
            val isInCameraDir = checkIsInCameraDirUseCase.matches(fullLocalFileName)
            // The || short-circuits, so a path inside a camera directory skips the settings
            // lookup.
            if (isInCameraDir || isFileInSelectedFolder(bucketId)) {
                // a missing upload user id is passed on as -1
                fileRepository.isFileNew(fileMediaId, getUploadUserIdUseCase.loadUploadUserId() ?: -1L)
            } else {
                false
            }
        }
    }

    /**
     * Loads the source folder list on every call and tests for an exact bucketId match.
     */
    private suspend fun isFileInSelectedFolder(bucketId: Long): Boolean {
        val foldersToUpload = autoUploadSettingsRepository.getUploadSourceFolders()
        return foldersToUpload.contains(bucketId)
    }

    companion object
}
