/*
 * Downloads a cloud file, taken from the payload of a download state, into a device file, then
 * checks the SHA-1 of the written stream against the cloud file's. handleState drives the flow: it
 * creates the file and stream under a shared mutex and resumes from the bytes already on disk. It
 * runs downloadWithRetry with a throttled progress listener, then verifies the hash, sets the
 * modification time and publishes a downloaded state. Progress updates run in a separate job that
 * is stopped after the transfer. An error thrown by an update is stored, and the next progress
 * callback rethrows it, which aborts the transfer.
 */
package ru.pelraro.cloud.downloadadapter.downloader

import android.content.Context
import download.state.DownloadEventHandler
import download.state.DownloadStateUpdater
import app.download.FileDownloadInProgress
import app.download.FileDownloadItemState
import app.download.FileDownloaded2
import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import ru.pelraro.cloud.downloadadapter.payload.cloudPayload
import ru.pelraro.cloud.downloadadapter.payload.path
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.net.cloudapi.FileDownloadRequest
import ru.pelraro.cloud.net.cloudapi.base.NoOpProgressListener
import ru.pelraro.cloud.net.exceptions.NetworkException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface
import ru.pelraro.cloud.service.network.tasks.NetworkTask
import ru.pelraro.cloud.service.network.tasks.download.BrokenFileException
import ru.pelraro.cloud.utils.HashingOutputStream
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.download.api.DownloadObjectParams

