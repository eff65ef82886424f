/*
 * Public overlay with a transparent background and a tinted icon, optionally carrying a semantics
 * configuration. The constructor is private, so instances come only from the companion invoke,
 * which remembers one per icon, tint and configuration.
 */
package compose.image.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.compose.defaults.PictureDefaults
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.material.VkMaterial
import com.vk.core.compose.theme.VkTheme

class DarkOverlay private constructor(
    icon: Painter,
    iconTint: Color,
    semanticsConfiguration: SemanticsConfiguration?,
) : BaseOverlay(icon, iconTint, semanticsConfiguration, VkMaterial.MediaOverlayLight) {

    @Composable
    override fun backgroundColor(): Color {
        return VkTheme.getColors().transparent.transparent
    }

    companion object {

        @Composable
        operator fun invoke(
            icon: Painter,
            iconTint: Color = PictureDefaults.overlayIconTint(overlay = true),
            configuration: SemanticsConfiguration? = null,
        ): DarkOverlay = remember(
            icon,
            iconTint,
            configuration,
        ) {
            DarkOverlay(
                icon = icon,
                iconTint = iconTint,
                semanticsConfiguration = configuration,
            )
        }
    }
}
