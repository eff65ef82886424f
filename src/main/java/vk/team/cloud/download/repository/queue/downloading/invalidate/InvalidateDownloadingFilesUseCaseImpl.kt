/*
 * Resets download statuses in a single transition DAO call, logging one message before it and one
 * after it.
 */
package vk.team.cloud.download.repository.queue.downloading.invalidate

import download.LazyLogger
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileTransitionDao

internal class InvalidateDownloadingFilesUseCaseImpl(
    private val transitionDao: QueueFileTransitionDao,
    private val logger: LazyLogger
) : InvalidateDownloadingFilesUseCase {

    override suspend fun invalidate() {
        logger.log { "Начинается сброс статусов загрузок..." }
        transitionDao.invalidateInProgress()
        // This line is logged only if invalidateInProgress returns without throwing.
        logger.log { "Сброс статусов загрузок закончился!" }
    }
}
