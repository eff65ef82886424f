/*
 * Decodes an album cover from JSON and converts it to an image source.
 */
package ru.pelraro.cloud.albums.data.network.response

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.cloud.library.cache.fresco.ImageSource

@Serializable
class UserAlbumCover(
    @SerialName("base_url")
    val baseUrl: String,
    val path: String,
    val quality: Map<String, String>
) {
    /**
     * Percent-decodes path, so "a%20b" becomes "a b", and ignores baseUrl and quality.
     */
    fun toImageSource(): ImageSource.HashImage =
        ImageSource.HashImage(Uri.decode(path))
}
