/*
 * Applies a caller's transformation to one download's stored state and persists the result through
 * the transition DAO. The last written state is cached, so later updates start from it without
 * reloading.
 */
package vk.team.cloud.download.repository.queue.downloading.interfaceimpl

import app.download.FileDownloadItemState
import download.state.DownloadStateUpdater
import vk.team.cloud.download.repository.queue.db.table.NoSignException
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileGetDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileTransitionDao
import vk.team.cloud.download.repository.queue.source.PayloadSource
import vk.team.cloud.download.repository.queue.source.toStateDispatch

internal class UpdateDownloadInterfaceImpl(
    private val transitionDao: QueueFileTransitionDao,
    private val getDao: QueueFileGetDao,
    private val payloadSource: PayloadSource,
    private val downloadId: Long
) : DownloadStateUpdater {

    /**
     * Stays null until a stored state is found, so lookups repeat on each call while nothing
     * exists.
     */
    private var currentState: FileDownloadItemState? = null

    override suspend fun updateState(updater: (FileDownloadItemState) -> FileDownloadItemState) {
        // Lazily load the stored state on the first update
        if (currentState == null) {
            val payload = payloadSource.getPayloadByDownloadId(downloadId)
            val old = getDao.getCurrentFileState(downloadId)
            currentState = old?.toStateDispatch(payload)
        }

        // When no stored state exists, the update is skipped silently and the updater lambda is
        // never invoked.
        val current = currentState ?: return
        val new = updater(current)

        val id = new.downloadObjectParams.id
        val filesCount = transitionDao.countFilesById(id)
        // The count uses the id taken from the new state, not downloadId; zero rows aborts before
        // any write.
        if (filesCount == 0) throw NoSignException()

        transitionDao.updateState(
            id = downloadId,
            currentState = current,
            newState = new
        )

        // Cached only after a successful write; if updateState throws, the old state remains.
        currentState = new
    }
}
