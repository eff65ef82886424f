/*
 * Loads the cleanup photo list, capped by the configured maxFeedsCount, and turns the repository's
 * three-way result into a Kotlin Result. A Ready result triggers a reset and one retry, and only a
 * Success on that retry counts.
 */
package team.vk.cloud.elletec.impl.domain

import domain.model.PhotoForCleanup
import domain.model.PhotoForCleanupResult

import team.vk.cloud.elletec.api.domain.ElleTecConfigRepository

class GetPhotosForCleanupUseCase(
    private val photoForCleanupRepository: PhotoForCleanupRepository,
    private val elleTecConfigRepository: ElleTecConfigRepository,
) {

    suspend operator fun invoke(): Result<List<PhotoForCleanup>> {
        // The config is read on every call, so a changed maxFeedsCount applies to the next load.
        val maxFeedsCount = elleTecConfigRepository.get().maxFeedsCount
        val photos = photoForCleanupRepository.getPhotosForCleanup(maxFeedsCount)

        return when (photos) {
            is PhotoForCleanupResult.Ready -> {
                // Reset the photos and load the list once more
                photoForCleanupRepository.resetPhotos().onFailure {
                    return Result.failure(it)
                }
                val photosAfterReset =
                    photoForCleanupRepository.getPhotosForCleanup(maxFeedsCount)

                // A second Ready or an Error after the reset both become the same
                // IllegalStateException, so the retry happens at most once.
                when (photosAfterReset) {
                    is PhotoForCleanupResult.Success -> Result.success(photosAfterReset.photos)
                    else -> Result.failure(
                        IllegalStateException("error while try to get photos for cleanup after reset")
                    )
                }
            }
            is PhotoForCleanupResult.Error -> Result.failure(photos.throwable)
            is PhotoForCleanupResult.Success -> Result.success(photos.photos)
        }
    }
}
