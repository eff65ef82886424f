package ru.pelraro.cloud.uikit.cloudui.compose.components.image.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageShimmer

/**
 * Shimmering stand-in drawn where a thumbnail is still loading, clipped to the given shape.
 */
@Composable
fun ImagePlaceholder(modifier: Modifier, shape: Shape) = CloudImageShimmer(modifier, shape)
