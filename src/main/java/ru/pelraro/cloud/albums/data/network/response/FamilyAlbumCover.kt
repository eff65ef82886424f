/*
 * Describes an album cover from a network response and turns its URL-encoded path into an image
 * source for loading.
 */
package ru.pelraro.cloud.albums.data.network.response

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.cloud.library.cache.fresco.ImageSource

@Serializable
data class FamilyAlbumCover(
    @SerialName("base_url")
    val baseUrl: String,
    val path: String,
    val quality: Map<String, String>
) {
    /**
     * Uri.decode undoes percent-encoding, so a path "a%20b" becomes "a b"; baseUrl and quality
     * play no part in the result.
     */
    fun toImageSource(): ImageSource.HashImage =
        ImageSource.HashImage(Uri.decode(path))
}
