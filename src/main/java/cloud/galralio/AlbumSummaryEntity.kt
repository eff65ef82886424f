/*
 * Holds an album's id, name, photo count and thumbnail, each with a default when omitted.
 */
package cloud.galralio

import ru.pelraro.cloud.library.cache.fresco.ImageSource

class AlbumSummaryEntity(
    val id: String = "",
    val name: String = "",
    val photosCount: Int = 0,
    val thumb: ImageSource = ImageSource.defaultUrl
) {
    companion object
}
