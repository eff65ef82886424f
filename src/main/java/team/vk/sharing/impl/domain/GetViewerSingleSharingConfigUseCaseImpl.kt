/*
 * Returns the viewer sharing config straight from SharingConfigsRepository.getViewerConfig without
 * transforming it; DataSingletonModule binds it as GetViewerSingleSharingConfigUseCase.
 */
package team.vk.sharing.impl.domain

import team.vk.sharing.api.domain.GetViewerSingleSharingConfigUseCase
import team.vk.sharing.api.domain.SharingConfigsRepository
import team.vk.sharing.api.domain.model.SingleSharingConfig
import javax.inject.Inject

internal class GetViewerSingleSharingConfigUseCaseImpl @Inject constructor(
    private val repository: SharingConfigsRepository,
) : GetViewerSingleSharingConfigUseCase {

    override fun invoke(): SingleSharingConfig {
        return repository.getViewerConfig()
    }
}
