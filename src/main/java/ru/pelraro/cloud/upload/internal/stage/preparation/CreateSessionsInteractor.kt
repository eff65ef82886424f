/*
 * Turns files fetched from FileRepository into upload sessions, batch by batch, by computing each
 * file's hash and metadata and passing the results back to the repository. execute picks the path:
 * when isUploading() is true, createSessionsWithFirstSessionAnalytics wraps createSessions and
 * then reports a FirstSyncHashingCompleted event; otherwise createSessions runs directly.
 * createSessions calls getSortedFilesBatches over and over, handles small files in parallel groups
 * and big files one by one, and stops once a fetched batch is empty. The summed file sizes it
 * returns feed the analytics event.
 */
package ru.pelraro.cloud.upload.internal.stage.preparation

import analytics.events.FirstSyncHashingCompleted
import autoupload2.AutoUploadParameters
import app.cloudsdk.upload.UploadSessionStore
import time.Clock2
import app.media.FileHash
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import team.vk.cloud.core.services.logger.SdkLogger
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.internal.data.FileRepository
import ru.pelraro.cloud.upload.internal.utils.BatteryReader
import team.vk.cloud.core.db.PreparedItem
import team.vk.cloud.core.services.logger.Logger2

/**
 * The store supplies both the tuning parameters and the progress figures read for analytics;
 * logger defaults to SdkLogger, so only the other six dependencies must be passed.
 */
