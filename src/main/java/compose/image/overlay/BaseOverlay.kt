/*
 * Base for overlays that draw one tinted icon centered in a box, with the icon sized from the
 * overlay's dimensions through PictureDefaults. Subclasses supply only backgroundColor, which the
 * shown code applies solely in fallbackModifier. Because drawOverlay is final, every subclass
 * renders its icon the same way. Whether the material is used is decided per composition by
 * VkTheme.isLego().
 */
package compose.image.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import app.compose.defaults.PictureDefaults
import com.vk.core.compose.component.VkIcon
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.material.VkMaterial
import com.vk.core.compose.theme.VkTheme

abstract class BaseOverlay(
    private val icon: Painter,
    private val iconTint: Color,
    private val semanticsConfiguration: SemanticsConfiguration?,
    material: VkMaterial,
) : MaterialOverlay(material) {

    @Composable
    final override fun drawOverlay(color: Long, modifier: Modifier) {
        // The size comes packed into one Long (width in the high 32 bits, height in the low).
        val size = DpSize(Dp(unpackFloat1(color)), Dp(unpackFloat2(color)))
        // The icon has a null content description, so any accessibility text comes only from the
        // semantics configuration applied to the box.
        Box(
            modifier = modifier.applySemantics(semanticsConfiguration),
            contentAlignment = Alignment.Center,
        ) {
            VkIcon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(PictureDefaults.iconContentSize(size)),
                tint = iconTint,
            )
        }
    }

    @Composable
    override fun fallbackModifier(modifier: Modifier): Modifier {
        return modifier.background(backgroundColor())
    }

    /**
     * This is evaluated in composition, so its value follows the current theme rather than being
     * fixed when the overlay is constructed.
     */
    override val useMaterial: Boolean
        @Composable
        get() {
            return VkTheme.isLego()
        }

    @Composable
    protected abstract fun backgroundColor(): Color
}
