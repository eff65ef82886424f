/*
 * Suspend use case called like a function with no input, producing the improved photo result.
 */
package team.vk.cloud.ai.photo.improving.api.domain

import zalredor.GetImprovedPhotoUseCaseResult as ImprovedPhotoResult

interface GetImprovedPhotoUseCase {
  suspend operator fun invoke(): ImprovedPhotoResult
}
