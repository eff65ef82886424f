/*
 * Deletes a cleanup card's file by its cloud path through CartRepository and ignores ordinary
 * failures.
 */
package team.vk.cloud.elletec.impl.domain

import domain.model.PhotoForCleanup

import kotlinx.coroutines.ensureActive

import kotlin.coroutines.coroutineContext

import team.vk.cloud.elletec.impl.dependencies.CartRepository

class MovePhotoToTrashUseCase(
  private val repository: CartRepository
) {
  suspend operator fun invoke(card: PhotoForCleanup) {
    // Failures are ignored unless the coroutine has been cancelled
    runCatching { repository.deleteByCloudPath(card.path) }
      .onFailure {
        // runCatching also catches CancellationException; ensureActive throws again when the job
        // is cancelled, so cancellation still reaches the caller.
        coroutineContext.ensureActive()
      }
  }
}
