/*
 * Draws a placeholder box that is always visible, filled with the skeleton base color and overlaid
 * with the animated highlight, with size and shape left to the caller.
 */
package app.shimmer2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.cloud.colors.LocalCloudColors
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder

@Composable
fun CloudShimmer(
    modifier: Modifier = Modifier,
    color: Color = LocalCloudColors.current.skeleton.base,
    highlight: PlaceholderHighlight? =
        CloudPlaceholderHighlight(
            colorFrom = LocalCloudColors.current.skeleton.base,
            colorTo = LocalCloudColors.current.skeleton.highlight,
            animationSpec = getShimmerSpec()
        ),
) {
    // The caller's modifier comes first, so any size and clip it sets bound the painted
    // placeholder.
    Box(
        modifier = modifier
            .then(
                Modifier.placeholder(
                    visible = true,
                    color = color,
                    highlight = highlight
                )
            )
    )
}
