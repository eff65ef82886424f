/*
 * Holds the arguments of an avatar shown before banner content as Compose state and draws them
 * through VkAvatar. Each property is backed by mutableStateOf, so reassigning it from the remember
 * helper recomposes Content without creating a new instance. Content applies the semantics
 * configuration and adds a click handler with no indication under a non-null onClick condition.
 */
package com.vk.core.compose.component.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import badge.BadgeList
import com.vk.core.compose.component.VkAvatar
import com.vk.core.compose.component.banner.BannerBefore.BeforeAvatar
import com.vk.core.compose.component.image.border.EmptyBorder
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.badge.Badge
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import compose.image.overlay.EmptyOverlay
import compose.image.overlay.ImageOverlay

internal class BeforeAvatarImpl(
    content: ImageContent,
    contentSize: Dp,
    badges: List<Badge>,
    border: Border = EmptyBorder,
    imageOverlay: ImageOverlay = EmptyOverlay,
    onClick: (() -> Unit)?,
    configuration: SemanticsConfiguration?,
) : BeforeAvatar {

    /**
     * Constructor parameters only set the first values of these states; later values arrive
     * through the setters.
     */
    var content by mutableStateOf(content)
    var configuration by mutableStateOf(configuration)
    var contentSize by mutableStateOf(contentSize)
    /**
     * Badges are stored wrapped in BadgeList, both here and when reassigned.
     */
    var badges by mutableStateOf(BadgeList(badges))
    var border by mutableStateOf(border)
    var imageOverlay by mutableStateOf(imageOverlay)
    var onClick by mutableStateOf(onClick)

    @Composable
    override fun Content(
        modifier: Modifier,
    ) {
        VkAvatar(
            content = content,
            badges = badges,
            size = contentSize,
            modifier = modifier
                .applySemantics(configuration = configuration)
                .thenIf(onClick != null) {
                    // The fallback only satisfies the type, because the delegated state property
                    // cannot be smart-cast after the null check.
                    clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = onClick ?: {},
                    )
                },
            border = border,
            overlay = imageOverlay,
        )
    }
}
