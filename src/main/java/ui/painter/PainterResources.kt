/*
 * Picks a drawable painter based on whether the current VkTheme is dark.
 */
package ui.painter

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.theme.VkTheme
import resources.PainterResources

@Composable
fun painterResourceThemable(
    @DrawableRes primary: Int,
    @DrawableRes secondary: Int,
): Painter {
    val isDarkTheme = VkTheme.colors.isDark
    // Note the order: primary is used for the dark theme and secondary for the light one.
    return if (isDarkTheme) PainterResources.painterResource(primary) else PainterResources.painterResource(secondary)
}
