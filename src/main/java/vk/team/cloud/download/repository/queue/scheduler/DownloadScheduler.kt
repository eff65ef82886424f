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
    ): Long

    /**
     * Batch form of enqueue, taking one list of each entity kind and returning a list of Long
     * values.
     */
    suspend fun enqueueAll(
        signEntities: List<QueueFileSign>,
        awaitEntities: List<QueueFileAwaitEntity>,
        payloadEntities: List<PayloadEntity>
    ): List<Long>
}
