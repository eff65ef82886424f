/*
 * Every field has a default, so FaceModel() builds an empty entry with the default image source.
 */
package app.models

import ru.pelraro.cloud.library.cache.fresco.ImageSource

data class FaceModel(
    val id: String = "",
    val name: String = "",
    val photosCount: Int = 0,
    val thumb: ImageSource = ImageSource.defaultUrl,
    val isFavorite: Boolean = false,
    val isHidden: Boolean = false,
)
