/*
 * Called like a function, it takes a photo to improve and suspends until the improved ByteImage is
 * ready.
 */
package team.vk.cloud.ai.photo.improving.api.domain

import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.ByteImage

interface ImprovePhotoUseCase {
  suspend operator fun invoke(aiImprovablePhoto: AiImprovablePhoto): ByteImage
}
