package vk.team.cloud.download.repository.queue.scheduler

import app.download.queue.QueueFileSign
import queuefile.QueueFileAwaitEntity
import vk.team.cloud.download.repository.queue.db.table.payload.PayloadEntity

/**
 * Интерфейс для планирования загрузки задач из очереди
 */
internal interface DownloadScheduler {
    /**
     * Takes the sign, await record and payload for one task and returns a Long for that task.
     */
    suspend fun enqueue(
        signEntity: QueueFileSign,
        awaitEntity: QueueFileAwaitEntity,
        payloadEntity: PayloadEntity
    ): Long = postDownload(signEntity, awaitEntity, payloadEntity)

    /**
     * Batch form of enqueue, taking one list of each entity kind and returning a list of Long
     * values.
     */
    suspend fun enqueueAll(
        signEntities: List<QueueFileSign>,
        awaitEntities: List<QueueFileAwaitEntity>,
        payloadEntities: List<PayloadEntity>
    ): List<Long> = postDownloads(signEntities, awaitEntities, payloadEntities)

    /**
     * Puts one download into the queue; without a payload nothing is queued and -1 is returned.
     */
    suspend fun postDownload(
        signEntity: QueueFileSign,
        awaitEntity: QueueFileAwaitEntity,
        payloadEntity: PayloadEntity?
    ): Long

    /**
     * Puts several downloads into the queue and returns their queue ids.
     */
    suspend fun postDownloads(
        signEntities: List<QueueFileSign>,
        awaitEntities: List<QueueFileAwaitEntity>,
        payloadEntities: List<PayloadEntity>
    ): List<Long>
}
