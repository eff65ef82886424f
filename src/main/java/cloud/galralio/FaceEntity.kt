/*
 * Holds a face group's id, title, photo count, thumbnail, and favorite and hidden flags.
 */
package cloud.galralio

import ru.pelraro.cloud.library.cache.fresco.ImageSource

data class FaceEntity(
    val id: String = "",
    val title: String = "",
    val photosCount: Int = 0,
    val thumb: ImageSource = ImageSource.defaultUrl,
    val isFavorite: Boolean = false,
    val isHidden: Boolean = false
) {
    companion object
}
