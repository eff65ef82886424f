/*
 * Bundles an uploaded file with its display data: key, video flag, image source and size text.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import cleanup.UploadedFile
import ru.pelraro.cloud.library.cache.fresco.ImageSource

data class PickerMediaFile(
    val file: UploadedFile,
    val key: String,
    val isVideo: Boolean,
    val imageSource: ImageSource,
    val sizeText: String,
)
