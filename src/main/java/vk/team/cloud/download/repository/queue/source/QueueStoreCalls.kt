package vk.team.cloud.download.repository.queue.source

import app.download.queue.QueueFileSign
import queuefile.QueueFileAwaitEntity
import vk.team.cloud.download.repository.queue.db.table.payload.PayloadEntity
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileDeleteDao
import vk.team.cloud.download.repository.queue.scheduler.DownloadScheduler

/** Queues one download from its queue record, state record and payload. */
internal suspend fun DownloadScheduler.enqueue(
    queueFileSign: QueueFileSign,
    fileState: QueueFileAwaitEntity,
    payload: PayloadEntity?
): Long = postDownload(signEntity = queueFileSign, awaitEntity = fileState, payloadEntity = payload)

/** Queues several downloads from their queue records, state records and payloads. */
internal suspend fun DownloadScheduler.enqueueAll(
    files: List<QueueFileSign>,
    fileStates: List<QueueFileAwaitEntity>,
    payloadList: List<PayloadEntity>
): List<Long> = enqueueAll(signEntities = files, awaitEntities = fileStates, payloadEntities = payloadList)

/** Removes every queue record of the given user. */
internal suspend fun QueueFileDeleteDao.deleteByUserId(userId: String) = clearForUser(userId)
