/*
 * Turns an improvable photo into the improved image bytes by handing it straight to the improving
 * repository, with no checks or transformation of its own.
 */
package team.vk.cloud.ai.photo.improving.impl.domain

import team.vk.cloud.ai.photo.improving.api.domain.ImprovePhotoUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.ByteImage
import team.vk.cloud.ai.photo.improving.api.domain.repository.AiPhotoImprovingRepository

internal class ImprovePhotoUseCaseImpl(
    private val aiPhotoImprovingRepository: AiPhotoImprovingRepository,
) : ImprovePhotoUseCase {
    /**
     * Errors from the repository reach the caller unchanged.
     */
    override suspend operator fun invoke(aiImprovablePhoto: AiImprovablePhoto): ByteImage {
        return aiPhotoImprovingRepository.improvePhoto(aiImprovablePhoto)
    }
}
