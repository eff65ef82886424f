/*
 * Decoded JSON form of the thumbnail config, with its rules read from the thumbnail_rules key.
 */
package team.vk.cloud.files.impl.thumbnail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SerializedThumbnailConfig(
    @SerialName("thumbnail_rules") val rules: List<SerializedThumbnailConfigRule>,
)
