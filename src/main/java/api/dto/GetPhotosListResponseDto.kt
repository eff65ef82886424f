/*
 * Serializable page of photos whose items come under the key list; an absent cursor decodes as
 * null.
 */
package api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.elletec.impl.data.entity.GetPhotosListResponseDto")
data class GetPhotosListResponseDto(
    val cursor: String? = null,
    @SerialName("list") val photos: List<PhotoResponseDto>,
)
