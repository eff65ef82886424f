/*
 * Draws a button's icon slot: a sized icon with a badge indicator pinned to its top end corner.
 * All inputs live in Compose state, so a holder can update them in place and Content recomposes
 * with the new values. Content takes the icon size and tint from explicit values first and falls
 * back to button defaults and the colors passed in. Those fallbacks, the badge offset and the
 * alpha depend on the slot's button size and enabled flag.
 */
package app.button

import ui.alpha.DisabledAlpha

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.vk.core.compose.component.ButtonIndicatorContent
import com.vk.core.compose.component.defaults.BadgeStyle
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme

import app.compose.defaults.ButtonColors
import app.compose.defaults.buttonDefaults
import util.applyAlpha
import app.compose.units.toDpSize

internal class IconImpl(
    icon: Painter,
    iconTint: Color?,
    iconSize: DpSize?,
    iconDescription: String?,
    semanticsConfiguration: SemanticsConfiguration?,
    indicator: BadgeStyle
) : ButtonSlot.IconSlot() {

    /**
     * Each field is backed by mutableStateOf, so assigning it invalidates any Content composition
     * that read it.
     */
    var icon: Painter by mutableStateOf(icon)

    var iconTint: Color? by mutableStateOf(iconTint)

    var iconSize: DpSize? by mutableStateOf(iconSize)

    var iconDescription: String? by mutableStateOf(iconDescription)

    var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)

    var indicator: BadgeStyle by mutableStateOf(indicator)

    @Composable
    override fun Content(scope: RowScope, colors: ButtonColors, modifier: Modifier): Unit = with(scope) {
        // An explicit iconSize wins; otherwise the size comes from the button defaults for this
        // slot's button size, and the same value sizes both the box and the icon.
        val size = iconSize ?: buttonDefaults.iconSize(this@IconImpl.size).toDpSize()
        val badgeOffset = badgeOffset(this@IconImpl.size)
        Box(
            modifier.size(size),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = icon,
                contentDescription = iconDescription,
                modifier = Modifier
                    .applySemantics(semanticsConfiguration)
                    .size(size)
                    .then(
                        if (VkTheme.isLego()) {
                            // The Lego theme applies the alpha through applyAlpha, while other
                            // themes apply the same value in a graphics layer.
                            Modifier.applyAlpha(contentAlpha(iconTint, enabled))
                        } else {
                            Modifier.graphicsLayer { alpha = contentAlpha(iconTint, enabled) }
                        }
                    ),
                tint = iconTint ?: colors.iconColor(enabled).value
            )

            // The badge is aligned to the box's top end and pushed outward by the size-based
            // offset, e.g. a Medium button shifts it by offset(3.dp, -3.dp); its alpha follows the
            // enabled state whatever the tint.
            ButtonIndicatorContent(
                indicator,
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(badgeOffset, -badgeOffset)
                    .alpha(DisabledAlpha.alphaFor(enabled))
            )
        }
    }

    private fun contentAlpha(iconTint: Color?, enabled: Boolean): Float {
        // Only a tint equal to Color.Unspecified gets the enabled-dependent alpha; a null tint or
        // any concrete tint draws at full opacity.
        return when (iconTint) {
            Color.Unspecified -> DisabledAlpha.alphaFor(enabled)
            else -> 1f
        }
    }

    private fun badgeOffset(buttonSize: ButtonSize): Dp {
        // Larger buttons push the badge further past the icon corner, from 2.dp for Small to 5.dp
        // for Large.
        return when (buttonSize) {
            ButtonSize.Small -> 2.dp
            ButtonSize.Medium -> 3.dp
            ButtonSize.Large -> 5.dp
        }
    }

}