internal class CloudDownloader(
    private val userAgentProvider: UserAgentProvider,
    private val context: Context,
    private val clock: Clock,
    private val deviceFilesRepository: DeviceFilesRepository,
    private val safFileProvider: SafFileProvider,
    private val dispatcher: CoroutineDispatcher,
    private val remoteParams: RemoteParams,
    private val fileCreationMutex: Mutex
) : DownloadEventHandler {

    @Volatile
    private var lastUpdateTime: Long = clock.now().toEpochMilliseconds()

    /**
     * execute does nothing; instances are used only for the runRequest and executeRequest2 helpers
     * inherited from NetworkTask.
     */
    private class DownloadTask(context: Context, userAgentProvider: UserAgentProvider) :
        NetworkTask(context, userAgentProvider) {
        override fun execute() = Unit
    }

    override suspend fun handleState(updateDownloadInterface: DownloadStateUpdater, fileDownloadState: FileDownloadItemState) {
        withContext(dispatcher) {
            val downloadObjectParams = fileDownloadState.downloadObjectParams
            // A missing payload, or one of another type, is treated as a programming error and
            // fails the whole state handling.
            val payload = downloadObjectParams.cloudPayload()
                ?: throw IllegalStateException(
                    "Payload обязан присутсвовать и быть типа CloudPayload"
                )

            val cloudFile = payload.cloudFile

            // Files are created one at a time through the shared mutex; the stream returned here
            // is closed after the transfer or when it fails.
            val (downloadFile, outStream) = fileCreationMutex.withLock {
                deviceFilesRepository.createFileWithStream(
                    downloadObjectParams.destinationPath,
                    cloudFile.name,
                    safFileProvider,
                    remoteParams.fileCreationConfig()
                )
            }

            deviceFilesRepository.registerFile(downloadFile, cloudFile)
            // Continue a partial download from the length already on disk
            val downloadedPart = if (downloadFile.exists() && downloadFile.length() != cloudFile.size.toLong()) {
                downloadFile.length()
            } else {
                0L
            }

            updateDownloadInterface.updateState { FileDownloadInProgress(downloadObjectParams, downloadedPart) }

            // This scope gets a fresh Job, so its launched updates are not children of the
            // withContext block; they are cancelled and joined once the transfer ends.
            val updatesJob = Job()
            val coroutineScope = CoroutineScope(updatesJob + dispatcher)
            var exception: Exception? = null

            val downloadProgressCallback = object :
                NoOpProgressListener<FileDownloadRequest.DownloadFileResponse>() {
                override fun onProgressChanged(totalDownloaded: Long, totalSize: Long, downloadsPerIteration: Long, progress: Int) {
                    // Throwing here, inside the network callback, aborts the request; the
                    // throwable then leaves downloadWithRetry and reaches the catch around it
                    // below.
                    exception?.let { throw it }

                    val currentTime = clock.now().toEpochMilliseconds()

                    // Report progress at most once per 250 ms
                    if (currentTime < lastUpdateTime + 250L) {
                        return
                    }

                    // Launching keeps the suspending state update from blocking the thread that
                    // reports progress.
                    coroutineScope.launch {
                        try {
                            updateDownloadInterface.updateState { FileDownloadInProgress(it.downloadObjectParams, totalDownloaded) }
                        } catch (e: Throwable) {
                            exception = e as? Exception
                        }
                    }

                    // The timestamp advances when the update is launched, not when it completes.
                    lastUpdateTime = currentTime
                }
            }

            try {
                downloadWithRetry(
                    outStream,
                    downloadObjectParams.cloudPayload()?.networkControl ?: false,
                    downloadObjectParams,
                    downloadProgressCallback,
                    downloadedPart
                )
            } catch (e: Throwable) {
                // Only cancel here, without joining, since the error is rethrown at once.
                updatesJob.cancel()
                outStream.close()
                throw e
            }

            // Joining ensures no late progress update can land after the final downloaded state
            // published below.
            updatesJob.cancelAndJoin()

            // Flushing pushes buffered bytes to the file before its length and digest are read.
            outStream.flush()

            val isSha1Equal = checkSha1(outStream.getSHA1(), cloudFile)
            if (isSha1Equal) {
                outStream.close()
            } else {
                // Digests are logged as space-separated byte values; deleting the file means the
                // next attempt sees no file and starts again from offset 0.
                val digest = cloudFile.sha1.joinToString(" ")
                val fileSize = downloadFile.length()
                val localDigest = outStream.getSHA1().joinToString(" ")
                val message = """
                Битый файл 
                cloudFile: size${cloudFile.size} sha1$digest
                downloadedFile: size${fileSize} sha1$localDigest
                """.trimIndent()
                outStream.close()
                downloadFile.delete()
                throw BrokenFileException(message)
            }

            // A cloud date in the future is clamped to now; a negative date, before the epoch, is
            // replaced by the current time.
            val lastModified = cloudFile.date.time.coerceAtMost(clock.now().toEpochMilliseconds())
            when {
                lastModified >= 0 -> downloadFile.setLastModified(lastModified)
                else -> downloadFile.setLastModified(clock.now().toEpochMilliseconds())
            }

            val downloadedObjectFile = downloadFile.absolutePath

            deviceFilesRepository.notifyFileDownloaded(downloadedObjectFile)

            // The reported size is the cloud file's size, not the length measured on disk.
            updateDownloadInterface.updateState {
                FileDownloaded2(
                    downloadObjectParams,
                    cloudFile.size.toLong(),
                    downloadFile.absolutePath,
                    cloudFile.sha1
                )
            }
        }
    }

    /**
     * range is the byte offset the server is asked to start from, matching the resume point
     * computed in handleState.
     */
    private fun createDownloadRequest(
        outStream: HashingOutputStream,
        fullCloudFileName: String?,
        range: Long,
        progressCallback: NoOpProgressListener<FileDownloadRequest.DownloadFileResponse>): FileDownloadRequest =
        FileDownloadRequest(userAgentProvider)
            .setFileName(fullCloudFileName)
            .setOutput(outStream)
            .setOffset(range)
            .setResponseHandler(progressCallback) as FileDownloadRequest

    private fun executeRequest(request: FileDownloadRequest): FileDownloadRequest.DownloadFileResponse {
        return request
            .executeSync { false } as FileDownloadRequest.DownloadFileResponse
    }

    /**
     * Repeats until a response with status 200 arrives, building a fresh task and request each
     * pass; networkControl selects executeRequest2 instead of runRequest.
     */
    private fun downloadWithRetry(
        outStream: HashingOutputStream,
        withNetworkControl: Boolean,
        downloadObjectParams: DownloadObjectParams,
        progressCallback: NoOpProgressListener<FileDownloadRequest.DownloadFileResponse>,
        range: Long
    ) {
        try {
            var response: FileDownloadRequest.DownloadFileResponse? = null
            while (response == null || response.httpStatusCode != HttpURLConnection.HTTP_OK) {
                val downloadTask = DownloadTask(context, userAgentProvider)
                val request = NetworkRequestIterationInterface {
                    executeRequest(
                        createDownloadRequest(outStream, downloadObjectParams.path, range, progressCallback)
                    )
                }
                response = if (withNetworkControl) {
                    downloadTask.executeRequest2(request) as FileDownloadRequest.DownloadFileResponse
                } else {
                    downloadTask.runRequest(request) as FileDownloadRequest.DownloadFileResponse
                }
            }
        } catch (e: Throwable) {
            // A 404 becomes FileNotFoundException; a 416 is rewrapped with the requested offset
            // and the expected file length; anything else is rethrown unchanged.
            if (e is RequestException && e.statusCode == 404) {
                throw FileNotFoundException()
            }

            if (e is RequestException && e.statusCode == 416) {
                throw RequestException(
                    "Ошибка header Range: rangeLength: $range, fileSize: ${downloadObjectParams.fileLength}",
                    e.statusCode,
                    e.CE_CODE
                )
            }

            if (e is NetworkException && !withNetworkControl) {
                throw e
            }

            throw e
        }
    }

    /**
     * ByteBuffer equality compares remaining contents, so two 20-byte digests match only if every
     * byte is equal, and digests of different lengths never match.
     */
    private fun checkSha1(downloadedSha1: ByteArray, cloudFile: CloudFile): Boolean {
        return ByteBuffer.wrap(downloadedSha1) == ByteBuffer.wrap(cloudFile.sha1)
    }

    companion object {
    }
}
