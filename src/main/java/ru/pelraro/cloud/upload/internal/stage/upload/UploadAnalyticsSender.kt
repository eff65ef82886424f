/*
 * Builds upload analytics events from a session file, the current network type and the upload
 * mode, and passes each one to uploadAppInterface.onEvent. The per-file start, error and
 * fully-uploaded events go out only for the AUTO queue, while FileUploaded and the queue start and
 * end events go out for every queue type. sendFileFinallyEvent is where a file's upload ends: it
 * may emit FileFullyUploaded or hand off to sendFileErrorUploadEvent, then emits FileUploaded.
 * Queue id and thread count come from UploadSessionStore, and the per-queue file counts are read
 * through FileDao.
 */
package ru.pelraro.cloud.upload.internal.stage.upload

import android.content.Context
import analytics.events.FileFullyUploaded
import analytics.events.FileUploadError
import analytics.events.FileUploadStart
import analytics.events.FileUploaded
import analytics.events.QueueEnd
import analytics.events.QueueStart
import app.cloudsdk.upload.UploadSessionStore
import app.network6.ConnectionInfo
import time.Clock2
import autoupload2.AutoUploadParameters
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.internal.analytics.EndReason
import ru.pelraro.cloud.upload.internal.analytics.StartReason
import team.vk.cloud.core.data.FileState
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.SessionFile
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.services.logger.Logger2

/**
 * Keeps no mutable state of its own; network type, mode and store values are read at each call, so
 * two events sent moments apart can carry different connection types or modes.
 */
