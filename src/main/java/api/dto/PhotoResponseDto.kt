/*
 * Holds one photo entry: its mtime value, its path, and a thumb map from string keys to string
 * values.
 */
package api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.elletec.impl.data.entity.PhotoResponseDto")
data class PhotoResponseDto(
    @SerialName("mtime") val mTime: Long,
    val path: String,
    val thumb: Map<String, String>
)
