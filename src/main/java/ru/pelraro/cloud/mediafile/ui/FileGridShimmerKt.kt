/*
 * Draws the file grid's loading shimmer by passing the modifier and shape to FastShimmer.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.shimmer.FastShimmer
import fenvono.CloudShapesProvider

/**
 * When no shape is passed, the default is the shimmerBrush of the current LocalCloudShapes value,
 * read during composition.
 */
@Composable
fun FileGridShimmer(
    modifier: Modifier = Modifier,
    shape: Shape = CloudShapesProvider.LocalCloudShapes.current.shimmerBrush
) {
    FastShimmer(
        modifier = modifier,
        shape = shape
    )
}
