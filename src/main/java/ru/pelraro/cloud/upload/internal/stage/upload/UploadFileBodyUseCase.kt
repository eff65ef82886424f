/*
 * Uploads one file's body, resuming from a server-reported offset when there is one, and records
 * progress in the session table. It first writes a LOADING session with the starting percent and
 * then opens the file's input stream. It then collects the upload API's progress flow: plain
 * progress updates the stored percent, and a Wait response pauses collection. On completion,
 * doFinishUpload either rethrows the failure or stores a 100 percent session with an end
 * timestamp.
 */
package ru.pelraro.cloud.upload.internal.stage.upload

import java.io.FileNotFoundException
import time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.upload.domain.toUploadItem
import ru.pelraro.cloud.upload.internal.data.CloudUploadApi
import ru.pelraro.cloud.upload.internal.domain.AndroidUtils
import ru.pelraro.cloud.upload.internal.web.BodyStatus
import ru.pelraro.cloud.upload.internal.web.LimitStatus
import ru.pelraro.cloud.upload.internal.web.UploadResponse
import team.vk.cloud.core.data.FileError
import team.vk.cloud.core.data.FileState
import team.vk.cloud.core.db.Session
import team.vk.cloud.core.db.SessionFile
import team.vk.cloud.core.db.dao.FileDao
import ru.pelraro.util.log.Logger

internal class UploadFileBodyUseCase(
    private val androidUtils: AndroidUtils,
    private val fileDao: FileDao,
    private val uploadApi: CloudUploadApi,
    private val sdkLogger: Logger
) {

    suspend fun uploadFileBody(
        bodyStatus : BodyStatus,
        sessionFile : SessionFile,
        userId: Long,
        sessionId: String,
        isWifiConnected : Boolean,
    ) {

        // A LimitStatus means the server already has part of the body, so its location and
        // received count are reused; any other status starts from zero with no hash.
        var hash: String? = null
        var uploaded: Long = 0
        if (bodyStatus is LimitStatus) {
            hash = bodyStatus.location
            uploaded = bodyStatus.received
        }

        // Multiplying before dividing keeps the integer math from truncating, so 250 of 1000 bytes
        // gives 25. A zero size yields 0 instead of dividing by zero. The start timestamp is now
        // and the end is null.
        val newSession = Session(
            sessionFile.session.userId,
            sessionFile.session.fileId,
            sessionFile.session.queueType,
            if (sessionFile.file.size > 0) (100 * uploaded / sessionFile.file.size).toInt() else 0,
            state = FileState.LOADING,
            error = FileError.NO_ERROR,
            sessionFile.session.retried,
            sessionFile.file.mediaId,
            Clock.now(), null
        )
        // This runs before the stream is opened, so a failure to open still leaves this LOADING
        // row written.
        fileDao.updateSession(newSession)
        val fileItem = sessionFile.file.toUploadItem()
        // Every branch logs and rethrows the same exception, so callers see the original type;
        // only the log text differs.
        val inputStream = try {
            androidUtils.getInputStreamForUri(fileItem.uri)
        } catch (e: FileNotFoundException) {
            sdkLogger.debug("${sessionFile.file.name} remove from db")
            throw e
        } catch (e: SecurityException) {
            sdkLogger.debug("${sessionFile.file.name} no permission to read file")
            throw e
        } catch (e: Exception) {
            sdkLogger.debug("${sessionFile.file.name} remove from current queue")
            throw e
        }

        uploadApi.uploadBody(
            hash,
            fileItem,
            uploaded,
            inputStream,
            sessionId,
            sessionFile.session.queueType.name,
            sessionFile.session.retried > 0,
            isWifiConnected
        ).onCompletion { e ->
            doFinishUpload(e, newSession)
        }.collect { progress ->
            val safeError = progress.response
            // A null response means plain progress, so only the percent changes and the start
            // timestamp is kept; 512 of 2048 gives 25.
            if (safeError == null) {
                fileDao.updateSession(
                    Session(
                        newSession.userId,
                        newSession.fileId,
                        newSession.queueType,
                        (progress.uploaded * 100 / progress.total).toInt(),
                        newSession.state,
                        newSession.error,
                        newSession.retried,
                        newSession.mediaId,
                        newSession.startTs,
                        null
                    )
                )
            } else if (safeError is UploadResponse.Wait) {
                // the server asked to wait the given number of seconds before going on
                withContext(Dispatchers.IO) {
                    // The wait time is in seconds and delay takes milliseconds. Suspending inside
                    // collect also holds back the upstream flow until the wait ends.
                    delay(safeError.waitFor * 1000)
                }
            }
        }
    }

    /**
     * Called from onCompletion, so a failure or cancellation is rethrown out of uploadFileBody.
     * Success stores 100 percent with the end timestamp, while the state stays LOADING.
     */
    @Suppress("SameParameterValue")
    private suspend fun doFinishUpload(finalException: Throwable?, session: Session) {
        if (finalException != null) throw finalException

        val newSession = Session(
            session.userId,
            session.fileId,
            session.queueType,
            100,
            state = FileState.LOADING,
            FileError.NO_ERROR,
            session.retried,
            session.mediaId,
            session.startTs,
            Clock.now()
        )
        fileDao.updateSession(newSession)
    }
}
