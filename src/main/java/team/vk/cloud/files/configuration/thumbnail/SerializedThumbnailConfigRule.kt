/*
 * One thumbnail rule as decoded: enabled must be present in input, while extension and
 * content_type may be absent and then stay null.
 */
package team.vk.cloud.files.configuration.thumbnail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SerializedThumbnailConfigRule(

    @SerialName("enabled")
    val enabled: Boolean,

    @SerialName("extension")
    val extension: String? = null,

    @SerialName("content_type")
    val contentType: ContentType? = null,

)
