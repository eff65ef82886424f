/*
 * Carries a start and an end mtime bound, serialized under the start_mtime and end_mtime keys.
 */
package api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No check relates the two bounds, so any pair of Long values serializes as given.
 */
@Serializable
@SerialName("team.vk.cloud.elletec.impl.data.entity.PhotosViewedIntervalRequestDto")
data class PhotosViewedIntervalRequestDto(
    @SerialName("start_mtime") val startMTime: Long,
    @SerialName("end_mtime") val endMTime: Long,
)
