/*
 * Holds photo and video counts decoded from the photos_count and videos_count keys; decoding fails
 * if either is missing.
 */
package team.vk.cloud.jalrotix.data.dto

import kotlinx.serialization.Serializable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName

@Serializable
@Keep
internal data class JalroTixMediaCountDto(
    @SerialName("photos_count")
    val photosCount: Int,
    @SerialName("videos_count")
    val videosCount: Int,
)
