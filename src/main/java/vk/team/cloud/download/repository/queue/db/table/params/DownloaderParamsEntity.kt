/*
 * Room entity for the `downloader_params` table, holding one set of downloader settings; `id`
 * defaults to 1, the only row the DAO reads.
 */
package vk.team.cloud.download.repository.queue.db.table.params

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downloader_params")
data class DownloaderParamsEntity(
    val perWorkDownloaderCount: Int,
    val skipEmptyQueueState: Boolean,
    val queueFlowDebounceMs: Long,
    val countErrorDownloadedBytes: Boolean,
    val cleanupWorkerPeriodMinutes: Long,
    val cleanupQueueAfterFinishDelayMs: Long,
    val batchBigQueue: Boolean,
    val batchSize: Int,
    @PrimaryKey() val id: Long = 1,
) {
    companion object
}
