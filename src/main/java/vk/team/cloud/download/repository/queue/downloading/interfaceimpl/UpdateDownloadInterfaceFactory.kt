/*
 * Builds a DownloadStateUpdater tied to one download id by handing it the shared transition DAO,
 * get DAO and payload source. Each create call returns a fresh updater with its own empty state
 * cache.
 */
package vk.team.cloud.download.repository.queue.downloading.interfaceimpl

import download.state.DownloadStateUpdater
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileGetDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileTransitionDao
import vk.team.cloud.download.repository.queue.source.PayloadSource

class UpdateDownloadInterfaceFactory(
    private val transitionDao: QueueFileTransitionDao,
    private val getDao: QueueFileGetDao,
    private val payloadSource: PayloadSource
) {

    fun create(downloadId: Long): DownloadStateUpdater {
        return UpdateDownloadInterfaceImpl(
            transitionDao = transitionDao,
            getDao = getDao,
            payloadSource = payloadSource,
            downloadId = downloadId
        )
    }
}
