/*
 * Serializable request marking photos as viewed, sent as a required list of interval entries.
 */
package api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.elletec.impl.data.entity.MarkPhotosViewedRequestDto")
data class MarkPhotosViewedRequestDto(
    val viewed: List<PhotosViewedIntervalRequestDto>
)
