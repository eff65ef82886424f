/*
 * Composes two VkAvatarWithBadge calls in a Row, sized from AvatarDefaults and drawn with
 * VkSdkIcons drawables, with no parameters or state.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.vk.core.compose.component.image.badge.IconBadge
import com.vk.core.compose.component.image.badge.WebOnlineBadge
import com.vk.core.compose.component.image.content.IconContent
import com.vk.core.compose.component.image.content.TextContent
import com.vk.core.compose.theme.VkTheme
import app.compose.defaults.AvatarDefaults
import app.icons.VkSdkIcons
import compose.image.overlay.AvatarDarkOverlay

// A row with a gradient text avatar and an icon avatar, each carrying a badge.
@Composable
public fun vkAvatarContent() {
    Row(
        horizontalArrangement = Arrangement.k(),
        verticalAlignment = Alignment.k(),
    ) {
        // The default size is read once here, but only the first avatar uses this value; the
        // second reads the defaults again.
        val size = AvatarDefaults.getDefaults().size()
        // The first avatar combines gradient text content, a dark overlay built from the SDK
        // overlay icon and the web-online badge.
        VkAvatarWithBadge(
            avatarContent = TextContent.fromGradient(
                brush = Brush.linearGradient(
                    listOf(
                        Color.j(),
                        Color.f(),
                    )
                ),
                text = "VK",
            ),
            contentSize = size,
            darkOverlay = AvatarDarkOverlay.fromIcon(VkSdkIcons.getOverlayIcon()),
            mediaBadge = WebOnlineBadge.invoke(),
        )
        // The second avatar has icon content tinted with the theme's primary icon colour, no dark
        // overlay, and an error-circle badge whose background colour is left unspecified.
        VkAvatarWithBadge(
            contentSize = AvatarDefaults.getDefaults().size(),
            avatarContent = IconContent.invoke(
                drawable = VkSdkIcons.UsersOutline28,
                iconColor = VkTheme.colors.icon.iconPrimary,
            ),
            mediaBadge = IconBadge.create(
                drawable = VkSdkIcons.ErrorCircle24,
                backgroundColor = Color.Unspecified,
            ),
        )
    }
}
