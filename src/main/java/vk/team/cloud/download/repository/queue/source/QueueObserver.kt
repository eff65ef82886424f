/*
 * Keeps a StateFlow of the download queue in sync with five Room tables by registering as an
 * InvalidationTracker observer for them. Room reports changed table names to onInvalidated, which
 * gathers them in a shared concurrent set and makes sure one reload job is running. After a
 * debounce delay, the job reloads the file list only for each gathered table, keeps the previous
 * lists for the rest, and re-reads the total count. It then turns the result into an empty,
 * in-progress or finished queue state. If more names arrived during the reload, the job schedules
 * another one.
 */
package vk.team.cloud.download.repository.queue.source

import androidx.room.InvalidationTracker
import app.download.DownloadQueueFiles
import app.download.DownloadQueueInfo
import app.download.FileDownloadAwait
import app.download.FileDownloadCanceled
import app.download.FileDownloadError
import app.download.FileDownloadInProgress
import app.download.FileDownloadQueueFinish
import app.download.FileDownloadQueueInProgress
import app.download.FileDownloadQueueState
import app.download.FileDownloadQueueStateEmpty
import app.download.FileDownloaded2
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vk.team.cloud.download.locator.DownloaderParamsProvider
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileGetDao

internal class QueueObserver(
    private val payloadSource: PayloadSource,
    private val queueFileGetDao: QueueFileGetDao,
    private val scope: CoroutineScope
) : InvalidationTracker.Observer(tableNames) {

    /**
     * Readers see FileDownloadQueueStateEmpty until the first reload has published a state.
     */
    private val mutableState = MutableStateFlow<FileDownloadQueueState>(FileDownloadQueueStateEmpty)
    val state: StateFlow<FileDownloadQueueState> = mutableState.asStateFlow()

    /**
     * Concurrent because Room adds names from its own thread while the reload job copies and
     * removes them.
     */
    private val invalidatedTables = ConcurrentHashMap.newKeySet<String>()

    /**
     * scope.launch starts this job at once, so a first reload runs after the debounce even before
     * any invalidation arrives.
     */
    private var submitJob: Job = submitInvalidated()

    /**
     * While a reload is active, the new names simply wait in the set; the running job's trailing
     * check picks them up, so no second concurrent reload is started here.
     */
    override fun onInvalidated(tables: Set<String>) {
        invalidatedTables.addAll(tables)
        if (submitJob.isActive) return
        if (submitJob.isCompleted) {
            submitJob = submitInvalidated()
        }
        submitJob.start()
    }

    private suspend fun observeAwaitFiles(): List<FileDownloadAwait> =
        queueFileGetDao.getAwaitFiles().map { it.toReadyState(payloadSource.getPayload(it.sign.id)) }

    private suspend fun observeCanceledFiles(): List<FileDownloadCanceled> =
        queueFileGetDao.getCanceledFiles().map { it.toActiveState(payloadSource.getPayload(it.sign.id)) }

    private suspend fun observeDownloadedFiles(): List<FileDownloaded2> =
        queueFileGetDao.getDownloadedFiles().map { it.toContentState(payloadSource.getPayload(it.sign.id)) }

    private suspend fun observeErrorFiles(): List<FileDownloadError> =
        queueFileGetDao.getErrorFiles().map { it.toErrorState(payloadSource.getPayload(it.sign.id)) }

    private suspend fun observeInProgressFiles(): List<FileDownloadInProgress> =
        queueFileGetDao.getInProgressFiles().map { it.toCompletedState(payloadSource.getPayload(it.sign.id)) }

    private fun submitInvalidated(): Job = scope.launch {
        // Wait so that a burst of invalidations is handled in one reload.
        delay(DownloaderParamsProvider.getParams().queueFlowDebounceMs)

        var awaitFiles: List<FileDownloadAwait>? = null
        var errorFiles: List<FileDownloadError>? = null
        var downloadedFiles: List<FileDownloaded2>? = null
        var canceledDownloadFiles: List<FileDownloadCanceled>? = null
        var inProgressDownloadFiles: List<FileDownloadInProgress>? = null

        // Only the names in the snapshot are removed, so names added after the copy stay in the
        // set for the follow-up reload.
        val tables = invalidatedTables.toSet()
        invalidatedTables.removeAll(tables)
        tables.forEach { tableName ->
            when (tableName) {
                "queue_file_in_progress" -> inProgressDownloadFiles = observeInProgressFiles()
                "queue_file_canceled" -> canceledDownloadFiles = observeCanceledFiles()
                "queue_file_downloaded" -> downloadedFiles = observeDownloadedFiles()
                "queue_file_error" -> errorFiles = observeErrorFiles()
                "queue_file_await" -> awaitFiles = observeAwaitFiles()
            }
        }

        // Read on every reload, even when no listed table changed, because createState decides
        // emptiness from this count alone.
        val totalCount = queueFileGetDao.getTotalCount()

        // A null list means its table was not invalidated, so the list from the previous state is
        // carried over unchanged.
        mutableState.update { state ->
            val queueFiles = state.queueFiles
            val updatedQueueFiles = queueFiles.copy(
                    downloadedFiles = downloadedFiles ?: queueFiles.downloadedFiles,
                    canceledDownloadFiles = canceledDownloadFiles ?: queueFiles.canceledDownloadFiles,
                    inProgressDownloadFiles = inProgressDownloadFiles ?: queueFiles.inProgressDownloadFiles,
                    errorDownloadFiles = errorFiles ?: queueFiles.errorDownloadFiles,
                    awaitDownloadFiles = awaitFiles ?: queueFiles.awaitDownloadFiles,
                    totalCount = totalCount
                )
            createState(updatedQueueFiles)
        }
        // Names added while this job was reloading, even ones read above, get a follow-up reload.
        if (invalidatedTables.isNotEmpty()) {
            submitJob = submitInvalidated()
        }
    }

    private fun createState(queueFiles: DownloadQueueFiles): FileDownloadQueueState {
        // A count of zero gives the empty state even if lists carried over from the previous state
        // are not empty.
        if (queueFiles.totalCount == 0) return FileDownloadQueueStateEmpty

        val (totalSize, downloadedSize) = queueFiles.sumFileSizes()
        val queueInfo = DownloadQueueInfo(
            pendingCount = 0,
            downloadedCount = queueFiles.downloadedFiles.size,
            totalCount = queueFiles.totalCount,
            downloadedTotalSize = downloadedSize,
            totalSize = totalSize,
            errorFileCount = queueFiles.errorDownloadFiles.size,
        )

        // Canceled and error files do not keep the queue running: once nothing is awaiting or in
        // progress, the queue counts as finished.
        return if (queueFiles.awaitDownloadFiles.isEmpty() && queueFiles.inProgressDownloadFiles.isEmpty()) {
            FileDownloadQueueFinish(
                queueFiles = queueFiles,
                queueInfo = queueInfo,
                errorFiles = queueFiles.errorDownloadFiles
            )
        } else {
            FileDownloadQueueInProgress(
                queueFiles = queueFiles,
                queueInfo = queueInfo,
                fileDownloadInProgressList = queueFiles.inProgressDownloadFiles
            )
        }
    }

    /**
     * Sums declared sizes and downloaded lengths over the downloaded, in-progress and await lists;
     * for example, a downloaded file of size 100 with length 100 plus an in-progress file of size
     * 50 with length 20 gives 150 to 120. Canceled files never count.
     */
    private fun DownloadQueueFiles.sumFileSizes(): Pair<Long, Long> {
        var totalSize = 0L
        var downloadedSize = 0L

        downloadedFiles.forEach { file ->
            totalSize += file.downloadObjectParams.size
            downloadedSize += file.downloadedLength
        }

        inProgressDownloadFiles.forEach { file ->
            totalSize += file.downloadObjectParams.size
            downloadedSize += file.downloadedLength
        }

        awaitDownloadFiles.forEach { file ->
            totalSize += file.downloadObjectParams.size
            downloadedSize += file.downloadedLength
        }

        // Error files are added only when the cached params exist and have the flag set; with no
        // cached params they are left out.
        if (DownloaderParamsProvider.getCachedParams()?.countErrorDownloadedBytes == true) {
            errorDownloadFiles.forEach { file ->
                downloadedSize += file.downloadedLength
                totalSize += file.downloadObjectParams.size
            }
        }

        return totalSize to downloadedSize
    }

    private companion object {
        /**
         * These names are passed to the Observer constructor and must match the cases in the
         * reload's when block, or an invalidation would reload nothing but the count.
         */
        private val tableNames = arrayOf(
            "queue_file_in_progress",
            "queue_file_canceled",
            "queue_file_downloaded",
            "queue_file_error",
            "queue_file_await"
        )
    }
}
