/*
 * Exposes a Room-backed download queue as a state flow and turns download requests into database
 * records for the scheduler. The constructor attaches the queue observer to Room's invalidation
 * tracker and republishes that observer's flow as state. Enqueueing converts each
 * DownloadObjectParams into a queue record, a state record and an optional payload record, tagged
 * with the current user id. Per-item observation maps the shared state by id.
 */
package vk.team.cloud.download.repository.queue.source

import androidx.room.InvalidationTracker
import app.download.DownloadQueueFiles
import app.download.FileDownloadItemState
import app.download.FileDownloadQueueState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import app.download.queue.QueueFileSign
import queuefile.QueueFileAwaitEntity
import vk.team.cloud.download.api.DownloadObjectParams
import vk.team.cloud.download.locator.DownloaderLocator
import vk.team.cloud.download.repository.queue.db.table.payload.PayloadEntity
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileDeleteDao
import vk.team.cloud.download.repository.queue.scheduler.DownloadScheduler

internal class FileQueueRepositoryImpl(
    invalidationTracker: InvalidationTracker,
    queueObserver: QueueObserver,
    private val downloadScheduler: DownloadScheduler,
    private val queueFileDeleteDao: QueueFileDeleteDao,
    private val payloadSource: PayloadSource
) : DownloadQueueSource {

    override val state: StateFlow<FileDownloadQueueState>

    init {
        // The observer is registered here, so its flow, which becomes state, can react to Room
        // table changes.
        invalidationTracker.addObserver(queueObserver)
        state = queueObserver.state
    }

    /**
     * Lists are searched in a fixed order (downloaded, in progress, error, await, canceled), so an
     * id in two lists resolves to the earlier one; null means no list holds it.
     */
    private fun DownloadQueueFiles.findObjectById(id: Long): FileDownloadItemState? =
        downloadedFiles.find { it.downloadObjectParams.id == id }
            ?: inProgressDownloadFiles.find { it.downloadObjectParams.id == id }
            ?: errorDownloadFiles.find { it.downloadObjectParams.id == id }
            ?: awaitDownloadFiles.find { it.downloadObjectParams.id == id }
            ?: canceledDownloadFiles.find { it.downloadObjectParams.id == id }

    /**
     * Локальный mapper
     */
    private fun DownloadObjectParams.toStateRecord(): QueueFileAwaitEntity = QueueFileAwaitEntity(id, 0L)

    /**
     * Yields null when no payload was given, so payload records are optional.
     */
    private fun DownloadObjectParams.toPayloadRecord(): PayloadEntity? = payload?.let {
        PayloadEntity(fileId = id, userId = DownloaderLocator.getUserId(), payload = it)
    }

    private fun DownloadObjectParams.toQueueRecord(): QueueFileSign {
        return QueueFileSign(
            fileId = id,
            userId = DownloaderLocator.getUserId(),
            downloadUrl = downloadUrl,
            destinationPath = destinationPath,
            byteFrom = fileLength
        )
    }

    override suspend fun insertDownloads(downloadObjectsParams: List<DownloadObjectParams>) {
        // mapNotNull drops missing payloads, so payloadList can be shorter than the other two
        // lists.
        downloadScheduler.enqueueAll(
            files = downloadObjectsParams.map { it.toQueueRecord() },
            fileStates = downloadObjectsParams.map { it.toStateRecord() },
            payloadList = downloadObjectsParams.mapNotNull { it.toPayloadRecord() }
        )
    }

    override suspend fun deleteUserDownloads(userId: String) {
        // Queue rows go by userId, but the payload source is cleared with no user filter.
        queueFileDeleteDao.deleteByUserId(userId)
        payloadSource.clear()
    }

    /**
     * Returns whatever Long the scheduler's enqueue produces.
     */
    override suspend fun insertDownload(downloadObjectParams: DownloadObjectParams): Long = downloadScheduler.enqueue(
        queueFileSign = downloadObjectParams.toQueueRecord(),
        fileState = downloadObjectParams.toStateRecord(),
        payload = downloadObjectParams.toPayloadRecord()
    )

    /**
     * Recomputed on each new queue state; emits null while the id is absent.
     */
    override fun observeDownload(downloadObjectId: Long): Flow<FileDownloadItemState?> = this.state.map { queueState ->
        queueState.queueFiles.findObjectById(downloadObjectId)
    }
}
