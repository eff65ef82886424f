/*
 * Wraps any content in a clickable box with a 1dp rounded outline and 6dp inner padding. The
 * outline color defaults to the theme's outline color.
 */
package ui.progress

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors

object CloudUploadInfoBlockContainer {
    @Composable
    fun infoBlockContainer(
        modifier: Modifier = Modifier,
        color: Color = getLocalCloudColors().current.borders().outline(),
        onClick: () -> Unit = {},
        content: @Composable BoxScope.() -> Unit
    ) {
        // This shape is used for both the clip and the border, so the outline follows the clipped
        // corners.
        val shape = RoundedCornerShape(16.dp)

        // Clickable comes before padding, so the whole bordered area, padding included, takes
        // taps. The box stays clickable even with the default empty handler.
        Box(
            modifier = modifier
                .clip(shape)
                .border(width = 1.dp, color = color, shape = shape)
                .clickable(onClick = onClick)
                .padding(6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Content runs in BoxScope, so children can override the TopStart default with their
            // own align modifiers.
            content()
        }
    }
}
