/*
 * Holds two Compose content lambdas that draw an identical loading shimmer filling its parent,
 * clipped to the theme's card shape with a transparent 0.5dp border in the same shape.
 */
package team.vk.cloud.albums.ui

import fenvono.CloudShapesProvider

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageShimmer

object AlbumCardSingletons {
    /**
     * The lambda is created once as an object property and reused. It reads LocalCloudShapes, so
     * it must be invoked inside a composition where that local is provided.
     */
    val dividerPreviewLambda: @Composable (() -> Unit) = {
        CloudImageShimmer(
            modifier = Modifier.fillMaxSize()
                .border(0.5.dp, Color.Transparent,
                    CloudShapesProvider.LocalCloudShapes.current.cardShape),
            shape = CloudShapesProvider.LocalCloudShapes.current.cardShape,
        )
    }

    /**
     * Same body as dividerPreviewLambda, so both render the same shimmer.
     */
    val dividerLambda: @Composable (() -> Unit) = {
        CloudImageShimmer(
            modifier = Modifier.fillMaxSize()
                .border(0.5.dp, Color.Transparent,
                    CloudShapesProvider.LocalCloudShapes.current.cardShape),
            shape = CloudShapesProvider.LocalCloudShapes.current.cardShape,
        )
    }
}
