/*
 * Carries chunk position, a reason and an optional error description; reason alone has no default,
 * so decoding fails without it.
 */
package team.vk.cloud.jalrotix.data.dto

import kotlinx.serialization.Serializable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName

@Serializable
@Keep
internal data class JalroTixMetaDto(
    @SerialName("chunk_count")
    val chunkCount: Int? = null,
    @SerialName("chunk_number")
    val chunkNumber: Int? = null,
    val reason: JalroTixReasonDto,
    @SerialName("error_description")
    val errorDescription: String? = null,
)
