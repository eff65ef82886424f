/*
 * Draws a mobile-online status badge, tinted with the theme's secondary icon color. Its size has
 * two steps, chosen by the smaller side of the image. It always supplies a cutout shape, since it
 * has no clip flag. That shape is built from the same size and position the badge uses. The
 * semantics configuration is a plain constructor value and is not Compose state.
 */
package com.vk.core.compose.component.image.badge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import badge.BadgeShape
import com.vk.core.compose.component.VkIcon
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme
import app.icons.VkSdkIcons

internal class MilkshakeMobileOnlineBadge(
    private val configuration: SemanticsConfiguration?,
) : OnlineBadge {

    @Composable
    override fun calculateSize(size: DpSize): DpSize {
        val sizeDp = minOf(size.width, size.height)
        return when {
            // Example: a 64×100 dp image gives 64 dp, which is below 72, so the badge is 8×12 dp.
            // At exactly 72 dp it becomes 9×14 dp.
            sizeDp < 72.dp -> DpSize(8.dp, 12.dp)
            else -> DpSize(9.dp, 14.dp)
        }
    }

    @Composable
    override fun provideClipShape(size: DpSize, selected: Boolean): Shape? {
        // Uses the same position and size as the drawn badge, so the cutout lines up with the
        // icon.
        val position = calculatePosition(size, selected)
        return BadgeShape(
            badgeSize = calculateSize(size),
            badgeOffset = DpOffset(position.xOffset, position.yOffset),
        )
    }

    @Composable
    override fun invoke(modifier: Modifier) {
        Box(
            modifier = modifier.applySemantics(configuration),
            contentAlignment = Alignment.Center
        ) {
            VkIcon(
                painter = VkSdkIcons.OnlineMobile12,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = VkTheme.colors.icon.iconSecondary
            )
        }
    }
}
