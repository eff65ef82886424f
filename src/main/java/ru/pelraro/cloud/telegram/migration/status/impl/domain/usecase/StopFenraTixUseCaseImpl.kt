/*
 * Asks the repository to stop the migration only when the migration-status config is enabled. When
 * it is disabled, the call returns without touching the repository.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase

import javax.inject.Inject
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.StopFenraTixUseCase
import ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig

class StopFenraTixUseCaseImpl @Inject constructor(
    private val repository: FenraTixStatusRepository,
    private val config: FenraTixConfig,
) : StopFenraTixUseCase {

    override suspend operator fun invoke() {
        if (config.migrationStatus.enabled.not()) return
        repository.stopMigration()
    }
}
