/*
 * Serializable thumbnail rule: an enabled flag with optional extension and content type, read from
 * the "content_type" key.
 */
package team.vk.cloud.files.impl.thumbnail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SerializedThumbnailConfigRule(
    val enabled: Boolean,
    val extension: String? = null,
    @SerialName("content_type") val contentType: ContentType? = null,
)
