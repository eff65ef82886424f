/*
 * Invalidates the download queue. In hard mode it always clears payload files, then clears the
 * current user's queue rows, and reports true. In soft mode it clears payload files only when
 * invalidateInProgress returns a non-empty result, and leaves the queue rows alone.
 */
package vk.team.cloud.download.repository.queue.downloading.clean

import download.LazyLogger
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileTransitionDao
import vk.team.cloud.download.repository.queue.source.PayloadSource

internal class CleanupQueueUseCaseImpl(
    private val queueFileTransitionDao: QueueFileTransitionDao,
    private val payloadSource: PayloadSource,
    private val logger: LazyLogger
) : CleanupQueueUseCase {

    private val checkingMessage get() = "Проверка надо ли чистить очередь..."
    private val clearedMessage get() = "Очередь была очищена"
    private val clearedFinalMessage get() = "Очередь была очищена"

    override suspend fun cleanup(hard: Boolean): Boolean {
        logger.log { checkingMessage }

        if (hard) {
            payloadSource.clear()
            // The call omits userID, so the interface default supplies the current user id.
            queueFileTransitionDao.clearForUser()

            logger.log { clearedMessage }
            return true
        }

        // The result is used only to decide whether to clean. An empty result ends cleanup with
        // false and deletes nothing.
        val shouldCleanup = queueFileTransitionDao.invalidateInProgress().isNotEmpty()
        if (!shouldCleanup) {
            return false
        }

        payloadSource.clear()

        logger.log { clearedFinalMessage }
        // Always true at this point, because the false case returned above.
        return shouldCleanup
    }
}
