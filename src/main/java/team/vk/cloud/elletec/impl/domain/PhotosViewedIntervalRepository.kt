/*
 * Contract for recording a viewed-until value and reading back the interval, which may be null.
 */
package team.vk.cloud.elletec.impl.domain

import domain.model.PhotosViewedInterval

interface PhotosViewedIntervalRepository {
    suspend fun saveViewedUntil(to: Long)
    suspend fun getViewedInterval(): PhotosViewedInterval?
}
