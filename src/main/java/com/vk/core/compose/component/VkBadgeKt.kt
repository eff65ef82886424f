/*
 * Draws a badge as an empty Box. Its size, shape and fill color all come from VkBadgeDefaults, and
 * appearance picks the color, with AccentRed as the default.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.vk.core.compose.component.defaults.BadgeAppearance
import com.vk.core.compose.component.defaults.VkBadgeDefaults

@Composable
fun VkBadge(
    modifier: Modifier = Modifier,
    appearance: BadgeAppearance = BadgeAppearance.Design.AccentRed
) {
    // clip comes before background, so the color fills only the clipped shape. Swapping the two
    // would paint the whole square.
    Box(
        modifier = modifier
            .size(VkBadgeDefaults.padding)
            .clip(VkBadgeDefaults.shape)
            .background(VkBadgeDefaults.color(appearance))
    )
}
