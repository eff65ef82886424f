/*
 * Supplies an image overlay that draws a contrast-tinted icon over a transparent background, using
 * the light media-overlay material and no semantics. The invoke operator reads the theme's
 * contrast icon color and keeps one instance per icon and tint pair.
 */
package compose.image.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.material.VkMaterial
import com.vk.core.compose.theme.VkTheme

object AvatarDarkOverlay {

    private class AvatarDarkOverlayImpl(
        icon: Painter,
        iconTint: Color,
    ) : BaseOverlay(
        icon = icon,
        iconTint = iconTint,
        semanticsConfiguration = null,
        material = VkMaterial.MediaOverlayLight,
    ) {

        @Composable
        override fun backgroundColor(): Color {
            return VkTheme.getColors().transparent.transparent
        }
    }

    @Composable
    operator fun invoke(icon: Painter): ImageOverlay {
        // The tint is read on every composition, so a theme change produces a new key and a new
        // overlay instance.
        val iconTint = VkTheme.getColors().icon.iconContrast

        return remember(
            icon,
            iconTint,
        ) {
            AvatarDarkOverlayImpl(
                icon = icon,
                iconTint = iconTint,
            )
        }
    }
}
