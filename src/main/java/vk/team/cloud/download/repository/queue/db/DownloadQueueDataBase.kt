/*
 * Declares the abstract Room database for the download queue. Each abstract getter hands out one
 * DAO, covering downloader params, payloads, and the queue-file delete, get, insert and transition
 * operations. Callers reach the tables through these DAOs.
 */
package vk.team.cloud.download.repository.queue.db

import androidx.room.RoomDatabase
import vk.team.cloud.download.repository.queue.db.table.params.DownloaderParamsDao
import vk.team.cloud.download.repository.queue.db.table.payload.PayloadDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileDeleteDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileGetDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileInsertDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileTransitionDao

abstract class DownloadQueueDataBase : RoomDatabase() {

    abstract fun getParamsDao(): DownloaderParamsDao

    abstract fun getPayloadDao(): PayloadDao

    abstract fun getStateTransitionDao(): QueueFileDeleteDao

    abstract fun getQueueFileGetDao(): QueueFileGetDao

    abstract fun getQueueFileInsertDao(): QueueFileInsertDao

    abstract fun getQueueFileTransitionDao(): QueueFileTransitionDao
}
