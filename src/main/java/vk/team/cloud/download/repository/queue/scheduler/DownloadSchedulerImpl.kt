/*
 * Puts downloads into a persistent queue and arranges background work for it. Each post method
 * inserts queue rows through the insert DAO, stores payloads only for rows that were added, and
 * then calls scheduleCleanup. scheduleCleanup starts DownloadForegroundService and enqueues a
 * periodic QueueCleanupWorker, with the period read from DownloaderParamsProvider. If anything
 * throws, the rows and payloads are deleted by queueId and a fallback result is returned instead
 * of the exception.
 */
package vk.team.cloud.download.repository.queue.scheduler

import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import download.LazyLogger
import app.download.queue.QueueFileSign
import queuefile.QueueFileAwaitEntity
import vk.team.cloud.download.locator.DownloaderParamsProvider
import vk.team.cloud.download.repository.queue.db.table.payload.PayloadEntity
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileDeleteDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileInsertDao
import vk.team.cloud.download.repository.queue.scheduler.service.DownloadForegroundService
import vk.team.cloud.download.repository.queue.scheduler.worker.QueueCleanupWorker
import vk.team.cloud.download.repository.queue.source.PayloadSource
import java.util.concurrent.TimeUnit

internal class DownloadSchedulerImpl(
    private val context: Context,
    private val logger: LazyLogger,
    private val queueFileInsertDao: QueueFileInsertDao,
    private val queueFileDeleteDao: QueueFileDeleteDao,
    private val payloadSource: PayloadSource
) : DownloadScheduler {

    private fun scheduleCleanup(cleanupWorkerPeriodMinutes: Long) {
        val workManager = WorkManager.getInstance(context)

        context.startService(Intent(context, DownloadForegroundService::class.java))

        // KEEP leaves an already enqueued QueueCleanupWork in place, so repeated posts neither
        // duplicate the job nor restart its period.
        workManager.enqueueUniquePeriodicWork(
            "QueueCleanupWork",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<QueueCleanupWorker>(
                cleanupWorkerPeriodMinutes,
                TimeUnit.MINUTES
            )
                .build()
        )

        logger.log { describeScheduled() }
    }

    override suspend fun postDownloads(
        signEntities: List<QueueFileSign>,
        awaitEntities: List<QueueFileAwaitEntity>,
        payloadEntities: List<PayloadEntity>
    ): List<Long> = runCatching {
        val rowIds = queueFileInsertDao.insertNewFiles(
            items = signEntities,
            queueFileAwaitEntityList = awaitEntities
        ).toSet()

        // -1 marks a row that was not inserted
        if (rowIds.any { it != -1L }) {
            logger.log { describeQueued(rowIds) }
            // Payloads are matched to inserted rows by signId; with rowIds {-1, 7}, only payloads
            // whose signId is 7 are saved.
            val newPayloads = payloadEntities.filter { it.signId in rowIds }
            payloadSource.savePayloads(newPayloads)

            val config = DownloaderParamsProvider.getParams()
            scheduleCleanup(config.cleanupWorkerPeriodMinutes)
        }

        // Returns every requested queueId, whether inserted or not; on any exception the onFailure
        // block deletes all of them with their payloads, and an empty list is returned.
        signEntities.map { it.queueId }
    }.onFailure { signEntities.forEach { queueFileDeleteDao.deleteById(it.queueId); payloadSource.deletePayload(it.queueId) } }
        .getOrDefault(listOf())

    override suspend fun postDownload(
        signEntity: QueueFileSign,
        awaitEntity: QueueFileAwaitEntity,
        payloadEntity: PayloadEntity?
    ): Long {
        // A missing payload returns -1 before anything is written.
        if (payloadEntity == null) return -1L

        return runCatching {
            val rowId = queueFileInsertDao.insertNewFile(
                item = signEntity,
                queueFileAwaitEntity = awaitEntity
            )

            // -1 marks a row that was not inserted
            if (rowId == -1L) return@runCatching  signEntity.queueId

            // Reached only when a row was inserted; otherwise the queueId is returned and no
            // payload is saved or cleanup scheduled.
            logger.log {describeNewDownload(rowId)}
            payloadSource.savePayload(payloadEntity)
            val config = DownloaderParamsProvider.getParams()
            scheduleCleanup(config.cleanupWorkerPeriodMinutes)

            rowId
        }.getOrElse {
            queueFileDeleteDao.deleteById(signEntity.queueId)
            payloadSource.deletePayload(signEntity.queueId)
            -1L
        }
    }

    /**
     * Log message builders, called only inside the lambdas passed to logger.log.
     */
    private fun describeNewDownload(rowId: Long) = "В очередь помещена новая загрузка с id: $rowId"

    private fun describeQueued(rowIds: Set<Long>) = "В очередь помещено ${rowIds.size} новых загрузок"

    private fun describeScheduled() = "Очередь была зашедулина"
}
