/*
 * Holds a shared composable lambda that draws the favourite badge in a grid item's corner, run as
 * an AnimatedVisibilityScope extension so callers can animate it in and out.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import icons.IconIds

object CornerIconsSingletons {
    /**
     * Color.Unspecified keeps the vector's own colours, the null description keeps it out of
     * accessibility, and the test tag lets UI tests find the badge.
     */
    val favouriteIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(IconIds.favourite),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier
                .padding(start = 8.dp, bottom = 8.dp)
                .testTag("file_grid_icon_favourite")
        )
    }
}
