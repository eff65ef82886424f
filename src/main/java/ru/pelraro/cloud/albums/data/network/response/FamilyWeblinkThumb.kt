/*
 * Deserializes a thumbnail's base_url and path, then maps them into an object image source for
 * image loading.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.cloud.library.cache.fresco.ImageSource

@Serializable
data class FamilyWeblinkThumb(
    @SerialName("base_url")
    val baseUrl: String,
    val path: String
) {
    /**
     * baseUrl becomes objId and path becomes objPath.
     */
    fun toImageSource(): ImageSource.ObjectImage = ImageSource.ObjectImage(
        objId = baseUrl,
        objPath = path,
        objNodeId = ""
    )
}
