/*
 * Draws an empty box covered by a shimmering placeholder, using the current theme's placeholder
 * background and highlight colors. The shape defaults to the theme's image shape.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.image

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import fenvono.CloudShapesProvider
import app.cloud.colors.getLocalCloudColors
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

@Composable
internal fun CloudImageShimmer(
    modifier: Modifier = Modifier,
    shape: Shape = CloudShapesProvider.shapes.current.image
) {
    // The placeholder is always visible and the box has no content, so the passed modifier and the
    // incoming constraints set its size.
    Box(
        modifier = Modifier
            .placeholder(
                visible = true,
                color = getLocalCloudColors().current.placeholder.background,
                shape = shape,
                highlight = PlaceholderHighlight.shimmer(getLocalCloudColors().current.placeholder.highlight)
            )
            .then(modifier)
    )
}
