/*
 * Draws the non-Lego web online indicator as a solid green circle that fills whatever space the
 * caller's modifier gives it. The badge is a square chosen from the image's shorter side, and the
 * clip shape is built from that same size plus the computed position, so the cut-out matches the
 * dot.
 */
package com.vk.core.compose.component.image.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme
import badge.BadgeShape

internal class MilkshakeWebOnlineBadge(private val configuration: SemanticsConfiguration?) : OnlineBadge {
    @Composable
    override fun calculateSize(size: DpSize): DpSize {
        // Smaller dot for images whose shorter side is under 72dp
        val strokeSize = if (min(size.width, size.height) < 72.dp) 8.dp else 10.dp
        // Example: a 64×100dp image has a shorter side of 64, which is under 72, so the badge is
        // 8×8dp; a 72×72dp image gets 10×10dp because the test is strict.
        return DpSize(strokeSize, strokeSize)
    }

    @Composable
    override fun provideClipShape(size: DpSize, enabled: Boolean): Shape {
        // The offset depends on enabled, so the clip shape moves with the badge's state.
        val position = calculatePosition(size, enabled)
        return BadgeShape(calculateSize(size), DpOffset(position.xOffset, position.yOffset))
    }

    @Composable
    override operator fun invoke(modifier: Modifier) {
        Box(
            modifier = modifier.applySemantics(configuration),
            contentAlignment = Alignment.Center
        ) {
            // The Spacer has no content of its own; the circle comes from its background.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = VkTheme.colors.accent.Green,
                        shape = CircleShape
                    )
                    .clip(CircleShape)
            )
        }
    }
}
