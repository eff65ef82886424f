/*
 * Converts an ImageSource to and from JSON text, and maps null to null in both directions.
 */
package imagecache

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import ru.pelraro.cloud.library.cache.fresco.ImageSource

class ImageSourceSerializer {

    private val json = Json { configureJson() }

    fun decodeImageSource(imageSourceStr: String?): ImageSource? {
        return imageSourceStr?.let {
            // A JSON literal null also decodes to null, while malformed text throws.
            json.decodeFromString(ImageSource.serializer().nullable, it)
        }
    }

    fun encodeImageSource(imageSource: ImageSource?): String? {
        return imageSource?.let {
            json.encodeToString(ImageSource.serializer(), imageSource)
        }
    }

    private fun JsonBuilder.configureJson() {
        // Properties still at their default values are written out too, rather than omitted.
        encodeDefaults = true
    }
}
