package com.vk.core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import badge.BadgeList
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.border.EmptyBorder
import com.vk.core.compose.component.image.content.ImageContent

/**
 * An avatar of [contentSize] carrying [badges]; it is drawn by [VkAvatar], so its shape and the
 * badges shown follow from the size in the same way.
 */
@Composable
fun Avatar(
    modifier: Modifier = Modifier,
    content: ImageContent,
    contentSize: Dp,
    badges: BadgeList,
    border: Border = EmptyBorder,
) {
    VkAvatar(
        content = content,
        size = contentSize,
        badges = badges,
        modifier = modifier,
        border = border,
    )
}
