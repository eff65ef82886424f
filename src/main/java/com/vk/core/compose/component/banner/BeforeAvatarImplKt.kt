/*
 * Creates one BeforeAvatarImpl per call site and refreshes its state from the current arguments on
 * every recomposition. contentSize defaults to 48 dp, and the other optional arguments default to
 * an empty border, an empty overlay, no click and no semantics.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import badge.BadgeList
import com.vk.core.compose.component.banner.BannerBefore.BeforeAvatar
import com.vk.core.compose.component.image.badge.Badge
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.border.EmptyBorder
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import compose.image.overlay.EmptyOverlay
import compose.image.overlay.ImageOverlay

@Composable
internal fun BeforeAvatar.Companion.remember(
    content: ImageContent,
    badges: List<Badge>,
    contentSize: Dp = 48.dp,
    border: Border = EmptyBorder,
    imageOverlay: ImageOverlay = EmptyOverlay,
    onClick: (() -> Unit)? = null,
    configuration: SemanticsConfiguration? = null,
): BeforeAvatar {
    // remember has no keys, so the constructor arguments count only on first composition, and
    // every later value comes from the apply block.
    return remember {
        BeforeAvatarImpl(
            content = content,
            contentSize = contentSize,
            border = border,
            imageOverlay = imageOverlay,
            onClick = onClick,
            badges = badges,
            configuration = configuration,
        )
    }.apply {
        // Reassigned on every composition so the kept instance follows new arguments.
        this.content = content
        this.contentSize = contentSize
        // A new BadgeList is built on each composition. mutableStateOf compares values
        // structurally, so whether this write counts as a change depends on how BadgeList defines
        // equality.
        this.badges = BadgeList(badges)
        this.border = border
        this.imageOverlay = imageOverlay
        this.onClick = onClick
        this.configuration = configuration
    }
}
