/*
 * One shared composable lambda for a media file cell; it runs with BoxScope as receiver and
 * ignores its item.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ru.pelraro.cloud.mediafile.model.MediaFileItem

object MediaFileCellSingletons {

    val mediaFileCellContent: @Composable BoxScope.(item: MediaFileItem) -> Unit =
        {
            // Draws nothing
        }
}
