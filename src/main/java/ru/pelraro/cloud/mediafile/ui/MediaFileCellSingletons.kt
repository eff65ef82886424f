package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import ru.pelraro.cloud.mediafile.model.MediaFileItem

/**
 * Holds one shared lambda for media file cells; it currently draws nothing for any item.
 */
object MediaFileCellSingletons {

    val mediaFileCellContent: @Composable x_2.(item: MediaFileItem) -> Unit =
        {
            // Draws nothing
        }
}
