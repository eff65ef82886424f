/*
 * Updates the user's AUTO-queue sessions whose SHA-1 is in the given list, according to the
 * hash-lookup status.
 */
package ru.pelraro.cloud.upload.internal.stage.synchronizing

import app.media.FileHash
import team.vk.cloud.core.data.FileError
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.dao.FileDao

class HandleFindHashResponseUseCase(
    private val fileDao: FileDao,
) {

    suspend operator fun invoke(
        userId: Long,
        status: FindHashStatus,
        sdkSha1List: List<FileHash>,
    ) {
        when (status) {
            // Matched sessions are cancelled with NO_SUCH_FILE; apply passes the loaded list as
            // this.
            FindHashStatus.INVALID -> {
                fileDao.getSessionsBySha1List(userId, sdkSha1List, QueueType.AUTO).apply {
                    fileDao.setSessionListCancelledState(this, FileError.NO_SUCH_FILE)
                }
            }

            // Matched sessions are set to the completed state.
            FindHashStatus.UPLOADED -> {
                fileDao.getSessionsBySha1List(userId, sdkSha1List, QueueType.AUTO).apply {
                    fileDao.setSessionListCompletedState(this)
                }
            }

            // No DAO call is made here, so sessions keep their current state.
            FindHashStatus.NOT_FOUND -> {
            }
        }
    }
}
