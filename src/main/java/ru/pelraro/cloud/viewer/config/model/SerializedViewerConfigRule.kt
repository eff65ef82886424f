/*
 * One viewer rule as read from JSON: viewer_type must be present, while max_size, min_size,
 * extension and content_type become null when absent.
 */
package ru.pelraro.cloud.viewer.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SerializedViewerConfigRule(
    @SerialName("viewer_type")
    val viewerType: ViewerType,

    @SerialName("max_size")
    val maxSize: Long? = null,

    @SerialName("min_size")
    val minSize: Long? = null,

    @SerialName("extension")
    val extension: String? = null,

    @SerialName("content_type")
    val contentType: ContentType? = null,
)
