/*
 * Exposes the upload SDK's AUTO queue as a stream of mapped UploadingFile lists and as a running
 * total of bytes still waiting to upload. It also forwards single-file retry and cancel requests
 * to that same queue. getNotUploadedFilesSize is built on getUploadStatus, so both share its error
 * handling.
 */
package team.vk.cloud.upload.impl.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.upload.api.AutoUploadLogger
import team.vk.cloud.upload.api.UploadDependencies
import team.vk.cloud.upload.api.data.UploadAnalytics
import team.vk.cloud.upload.impl.domain.FileUploadState
import team.vk.cloud.upload.impl.domain.UploadingFile
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

class UploadFilesDataSource(
    private val uploadSdkProvider: UploadSdkProvider,
    private val uploadDependencies: UploadDependencies,
    private val sdkFileMapper: SdkFileToUploadingFileMapper,
    private val ioDispatcher: CoroutineDispatcher,
    private val analytics: UploadAnalytics,
    private val logger: AutoUploadLogger,
) {

    /**
     * Puts the file back into the AUTO queue, so the SDK will try uploading it again.
     */
    fun retryUpload(fileId: Long) {
        uploadSdkProvider.provide().enqueueFile(fileId, QueueType.AUTO)
    }

    /**
     * The SDK cancels by set, so the single id is wrapped in a one-element set.
     */
    fun cancelUpload(fileId: Long) {
        uploadSdkProvider.provide().cancelFiles(setOf(fileId), QueueType.AUTO)
    }

    suspend fun getNotUploadedFilesSize(): Flow<Long> {
        // Each emitted list becomes one sum. For example, a LOADING file of 100 bytes and a file
        // of 50 bytes in an unlisted state give 50. An empty list gives 0, and an emptyFlow from
        // getUploadStatus emits nothing at all.
        return getUploadStatus().map { it.filter(::isUploadable).sumOf(UploadingFile::size) }
    }

    // Files in these states are not counted as still waiting for upload
    private fun isUploadable(file: UploadingFile) = when (file.state) {
        FileUploadState.COMPLETED_CURRENT,
        FileUploadState.FILE_TOO_BIG,
        FileUploadState.LOADING,
        FileUploadState.NEW -> false
        else -> true
    }

    /**
     * Each call builds a new flow and logs "subscribe" once. Every SDK file in each emission is
     * converted through sdkFileMapper.
     */
    suspend fun getUploadStatus(): Flow<List<UploadingFile>> {
        val feature = uploadSdkProvider.provide()
        val userId = uploadDependencies.getAccessToken()
        logger.logDebug(TAG, "subscribe")
        return try {
            // The try covers only building the flow. catch reports errors raised during collection
            // and ends the flow. flowOn runs the query and mapping on ioDispatcher.
            feature
                .getQueueFiles(QueueType.AUTO)
                .catch { e -> if (e is Exception) analytics.logError(e, UploadAnalytics.Source.UPLOAD) }
                .map { files -> files.map { sdkFileMapper.map(it) } }
                .flowOn(ioDispatcher)
        } catch (e: Exception) {
            // Rethrows if the coroutine was cancelled, so cancellation is not logged as an upload
            // error or turned into an empty flow.
            currentCoroutineContext().ensureActive()
            analytics.logError(e, UploadAnalytics.Source.UPLOAD)
            emptyFlow()
        }
    }

    private companion object {
        const val TAG = "AU_UploadFilesDS"
    }
}
