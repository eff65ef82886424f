/*
 * Holds the viewer's display state, pairing an original image source with an optional improved
 * bitmap.
 */
package app.viewer3

import androidx.compose.ui.graphics.ImageBitmap
import ru.pelraro.cloud.library.cache.fresco.ImageSource

data class ViewerScreenState(
    val init: Boolean,
    val fileName: String,
    val compareMode: Boolean,
    val imageBefore: ImageSource,
    val imageAfter: ImageBitmap?,
) {
    companion object {
        fun createDefault() : ViewerScreenState {
            // Starts uninitialized, with compare mode off and no after image.
            return ViewerScreenState(false, "", false, ImageSource.defaultUrl, null)
        }
    }
}