class UploadAnalyticsSender(
    private val applicationContext: Context,
    private val uploadAppInterface: UploadAppInterface,
    private val fileDao: FileDao,
    private val autoUploadInternalParametersRepository: UploadSessionStore,
    private val sdkLogger: Logger2,
) {

    private companion object {
        /**
         * Turns uploadAppInterface.isEnabled() into the upload_type string: true gives
         * "background", false gives "foreground".
         */
        private fun modeName(isBackground: Boolean) =
            if (isBackground) {
                "background"
            } else {
                "foreground"
            }
    }

    /**
     * Sends FileUploadError only when queueType is AUTO; for any other queue it returns without
     * sending anything.
     */
    suspend fun sendFileErrorUploadEvent(
        queueType: QueueType,
        isHash: Boolean,
        uploadResumed: Boolean,
        sessionFile: SessionFile
    ) {
        if (queueType == QueueType.AUTO) {
            // All mobile connection types are reported as "mobile"
            var connectionType = ConnectionInfo.getNetworkType(applicationContext).getCode()
            if (connectionType.contains("mobile")) {
                connectionType = "mobile"
            }
            val hash = sessionFile.file.sha1.hash
            // Inverse of isSyncEnabled(), so first_session is true while sync is off; is_unique
            // below is likewise the inverse of isHash.
            val isUnique = !autoUploadInternalParametersRepository.isSyncEnabled()
            val fileSize = sessionFile.file.size
            // Keeps the text after the last dot, so "a.b.jpg" gives "jpg"; a name with no dot
            // yields the whole name, since that is the default result when the delimiter is
            // missing.
            val fileFormat = sessionFile.file.name.substringAfterLast(".")
            // Reports the enum constant's name of the session's error.
            val errorName = sessionFile.session.error.name
            val mode = modeName(uploadAppInterface.isEnabled())

            uploadAppInterface.onEvent(
                FileUploadError(
                    first_session = isUnique,
                    hash = hash,
                    is_unique = !isHash,
                    upload_resumed = uploadResumed,
                    error_name = errorName,
                    file_size = fileSize,
                    connection_type = connectionType,
                    extension = fileFormat,
                    upload_type = mode,
                )
            )
        }
    }

    /**
     * Returns at once for a null sessionFile. Otherwise it sends at most one of FileFullyUploaded
     * or the error event, then always sends FileUploaded, so a single call can produce two events.
     */
    suspend fun sendFileFinallyEvent(
        queueType: QueueType,
        isFileFullyUploaded: Boolean,
        sessionFile: SessionFile?,
        isHash: Boolean,
        countFiles: Int,
        autoUploadInternalParameters: AutoUploadParameters,
        isFullUpload: Boolean?,
        uploadResumed: Boolean,
        isNeedFullUpload: Boolean?,
        fullTime: Long,
        checkHashTime: Long,
        processingTime: Long,
        uploadTime: Long,
        sizeFileNeedUpload: Long,
        isGeoSkip: Boolean
    ) {
        // A null sessionFile sends nothing at all, not even the FileUploaded event below.
        val currentSessionFile = sessionFile ?: return
        // The fully-uploaded branch is checked first, so a file that is AUTO and fully uploaded
        // never reaches the canceled-or-retry check.
        if (queueType == QueueType.AUTO && isFileFullyUploaded) {
            var connectionType = ConnectionInfo.getNetworkType(applicationContext).getCode()
            if (connectionType.contains("mobile")) {
                connectionType = "mobile"
            }
            val hash = currentSessionFile.file.sha1.hash
            val isUnique = !isHash
            val isNotSynced = !autoUploadInternalParametersRepository.isSyncEnabled()
            val fileSize = currentSessionFile.file.size
            val fileFormat = currentSessionFile.file.name.substringAfterLast(".")
            val mode = modeName(uploadAppInterface.isEnabled())

            uploadAppInterface.onEvent(
                FileFullyUploaded(
                    is_unique = isUnique,
                    hash = hash,
                    upload_resumed = uploadResumed,
                    first_session = isNotSynced,
                    upload_time = uploadTime,
                    file_size = fileSize,
                    extension = fileFormat,
                    connection_type = connectionType,
                    upload_type = mode,
                )
            )
        } else if (currentSessionFile.session.state.isCanceledOrRetry()) {
            // For a non-AUTO queue this call sends nothing, because sendFileErrorUploadEvent does
            // its own AUTO check.
            sendFileErrorUploadEvent(queueType, isHash, uploadResumed, currentSessionFile)
        }
        // A missing queue id becomes an empty string, so session_id is never null.
        val queueId = autoUploadInternalParametersRepository.getSessionQueueId() ?: ""
        val fileSize = currentSessionFile.file.size
        val fileFormat = currentSessionFile.file.name.substringAfterLast(".")
        // Unlike the AUTO-only events, this raw network code is sent without being collapsed to
        // "mobile".
        val internetType = ConnectionInfo.getNetworkType(applicationContext).getCode()
        val mode = modeName(uploadAppInterface.isEnabled())
        // Thread count comes from the parameters the caller passes in, not from the store, unlike
        // the queue start and end methods.
        val threadCount = autoUploadInternalParameters.uploadThreadsCount
        // fullTime is a start timestamp, and the elapsed time is now minus start: fullTime 1000
        // with Clock2.now() at 4500 gives 3500 in Clock2's units.
        val fullUploadSessionTime = Clock2.now() - fullTime
        // Takes the first ten characters of the sha1 hash; a shorter hash is passed through whole.
        val fileDate = currentSessionFile.file.sha1.hash.take(10)
        uploadAppInterface.onEvent(
            FileUploaded(
                session_id = queueId,
                size_file = fileSize,
                extension = fileFormat,
                is_hash = isHash,
                connection_type = internetType,
                upload_type = mode,
                count_files = countFiles,
                number_threads = threadCount,
                is_full_upload = isFullUpload,
                is_need_full_upload = isNeedFullUpload,
                full_time = fullUploadSessionTime,
                check_hash_time = checkHashTime,
                processing_time = processingTime,
                upload_time = uploadTime,
                file_id = fileDate,
                size_file_need_upload = sizeFileNeedUpload,
                isGeoSkip = isGeoSkip
            )
        )
    }

    /**
     * Sends FileUploadStart only for the AUTO queue, with the same field derivations as the error
     * event.
     */
    suspend fun sendFileStartUploadEvent(
        queueType: QueueType,
        isHash: Boolean,
        uploadResumed: Boolean,
        sessionFile: SessionFile
    ) {
        if (queueType == QueueType.AUTO) {
            var connectionType = ConnectionInfo.getNetworkType(applicationContext).getCode()
            if (connectionType.contains("mobile")) {
                connectionType = "mobile"
            }
            val hash = sessionFile.file.sha1.hash
            val isUnique = !autoUploadInternalParametersRepository.isSyncEnabled()
            val fileSize = sessionFile.file.size
            val fileFormat = sessionFile.file.name.substringAfterLast(".")
            val mode = modeName(uploadAppInterface.isEnabled())

            uploadAppInterface.onEvent(
                FileUploadStart(
                    first_session = isUnique,
                    is_unique = !isHash,
                    hash = hash,
                    upload_resumed = uploadResumed,
                    file_size = fileSize,
                    connection_type = connectionType,
                    extension = fileFormat,
                    upload_type = mode,
                )
            )
        }
    }

    /**
     * Summarises the queue from the session files stored for this user and queue type, as they are
     * when the method is called.
     */
    suspend fun sendQueueEndAnalytics(
        userId: Long,
        endReason: EndReason,
        queueType: QueueType
    ) {
        sdkLogger.d("UPLOADING END")
        val sessionFileList = fileDao.getSessionFiles(userId, queueType)
        val sessionId = autoUploadInternalParametersRepository.getSessionQueueId() ?: ""
        // A file counts as uploaded only in COMPLETED_CURRENT and as failed in CANCELED or RETRY;
        // files in any other state fall in neither count. For example, states COMPLETED_CURRENT,
        // RETRY, CANCELED and one other state give upload_files 1 and error_upload_files 2. An
        // empty list gives zeros.
        val completedFilesNumber = sessionFileList.count { it.session.state == FileState.COMPLETED_CURRENT }
        val errorFilesNumber = sessionFileList.count { it.session.state == FileState.CANCELED || it.session.state == FileState.RETRY }
        // Only completed files add to the size: one 10 MB completed file plus a 5 MB retried one
        // gives 10 MB.
        val totalSize = sessionFileList
            .filter { it.session.state == FileState.COMPLETED_CURRENT }
            .sumOf { it.file.size }
        val networkType = ConnectionInfo.getNetworkType(applicationContext).getCode()
        val mode = modeName(uploadAppInterface.isEnabled())
        // Thread count is read from the store's current parameters at queue end.
        val threadCount = autoUploadInternalParametersRepository.getParams().uploadThreadsCount
        uploadAppInterface.onEvent(
            QueueEnd(
                session_id = sessionId,
                count_files = 0,
                upload_files = completedFilesNumber,
                error_upload_files = errorFilesNumber,
                size_upload_files = totalSize,
                connection_type = networkType,
                upload_type = mode,
                number_threads = threadCount,
                reason_end = endReason
            )
        )
    }


    /**
     * Always reports StartReason.NEW_FILE, and the number of files to upload goes into size_query.
     */
    suspend fun sendQueueStartAnalytics(
        filesToUploadCount: Int
    ) {
        val queueId = autoUploadInternalParametersRepository.getSessionQueueId() ?: ""
        val networkType = ConnectionInfo.getNetworkType(applicationContext).getCode()
        val mode = modeName(uploadAppInterface.isEnabled())
        val threadCount = autoUploadInternalParametersRepository.getParams().uploadThreadsCount
        val reason = StartReason.NEW_FILE
        uploadAppInterface.onEvent(
            QueueStart(
                session_id = queueId,
                count_files = 0,
                size_query = filesToUploadCount,
                connection_type = networkType,
                upload_type = mode,
                number_threads = threadCount,
                reason_start = reason
            )
        )
    }
}
