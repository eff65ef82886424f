/*
 * Kotlinx-serializable model of photo EXIF metadata received over the network.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only width and height must be present; any other key that is absent decodes as null.
 */
@Serializable
data class ExifPropertiesResponse(
    val width: Int,
    val height: Int,
    val orientation: Int? = null,
    @SerialName("creation-time")
    val creationTime: Long? = null,
    val make: String? = null,
    val model: String? = null,
    val location: ExifLocationResponse? = null
)
