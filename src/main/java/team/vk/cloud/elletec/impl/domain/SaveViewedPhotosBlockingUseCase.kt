/*
 * Suspends the caller while it copies the viewed interval into the cleanup repository.
 */
package team.vk.cloud.elletec.impl.domain

class SaveViewedPhotosBlockingUseCase(
  private val photoForCleanupRepository: PhotoForCleanupRepository,
  private val photosViewedIntervalRepository: PhotosViewedIntervalRepository,
) {

  suspend fun invoke() {
    // When there is no interval, it returns and saves nothing.
    val viewedInterval = photosViewedIntervalRepository.getViewedInterval() ?: return
    photoForCleanupRepository.saveViewedInterval(viewedInterval)
  }
}
