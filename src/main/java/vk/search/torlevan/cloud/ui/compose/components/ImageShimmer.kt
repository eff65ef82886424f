/*
 * Draws a box that always shows a placeholder with a shimmer animation in the theme's shimmer
 * color; the caller's modifier decides its size.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import app.ui.theme2.localSearchColors
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.resourceids.Dimens

/** Shimmering placeholder box with a border, shown while an image loads. */
@Composable
internal fun ImageShimmer(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so its sizing holds under the placeholder; the
    // border width comes from a dimension resource, but Color.Transparent leaves no visible line.
    Box(
        modifier = modifier.placeholder(
            visible = true,
            color = localSearchColors.current.other.colorShimmer,
            highlight = PlaceholderHighlight.shimmer()
        ).border(dimensionResource(Dimens.shimmerBorderWidth), Color.Transparent)
    )
}
