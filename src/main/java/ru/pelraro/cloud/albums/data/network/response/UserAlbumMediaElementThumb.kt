/*
 * Decodes a thumbnail's base URL, read from the serialized key base_url.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
class UserAlbumMediaElementThumb(
    @SerialName("base_url") val baseUrl: String
)
