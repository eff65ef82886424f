/*
 * Renders an avatar through two composable overloads. The single-badge overload wraps its badge in
 * a one-item list and passes it to the list overload. The list overload filters the badges and
 * hands everything to InternalImageSized with isAvatar set to true. The shape comes from
 * avatarDefaults for the given size, and isCompact also defaults to a value those defaults derive
 * from size.
 */
package com.vk.core.compose.component

import kotlinx.collections.immutable.toImmutableList
import compose.slot.SlotContent
import app.compose.defaults.avatarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.image.badge.Badge
import com.vk.core.compose.component.image.badge.EmptyBadge
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.border.EmptyBorder
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.internal.InternalImageSized
import com.vk.core.compose.theme.VkTheme
import compose.image.overlay.EmptyOverlay
import compose.image.overlay.ImageOverlay

@Composable
fun VkAvatar(
    content: ImageContent,
    size: Dp,
    badges: List<SlotContent>,
    modifier: Modifier = Modifier,
    border: Border = EmptyBorder,
    isCompact: Boolean = avatarDefaults().isCompact(size),
    overlay: ImageOverlay = EmptyOverlay,
    onClick: (() -> Unit)? = null,
    extraContent: @Composable () -> Unit = {}
) {
    val defaults = avatarDefaults()
    // Filtering happens only when VkTheme.isLego() is true. Otherwise the list passes through
    // unchanged. For example, at 20.dp under Lego every Badge item is dropped and other
    // SlotContent stays. At 24.dp everything is kept, because the check is strictly less than.
    val filteredBadges = if (VkTheme.isLego()) {
        if (size < 24.dp) {
            // На аватарах меньше 24.dp бейджи типа Badge не показываются
            badges.filterNot { it is Badge }.toImmutableList()
        } else {
            badges
        }
    } else {
        badges
    }
    // shape and shapeType both receive the same defaults.shape(size) value.
    InternalImageSized(
        content = content,
        shape = defaults.shape(size),
        size = size,
        shapeType = defaults.shape(size),
        modifier = modifier,
        badges = filteredBadges,
        isAvatar = true,
        border = border,
        isCompact = isCompact,
        overlay = overlay,
        extraContent = extraContent,
        onClick = onClick,
    )
}

@Composable
fun VkAvatar(
    content: ImageContent,
    size: Dp,
    modifier: Modifier = Modifier,
    badge: Badge = EmptyBadge,
    border: Border = EmptyBorder,
    isCompact: Boolean = avatarDefaults().isCompact(size),
    overlay: ImageOverlay = EmptyOverlay,
    onClick: (() -> Unit)? = null,
    extraContent: @Composable () -> Unit = {}
) {
    // The badge always becomes a list of one item, even when it is EmptyBadge. Because that item
    // is a Badge, it is removed below 24.dp under Lego.
    VkAvatar(
        content = content,
        size = size,
        badges = listOf(badge).toImmutableList(),
        modifier = modifier,
        border = border,
        isCompact = isCompact,
        overlay = overlay,
        onClick = onClick,
        extraContent = extraContent
    )
}
