/*
 * Decoded root of the thumbnail settings; thumbnail_rules has no default, so input without it
 * fails to decode.
 */
package team.vk.cloud.files.configuration.thumbnail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SerializedThumbnailConfig(

    @SerialName("thumbnail_rules")
    val rules: List<SerializedThumbnailConfigRule>,

)
