/*
 * Registers an uploaded file at its target path on the server and records the outcome locally.
 * invoke either tries a move for files flagged isFileFromNewRegexDiff that need no body upload, or
 * calls createFile directly. It then acts on the network response: OK completes the session and
 * sends a notification, NOT_AUTHORISED removes the session file and requests a new token, and
 * every other response throws ErrorResponseException.
 */
package ru.pelraro.cloud.upload.internal.stage.upload

import time.Clock
import ru.pelraro.cloud.upload.UploadSdkAppLogger
import ru.pelraro.cloud.upload.domain.toUploadItem
import ru.pelraro.cloud.upload.internal.data.CloudUploadApi
import ru.pelraro.cloud.upload.internal.domain.NotifyFileUploadedUseCase
import ru.pelraro.cloud.upload.internal.domain.StopAllUploadsUseCase
import ru.pelraro.cloud.upload.internal.web.ApiResponse
import ru.pelraro.cloud.upload.internal.web.UploadResult
import ru.pelraro.cloud.upload.internal.web.exceptions.ErrorResponseException
import team.vk.cloud.core.db.Session
import team.vk.cloud.core.db.SessionFile
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.db.dao.UserDao
import team.vk.cloud.core.domain.AppTokenExpiredInteractor

internal class AddFileToUserTreeUseCase(
    private val uploadApi: CloudUploadApi,
    private val fileDao: FileDao,
    private val userDao: UserDao,
    private val stopAllUploadsUseCase: StopAllUploadsUseCase,
    private val appTokenExpiredInteractor: AppTokenExpiredInteractor,
    private val notifyFileUploadedUseCase: NotifyFileUploadedUseCase,
    private val appLogger: UploadSdkAppLogger
) {
    /**
     * Sends moveFile with targetPath and its parent folder. Only a NOT_FOUND answer leads to a
     * createFile call with the same arguments invoke uses. Any other response, success or error,
     * is returned unchanged.
     */
    private suspend fun tryMoveRegexDiffFile(
        targetPath: String,
        sessionFile: SessionFile,
        sessionId: String,
        isWifiConnected: Boolean
    ): UploadResult {
        // For example, "/Photos/a.jpg" gives "/Photos". A path with no slash is returned whole.
        val oldFilePath = targetPath.substringBeforeLast("/")
        return uploadApi.moveFile(targetPath, oldFilePath, sessionFile.file.toUploadItem()).let {
            when (it.networkResponse) {
                ApiResponse.NOT_FOUND -> {
                    uploadApi.createFile(
                        targetPath,
                        sessionFile.file.toUploadItem(),
                        sessionId,
                        sessionFile.session.queueType.name,
                        sessionFile.session.retried > 0,
                        isWifiConnected
                    )
                }
                else -> it
            }
        }
    }

    /**
     * Returns true only on OK and false on NOT_AUTHORISED. Any other response is thrown as
     * ErrorResponseException.
     */
    suspend operator fun invoke(
        isFileFromNewRegexDiff: Boolean,
        needUploadBody: Boolean,
        targetPath: String,
        sessionFile: SessionFile,
        session: Session,
        sessionId: String,
        isWifiConnected: Boolean,
        userId: Long
    ): Boolean {
        // The move path is taken only when both conditions hold. Otherwise the file is created
        // directly.
        val result = if (isFileFromNewRegexDiff && !needUploadBody) {
            tryMoveRegexDiffFile(targetPath, sessionFile, sessionId, isWifiConnected)
        } else {
            uploadApi.createFile(
                targetPath,
                sessionFile.file.toUploadItem(),
                sessionId,
                sessionFile.session.queueType.name,
                sessionFile.session.retried > 0,
                isWifiConnected
            )
        }
        when (result.networkResponse) {
            ApiResponse.OK -> {
                // The session is marked completed before the notification goes out, stamped with
                // the current clock time.
                fileDao.setSessionStateCompleted(session, Clock.now())
                notifyFileUploadedUseCase.notifyFileUploaded(sessionFile.file, result)
                return true
            }
            // BAD_BLOB is thrown in the same way as the fallback branch, carrying the response
            // code.
            ApiResponse.BAD_BLOB -> throw ErrorResponseException(result.networkResponse)
            ApiResponse.NOT_AUTHORISED -> {
                appLogger.e("not authorised in sdk")
                val user = userDao.getUserById(userId)
                // If no user is found for userId, an empty name is passed.
                val newToken = appTokenExpiredInteractor.onTokenExpired(user?.name ?: "")
                // The session file is deleted whether or not a new token arrives.
                fileDao.deleteSessionFile(sessionFile)
                // no new token was obtained: stop all uploads
                if (newToken.isBlank()) {
                    stopAllUploadsUseCase()
                }
                return false
            }
            else -> throw ErrorResponseException(result.networkResponse)
        }
    }
}
