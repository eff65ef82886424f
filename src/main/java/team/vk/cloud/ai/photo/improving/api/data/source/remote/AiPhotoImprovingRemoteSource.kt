/*
 * Remote API that sends an AiImprovablePhoto for improvement and gets back the improved ByteImage.
 */
package team.vk.cloud.ai.photo.improving.api.data.source.remote

import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.AiPhotoImprovingAttemptsStatus
import team.vk.cloud.ai.photo.improving.api.domain.model.ByteImage

interface AiPhotoImprovingRemoteSource {
  suspend fun improvePhoto(aiImprovablePhoto: AiImprovablePhoto): ByteImage

  /**
   * The result holds the number of attempts available and a reset time in milliseconds.
   */
  suspend fun getFeatureAttempts(): AiPhotoImprovingAttemptsStatus
}
