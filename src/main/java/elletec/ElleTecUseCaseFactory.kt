/*
 * Builds the ElleTec photo-cleanup use cases from repositories and a scope that the caller
 * supplies. Each function constructs a new instance on every call, so the factory holds no state
 * and shares nothing between the use cases it returns. Callers that need one shared instance must
 * keep it themselves.
 */
package elletec

import kotlinx.coroutines.CoroutineScope
import team.vk.cloud.elletec.api.domain.ElleTecConfigRepository
import team.vk.cloud.elletec.impl.dependencies.CartRepository
import team.vk.cloud.elletec.impl.domain.GetPhotosForCleanupUseCase
import team.vk.cloud.elletec.impl.domain.MovePhotoToTrashUseCase
import team.vk.cloud.elletec.impl.domain.PhotoForCleanupRepository
import team.vk.cloud.elletec.impl.domain.PhotosViewedIntervalRepository
import team.vk.cloud.elletec.impl.domain.SaveViewedPhotosBlockingUseCase
import team.vk.cloud.elletec.impl.domain.SaveViewedPhotosUseCase

object ElleTecUseCaseFactory {
    fun createGetPhotosForCleanupUseCase(
        photoForCleanupRepository: PhotoForCleanupRepository,
        elleTecConfigRepository: ElleTecConfigRepository
    ): GetPhotosForCleanupUseCase {
        return GetPhotosForCleanupUseCase(photoForCleanupRepository, elleTecConfigRepository)
    }

    fun createSaveViewedPhotosUseCase(
        photoForCleanupRepository: PhotoForCleanupRepository,
        photosViewedIntervalRepository: PhotosViewedIntervalRepository,
        appScope: CoroutineScope
    ): SaveViewedPhotosUseCase {
        // Only this variant receives a CoroutineScope; the blocking variant below takes the same
        // two repositories without one.
        return SaveViewedPhotosUseCase(photoForCleanupRepository, photosViewedIntervalRepository, appScope)
    }

    fun createSaveViewedPhotosBlockingUseCase(
        photoForCleanupRepository: PhotoForCleanupRepository,
        photosViewedIntervalRepository: PhotosViewedIntervalRepository
    ): SaveViewedPhotosBlockingUseCase {
        return SaveViewedPhotosBlockingUseCase(photoForCleanupRepository, photosViewedIntervalRepository)
    }

    /**
     * Unlike the other use cases, this one depends on CartRepository alone.
     */
    fun createMovePhotoToTrashUseCase(
        repository: CartRepository,
    ): MovePhotoToTrashUseCase {
        return MovePhotoToTrashUseCase(repository)
    }
}
