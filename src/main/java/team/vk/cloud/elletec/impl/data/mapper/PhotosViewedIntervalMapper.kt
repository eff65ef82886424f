/*
 * Converts a domain viewed interval into its request DTO by copying the start and end mTime
 * unchanged; DataModule passes this mapper to the photo repository.
 */
package team.vk.cloud.elletec.impl.data.mapper

import api.dto.PhotosViewedIntervalRequestDto as PhotosViewedIntervalDto
import domain.model.PhotosViewedInterval

class PhotosViewedIntervalMapper {

    fun mapToInterval(photosViewedInterval: PhotosViewedInterval): PhotosViewedIntervalDto =
        PhotosViewedIntervalDto(
            startMTime = photosViewedInterval.startMTime,
            endMTime = photosViewedInterval.endMTime
        )

}
