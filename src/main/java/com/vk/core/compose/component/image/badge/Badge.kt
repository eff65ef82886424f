/*
 * Places a badge on a corner of a host image or avatar, as an offset from the host's centre. The
 * two-argument calculatePosition picks the avatar or picture placement from enabled. Each
 * placement works out a positive bottom-right offset. It then negates x for left corners and y for
 * top corners. The badge's own size comes from PictureDefaults.contentPadding of the host's
 * smaller side.
 */
package com.vk.core.compose.component.image.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.compose.defaults.avatarDefaults
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import com.vk.core.compose.theme.VkTheme
import app.compose.defaults.PictureDefaults
import defaults.defaults
import geometry.DpPosition
import compose.slot.SlotContent

sealed interface Badge : SlotContent {

    @Composable
    fun calculatePosition(size: DpSize, offset: Dp): DpPosition {
        val badgeSize = calculateSize(size)
        var yOffset = size.height / 2 - (badgeSize.height / 2 - offset)
        var xOffset = size.width / 2 - (badgeSize.width / 2 - offset)

        if (alignment.isLeft()) {
            xOffset = -xOffset
        }

        if (alignment.isTop()) {
            yOffset = -yOffset
        }

        return DpPosition(xOffset, yOffset)
    }

    // enabled selects the avatar placement, otherwise the picture placement is used
    @Composable
    override fun calculatePosition(
        size: DpSize,
        enabled: Boolean,
    ): DpPosition {
        return if (enabled) {
            calculatePositionForAvatar(size)
        } else {
            calculatePositionForPicture(size)
        }
    }

    @Composable
    fun calculatePositionForAvatar(size: DpSize): DpPosition {
        val avatarDimension = with(PictureDefaults) { size.minDimension() }
        // Under the Lego theme, avatars use the corner rule with zero offset. Otherwise
        // defaults().contentSize of the smaller side gives the offset directly.
        if (VkTheme.isLego) {
            return calculatePosition(size, 0.dp)
        } else {
            val coordinate = defaults().contentSize(avatarDimension)
            var xOffset = coordinate.width
            var yOffset = coordinate.height

            if (alignment.isLeft()) {
                xOffset = -xOffset
            }

            if (alignment.isTop()) {
                yOffset = -yOffset
            }

            return DpPosition(xOffset, yOffset)
        }
    }

    @Composable
    fun calculatePositionForPicture(size: DpSize): DpPosition {
        val offset = if (VkTheme.isLego) {
            0.dp
        } else {
            // The smaller side picks the offset: a 64×100 host gets 3dp, and a 72×72 host gets
            // 4dp.
            when (min(size.width, size.height) < 72.dp) {
                true -> 3.dp
                false -> 4.dp
            }
        }
        return calculatePosition(size = size, offset = offset)
    }

    @Composable
    override fun calculateSize(size: DpSize): DpSize =
        PictureDefaults.contentPadding(min(size.width, size.height))

    /**
     * Colour of the gap cut around the badge: the ring colour of the avatar defaults, as an avatar
     * border's gap takes.
     */
    @Composable
    fun provideContentColor(size: DpSize, enabled: Boolean): Color = avatarDefaults().ringColor()
}
