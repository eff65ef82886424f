package team.vk.cloud.belveria.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.belveria.api.domain.StopShowAiSearchTordelixUseCase
import team.vk.cloud.belveria.data.BelveRiaDataRepository

/**
 * Stops the tordelix flow by resetting the stored step; the tooltip timestamp is not touched.
 */
internal class StopShowAiSearchTordelixUseCaseImpl(
    private val belveRiaDataRepository: BelveRiaDataRepository,
    private val dispatcher: CoroutineDispatcher,
) : StopShowAiSearchTordelixUseCase {
    /**
     * Runs the reset on the injected dispatcher so callers on any thread can suspend on it.
     */
    override suspend fun invoke() = withContext(dispatcher) {
        belveRiaDataRepository.resetStep()
    }
}
