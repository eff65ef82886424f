/*
 * Supplies the entry point info block config by passing the call straight to the injected
 * repository, with no caching, mapping or dispatcher switch of its own.
 */
package team.vk.cloud.duplicates.impl.internal.domain

import app.duplicates.entry.DuplicatesEntryPointInfoBlockConfig
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockConfigUseCase
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesEntryPointInfoBlockConfigRepository
import javax.inject.Inject

internal class GetDuplicatesEntryPointInfoBlockConfigUseCaseImpl @Inject constructor(
    private val repository: DuplicatesEntryPointInfoBlockConfigRepository,
) : GetDuplicatesEntryPointInfoBlockConfigUseCase {

    override suspend fun invoke(): DuplicatesEntryPointInfoBlockConfig {
        return repository.getEntryPointInfoBlockConfig()
    }
}
