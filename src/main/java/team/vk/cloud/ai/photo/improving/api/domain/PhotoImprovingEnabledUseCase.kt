/*
 * Decides whether improvement is available for a photo, and unlike the other use cases it does not
 * suspend.
 */
package team.vk.cloud.ai.photo.improving.api.domain

import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto

interface PhotoImprovingEnabledUseCase {
  operator fun invoke(aiImprovablePhoto: AiImprovablePhoto): Boolean
}
