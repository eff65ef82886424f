/*
 * Loads the improved photo file from the repository on the IO dispatcher. It then wraps that file
 * with its size in whole kilobytes.
 */
package team.vk.cloud.ai.photo.improving.impl.domain

import zalredor.GetImprovedPhotoUseCaseResult as ImprovedPhotoResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.ai.photo.improving.api.domain.GetImprovedPhotoUseCase
import team.vk.cloud.ai.photo.improving.api.domain.repository.AiPhotoImprovingRepository

internal class GetImprovedPhotoUseCaseImpl(
    private val aiPhotoImprovingRepository: AiPhotoImprovingRepository,
    private val ioDispatcher: CoroutineDispatcher
) : GetImprovedPhotoUseCase {

    /**
     * The size is computed after the dispatcher switch and uses integer division, so a length of
     * 2047 gives 1 and any length under 1024 gives 0.
     */
    override suspend operator fun invoke(): ImprovedPhotoResult {
        return withContext(ioDispatcher) {
            aiPhotoImprovingRepository.getPhotoFile()
        }.let { ImprovedPhotoResult(image = it, sizeKb = it.length() / 1024) }
    }
}
