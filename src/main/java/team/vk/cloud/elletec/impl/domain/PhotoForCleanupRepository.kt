/*
 * Photo feed contract: load up to a limit, record a viewed interval, and reset, with failures
 * returned as values.
 */
package team.vk.cloud.elletec.impl.domain

import domain.model.PhotoForCleanupResult
import domain.model.PhotosViewedInterval

interface PhotoForCleanupRepository {
    suspend fun getPhotosForCleanup(photosLimit: Int): PhotoForCleanupResult
    suspend fun saveViewedInterval(photosViewedInterval: PhotosViewedInterval): Result<Unit>
    suspend fun resetPhotos(): Result<Unit>
}
