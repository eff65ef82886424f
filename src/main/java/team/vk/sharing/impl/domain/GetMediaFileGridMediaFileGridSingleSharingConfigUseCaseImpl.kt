/*
 * Returns the media file grid sharing config by calling
 * SharingConfigsRepository.getMediaFileGridConfig synchronously; DataSingletonModule binds it as
 * GetMediaFileGridSingleSharingConfigUseCase.
 */
package team.vk.sharing.impl.domain

import team.vk.sharing.api.domain.GetMediaFileGridSingleSharingConfigUseCase
import team.vk.sharing.api.domain.SharingConfigsRepository
import team.vk.sharing.api.domain.model.SingleSharingConfig
import javax.inject.Inject

internal class GetMediaFileGridMediaFileGridSingleSharingConfigUseCaseImpl @Inject constructor(
    private val repository: SharingConfigsRepository,
) : GetMediaFileGridSingleSharingConfigUseCase {

    override fun invoke(): SingleSharingConfig {
        return repository.getMediaFileGridConfig()
    }
}
