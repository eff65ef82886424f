/*
 * Deserializable file properties response whose only field is the EXIF properties block.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
data class FilePropertiesResponse(
    val exif: ExifPropertiesResponse
)