class CreateSessionsInteractor(
    private val getFileShaUseCase: GetFileShaUseCase,
    private val getFileMetaUseCase: FileMetaReader,
    private val autoUploadInternalParametersRepository: UploadSessionStore,
    private val fileRepository: FileRepository,
    private val logger: Logger2 = SdkLogger,
    private val batteryLevelReader: BatteryReader,
    private val uploadAppInterface: UploadAppInterface,
) {

    companion object {
        /**
         * Used as the log tag in the analytics path; the plain path in execute tags with the class
         * name instead.
         */
        private const val THROTTLE_ACTION_NAME = "CreateSessionsInteractor"
    }


    private suspend fun createSessions(userId: Long): Long = coroutineScope {
        var withContent: Long = 0L

        val autoUploadInternalParameters = autoUploadInternalParametersRepository.getParams()

        val uploadThreadsCount = autoUploadInternalParameters.uploadThreadsCount
        val chunkSizeLimit = if (autoUploadInternalParametersRepository.isUploading())
            autoUploadInternalParameters.indexChunkSize else
            autoUploadInternalParameters.uploadChunkSize

        // Each parallel group gets an equal share of the batch limit, e.g. a limit of 100 with 3
        // threads gives groups of 33, so 100 small files run as 4 async jobs (33, 33, 33, 1); a
        // limit below the thread count would give 0, which is raised to 1.
        val chunkSize = (chunkSizeLimit / uploadThreadsCount).coerceAtLeast(1)

        var (smallFiles, bigFiles) = getSortedFilesBatches(userId, chunkSizeLimit, autoUploadInternalParameters)

        // The loop ends only when getFilesChunk returns no files at all, so it relies on the
        // repository not returning items whose sessions were already created.
        while (smallFiles.isNotEmpty() || bigFiles.isNotEmpty()) {


            // Sums the size of every fetched item, small or big, so the returned value is a byte
            // total rather than a session count.
            withContent += smallFiles.sumOf { it.size } + bigFiles.sumOf { it.size }

            // Jobs start in the caller's dispatcher (Default via execute), each job hashes its
            // group sequentially, and awaitAll keeps group order, so the single batched
            // createSessions call gets items in fetch order; a failure in one job cancels the rest
            // through coroutineScope.
            smallFiles
                .chunked(chunkSize)
                .map { chunk ->
                    async {
                        chunk.map { item ->
                            extractFileWithMeta(item)
                        }
                    }
                }
                .awaitAll()
                .flatten()
                .also { fileRepository.createSessions(it) }

            // Big files are hashed one at a time and each gets its own createSession call, so they
            // never run concurrently with each other.
            for (bigFile in bigFiles) {
                fileRepository.createSession(extractFileWithMeta(bigFile))
            }

            val (newSmallFiles, newBigFiles) = getSortedFilesBatches(userId, chunkSizeLimit, autoUploadInternalParameters)
            smallFiles = newSmallFiles
            bigFiles = newBigFiles
        }

        return@coroutineScope withContent
    }

    /**
     * Creates sessions and collects analytics for first upload session.
     * Tracks: duration, battery consumption, sessions created, and whether upload was not completed.
     */
    private suspend fun createSessionsWithFirstSessionAnalytics(userId: Long) {
        // Collect initial data before hashing starts
        val startTime = Clock2.now()
        val startBatteryLevel = batteryLevelReader.getBatteryLevel()

        // Stays 0 if createSessions throws, so the event then reports a total size of 0.
        var sessionsCreated: Long = 0L
        var isCancelled = false
        var caughtThrowable: Throwable? = null

        try {
            // Catch order matters: CancellationException is an Exception, so it must be caught
            // first, or cancellation would not be reported as an interruption in analytics.
            sessionsCreated = createSessions(userId)
        } catch (e: CancellationException) {
            // Job cancelled
            isCancelled = true
            logger.d(THROTTLE_ACTION_NAME, "First sync interrupted: ${e.message}")
            caughtThrowable = e
        } catch (e: Exception) {
            // Other Exceptions are logged; they, Errors and other Throwables are kept and
            // rethrown below.
            logger.d(THROTTLE_ACTION_NAME, e.stackTraceToString())
            caughtThrowable = e
        } catch (t: Throwable) {
            caughtThrowable = t
        } finally {
            // Always send analytics, even if cancelled
            withContext(NonCancellable) {
                // NonCancellable lets these suspending reads and the event run even when the
                // coroutine was cancelled; without it they would throw CancellationException at
                // once.
                val endTime = Clock2.now()
                // A negative reading at either end makes the consumption -1; e.g. 80 at start and
                // 75 at end reports 5.
                val endBatteryLevel = batteryLevelReader.getBatteryLevel()

                // Calculate battery consumption
                val batteryConsumed = if (startBatteryLevel >= 0 && endBatteryLevel >= 0) {
                    startBatteryLevel - endBatteryLevel
                } else {
                    -1f
                }

                // Get final progress stats
                val pendingCount = autoUploadInternalParametersRepository.getPendingCount()
                val sessionDuration = autoUploadInternalParametersRepository.getSessionDuration()
                val lastUploadTimestamp = autoUploadInternalParametersRepository.getLastUploadTime()

                try {
                    uploadAppInterface.onEvent(
                        FirstSyncHashingCompleted(
                            totalHashTimeMs = (endTime - startTime),
                            batteryConsumption = batteryConsumed,
                            totalFilesSize = sessionsCreated,
                            wasInterrupted = isCancelled,
                            hadRestoreFromExternalApp = pendingCount > 0,
                            restoredFilesCount = pendingCount,
                            restoredFilesSize = sessionDuration,
                            restoreDurationMs = lastUploadTimestamp,
                        )
                    )
                } catch (e: Exception) {
                    // Analytics should not break upload control flow.
                    logger.d(THROTTLE_ACTION_NAME, "Failed to send analytics: ${e.message}")
                }
            }
        }

        // Re-throw exception after analytics has been sent
        caughtThrowable?.let { throw it }
    }

    /**
     * Hashing runs in the caller's context while metadata is read on Dispatchers.IO; either result
     * may be null and is passed on as is.
     */
    private suspend fun extractFileWithMeta(item: PreparedItem): FileToCreateSession {
        val hash: FileHash? = getFileShaUseCase.invoke(item)
        val metaFile: UriInfo? = withContext(Dispatchers.IO) {
            getFileMetaUseCase.readMeta(item)
        }
        return FileToCreateSession(preparedItem = item, sha1 = hash, meta = metaFile)
    }

    private suspend fun getSortedFilesBatches(
        userId: Long,
        chunkSizeLimit: Int,
        autoUploadInternalParameters: AutoUploadParameters
    ): Pair<List<PreparedItem>, List<PreparedItem>> {
        // Items smaller than bigFileToIndexSize count as small, equal or larger as big, e.g. with
        // a threshold of 100 an item of size 100 is big.
        val allFiles: List<PreparedItem> = fileRepository.getFilesChunk(userId, chunkSizeLimit)

        val (smallFiles, bigFiles) = allFiles.partition {
            it.size < autoUploadInternalParameters.bigFileToIndexSize
        }

        return smallFiles to bigFiles
    }

    suspend fun execute(userId: Long) {
        withContext(Dispatchers.Default) {
            // If this is a new upload session, use the wrapper with analytics
            if (autoUploadInternalParametersRepository.isUploading()) {
                // isUploading() is read again inside createSessions to pick indexChunkSize, so
                // this path normally also uses the index chunk size.
                createSessionsWithFirstSessionAnalytics(userId)
            } else {
                // Normal re-run, just create sessions without additional analytics
                try {
                    createSessions(userId)
                } catch (e: Exception) {
                    // CancellationException is an Exception too, so cancellation is logged here as
                    // well before it is rethrown.
                    logger.d(CreateSessionsInteractor::class.java.name, e.stackTraceToString())
                    throw e
                }
            }
        }
    }
}
