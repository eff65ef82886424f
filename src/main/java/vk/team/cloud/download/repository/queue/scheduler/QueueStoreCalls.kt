package vk.team.cloud.download.repository.queue.scheduler

import app.download.queue.QueueFileSign
import queuefile.QueueFileAwaitEntity
import vk.team.cloud.download.repository.queue.db.table.payload.PayloadEntity
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileDeleteDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileInsertDao
import vk.team.cloud.download.repository.queue.source.PayloadSource

/** The id a queue record is known by in the queue. */
internal val QueueFileSign.queueId: Long
    get() = id

/** Inserts the records of new downloads; returns the row ids (-1 where a record already stood). */
internal suspend fun QueueFileInsertDao.insertNewFiles(
    items: List<QueueFileSign>,
    queueFileAwaitEntityList: List<QueueFileAwaitEntity>
): List<Long> = insertNewFiles(sign = items, await = queueFileAwaitEntityList)

/** Inserts the records of one new download; returns its row id (-1 where the record already stood). */
internal suspend fun QueueFileInsertDao.insertNewFile(
    item: QueueFileSign,
    queueFileAwaitEntity: QueueFileAwaitEntity
): Long = insertNewFile(sign = item, await = queueFileAwaitEntity)

/** Removes the queue record with this id. */
internal suspend fun QueueFileDeleteDao.deleteById(id: Long) = deleteSign(id)

/** Stores the payload of one download. */
internal suspend fun PayloadSource.savePayload(payloadEntity: PayloadEntity) =
    savePayloads(listOf(payloadEntity))
