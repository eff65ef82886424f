/*
 * Draws a live-stream icon badge over an image and can cut a matching hole into that image. The
 * badge's size depends on the smaller side of the image. The companion `invoke` keeps one
 * remembered instance per call site. On each recomposition it writes the current arguments into
 * that instance's Compose state, so `provideClipShape` and `invoke` read the latest values. Under
 * the Lego theme, sizing falls back to the `Badge` default and the cutout comes from a size-based
 * spec.
 */
package com.vk.core.compose.component.image.badge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import badge.BadgeShape
import com.vk.core.compose.component.VkIcon
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme
import ui.badge.BadgeCutoutShape
import app.icons.VkSdkIcons
import spec.badgeCutoutSpec

class LiveBadge private constructor(
    clip: Boolean,
    configuration: SemanticsConfiguration?
) : Badge {

    /**
     * Both fields are Compose state, so composables that read them recompose when the factory
     * assigns new values.
     */
    var clip by mutableStateOf(clip)
    var configuration by mutableStateOf(configuration)

    @Composable
    override fun calculateSize(size: DpSize): DpSize {
        // Example: a 48×64 dp image gives 48 dp. That is not below 36 but is below 56, so the
        // badge is 24×12 dp.
        val sizeDp = minOf(size.width, size.height)
        if (VkTheme.isLego) {
            return super.calculateSize(size)
        }

        // Badge size steps up with the smaller side of the image
        return when {
            // The bounds are exclusive: exactly 36 dp falls to the next step, and 80 dp or more
            // gives 38×18 dp.
            sizeDp < 36.dp -> DpSize(20.dp, 10.dp)
            sizeDp < 56.dp -> DpSize(24.dp, 12.dp)
            sizeDp < 80.dp -> DpSize(34.dp, 16.dp)
            else -> DpSize(38.dp, 18.dp)
        }
    }

    @Composable
    override fun provideClipShape(size: DpSize, selected: Boolean): Shape? {
        return if (clip) {
            // The cutout is built from the same size and position as the drawn badge so the hole
            // matches it.
            val badgeSize = calculateSize(size)
            val position = calculatePosition(size, selected)
            val offset = DpOffset(position.xOffset, position.yOffset)
            if (VkTheme.isLego) {
                BadgeCutoutShape(badgeSize, offset, badgeCutoutSpec().forSize(size))
            } else {
                BadgeShape(badgeSize, offset)
            }
        } else {
            // With clip off, no cutout shape is returned.
            null
        }
    }

    @Composable
    override fun invoke(modifier: Modifier) {
        Box(
            modifier = modifier.applySemantics(configuration),
            contentAlignment = Alignment.Center
        ) {
            // An unspecified tint leaves the icon's own colors unchanged.
            VkIcon(
                painter = VkSdkIcons.LiveBadge16,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = Color.Unspecified
            )
        }
    }

    companion object {

        @Composable
        operator fun invoke(
            clip: Boolean = false,
            configuration: SemanticsConfiguration? = null,
        ): LiveBadge {
            // `remember` has no keys, so the constructor runs once. Later argument changes reach
            // the same instance through the assignments below.
            val badge = remember {
                LiveBadge(
                    clip = clip,
                    configuration = configuration,
                )
            }

            // The remembered badge picks up the current arguments on every recomposition
            badge.clip = clip
            badge.configuration = configuration

            return badge
        }
    }
}
