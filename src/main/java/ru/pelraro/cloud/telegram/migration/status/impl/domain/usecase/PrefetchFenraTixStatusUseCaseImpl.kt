/*
 * Warms the repository's status state ahead of time, but only when the migration-status config is
 * enabled. Failures are logged and dropped rather than rethrown, so callers can invoke it without
 * handling errors. Cancellation of the calling coroutine still propagates.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase

import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.PrefetchFenraTixStatusUseCase
import ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig
import vk.team.cloud.logger.facade.CloudLogger

class PrefetchFenraTixStatusUseCaseImpl @Inject constructor(
    private val repository: FenraTixStatusRepository,
    private val config: FenraTixConfig,
) : PrefetchFenraTixStatusUseCase {

    override suspend operator fun invoke() {
        // A disabled config makes this call a silent no-op that writes no log line.
        if (config.migrationStatus.enabled.not()) return
        CloudLogger.info("TELEGRAM_MIGRATION") { "Prefetch status called" }
        try {
            repository.prefetchState()
            CloudLogger.info("TELEGRAM_MIGRATION") { "Prefetch status finished" }
        } catch (e: Throwable) {
            // Do not swallow cancellation of the calling coroutine
            coroutineContext.ensureActive()
            // Reached only when the coroutine is still active, because ensureActive throws on
            // cancellation; a real failure is logged here and goes no further.
            CloudLogger.info("TELEGRAM_MIGRATION") { "Prefetch status failed $e" }
        }
    }
}
