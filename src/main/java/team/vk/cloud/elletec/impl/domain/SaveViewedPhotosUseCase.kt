/*
 * Copies the viewed interval into the cleanup repository inside a coroutine on the injected scope,
 * so invoke returns without waiting for the save.
 */
package team.vk.cloud.elletec.impl.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveViewedPhotosUseCase(
  private val photoForCleanupRepository: PhotoForCleanupRepository,
  private val photosViewedIntervalRepository: PhotosViewedIntervalRepository,
  private val appScope: CoroutineScope,
) {
  fun invoke() {
    appScope.launch {
      val viewedInterval = photosViewedIntervalRepository.getViewedInterval()
      // When the interval is null, nothing is saved.
      if (viewedInterval != null) {
        photoForCleanupRepository.saveViewedInterval(viewedInterval)
      }
    }
  }
}
