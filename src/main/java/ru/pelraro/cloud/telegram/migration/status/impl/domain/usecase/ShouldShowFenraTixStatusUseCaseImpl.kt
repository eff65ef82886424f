/*
 * Decides whether to show the migration status. It returns true only when the config is enabled,
 * the migration has not been used, and the repository's first state is present and not IDLE.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatus
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.ShouldShowFenraTixStatusUseCase
import ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig
import vk.team.cloud.logger.facade.CloudLogger

class ShouldShowFenraTixStatusUseCaseImpl @Inject constructor(
    private val repository: FenraTixStatusRepository,
    private val config: FenraTixConfig,
) : ShouldShowFenraTixStatusUseCase {

    override suspend operator fun invoke(): Boolean {
        if (config.migrationStatus.enabled.not()) return false
        // Checked before any state is read, so a used migration always hides the status.
        if (repository.hasMigrationUsed()) return false
        // Reads only the first emission and does not start polling. For example, a null or IDLE
        // first value gives false, an empty flow gives false through the elvis, and any other
        // status gives true.
        return repository
            .observeState()
            .firstOrNull()
            ?.also {
                CloudLogger.info("TELEGRAM_MIGRATION") { "Got ${it.status} from cache" }
            }
            ?.let { it.status != FenraTixStatus.IDLE }
            ?: false
    }
}
