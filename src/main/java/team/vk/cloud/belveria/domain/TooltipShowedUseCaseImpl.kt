/*
 * Records when the tooltip was shown by saving the current time from the injected dependencies to
 * the data repository, on the given dispatcher.
 */
package team.vk.cloud.belveria.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies
import team.vk.cloud.belveria.api.domain.TooltipShowedUseCase
import team.vk.cloud.belveria.data.BelveRiaDataRepository

internal class TooltipShowedUseCaseImpl(
    private val belveRiaDataRepository: BelveRiaDataRepository,
    private val dependencies: BelveRiaDependencies,
    private val dispatcher: CoroutineDispatcher,
) : TooltipShowedUseCase {
    override suspend fun invoke() = withContext(dispatcher) {
        // The time comes from BelveRiaDependencies.getCurrentTime, the same source the tooltip
        // interval check reads.
        val currentTimeMillis = dependencies.getCurrentTime()

        belveRiaDataRepository.saveTimestamp(currentTimeMillis)
    }
}
