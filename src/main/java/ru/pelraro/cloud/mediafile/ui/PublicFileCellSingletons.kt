/*
 * Holds two shared composable lambdas for public files. The icon loads a drawable, forces a 1:1
 * box and crops the image to fill it, with no content description.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import resources.Drawables
import ru.pelraro.cloud.mediafile.model.PublicFileItem

object PublicFileCellSingletons {

    // Square image shown for a public file
    val publicFileIconContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(Drawables.publicFileImage),
            contentDescription = null,
            modifier = Modifier.aspectRatio(1.0f),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * The cell takes BoxScope as receiver and the item as parameter, though its body uses neither.
     */
    val publicFileCellContent: @Composable BoxScope.(item: PublicFileItem) -> Unit =
        {
            // Draws nothing
        }
}
