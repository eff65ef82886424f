/*
 * Defines an online indicator drawn as a fixed black icon whose size steps with the picture size.
 * calculateSize picks the icon size, and provideClipShape reuses it for a cutout that is always
 * cut into the picture. invoke draws the icon with the given semantics applied and no click
 * handling.
 */
package com.vk.core.compose.component.image.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import app.compose.defaults.PictureDefaults
import app.compose.defaults.avatarDefaults
import app.icons.VkSdkIcons
import com.vk.core.compose.component.VkIcon
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import ui.badge.BadgeCutoutShape

/**
 * UI-lib style online badge.
 *
 * @property semanticsConfiguration Configuration of the provided semantic behavior.
 *
 */
class LegoOnlineBadge(private val semanticsConfiguration: SemanticsConfiguration?) : OnlineBadge {

    @Composable
    override fun calculateSize(size: DpSize): DpSize {
        // The threshold applies to the smaller side. A 48x80 dp picture has a minimum of 48 dp and
        // gets an 8 dp badge, while 72x72 dp is not below 72 and gets 12 dp.
        val iconSize = if (min(size.width, size.height) < 72.dp) {
            8f
        } else {
            12f
        }
        return DpSize(iconSize.dp, iconSize.dp)
    }

    @Composable
    override fun provideClipShape(size: DpSize, enabled: Boolean): Shape {
        // Unlike IconBadge, the cutout is returned unconditionally. Here enabled is passed only to
        // provideContentColor, so it can change the cutout colour but not whether a cutout exists.
        return BadgeCutoutShape(
            cutoutSize = calculateSize(size),
            cutoutColor = provideContentColor(size, enabled),
            shape = avatarDefaults().shape(with(PictureDefaults) { size.minDimension() })
        )
    }

    @Composable
    override fun invoke(modifier: Modifier) {
        val modifierWithSemantics = modifier.applySemantics(semanticsConfiguration)
        // The painter and the black tint are fixed, so the caller's modifier, with semantics
        // applied, is the only input that varies.
        VkIcon(
            painter = VkSdkIcons.LegoOnlineBadge12,
            contentDescription = null,
            modifier = modifierWithSemantics,
            tint = Color.Black,
        )
    }
}
