/*
 * Holds how many improvement attempts remain and when they reset, in milliseconds.
 */
package team.vk.cloud.ai.photo.improving.api.domain.model

data class AiPhotoImprovingAttemptsStatus(
  val attemptsAvailable: Int,
  val resetTimeMillis: Long
) {
  companion object {
    /**
     * Zero attempts and a reset time of zero.
     */
    val EMPTY = AiPhotoImprovingAttemptsStatus(
      0,
      0
    )
  }
}
