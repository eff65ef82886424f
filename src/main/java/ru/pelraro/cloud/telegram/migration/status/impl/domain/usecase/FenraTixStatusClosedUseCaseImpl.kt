/*
 * Clears the stored migration status through the repository, but only when the
 * migrationStatus.enabled config flag is set; with the flag off the call returns without touching
 * any state.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase

import javax.inject.Inject
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.FenraTixStatusClosedUseCase
import ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig

class FenraTixStatusClosedUseCaseImpl @Inject constructor(
    private val repository: FenraTixStatusRepository,
    private val config: FenraTixConfig,
) : FenraTixStatusClosedUseCase {

    override suspend fun invoke() {
        if (!config.migrationStatus.enabled) {
            return
        }
        repository.clearState()
    }
}
