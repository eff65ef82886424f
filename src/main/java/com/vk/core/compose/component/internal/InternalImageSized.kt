package com.vk.core.compose.component.internal

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.content.ImageContent
import compose.image.overlay.ImageOverlay
import compose.slot.SlotContent

/**
 * An image of [size] clipped to [shape] with its border drawn in [shapeType], its badges placed for
 * an avatar when [isAvatar], and [extraContent] drawn over it.
 */
@Composable
internal fun InternalImageSized(
    content: ImageContent,
    shape: Shape,
    size: Dp,
    shapeType: Shape,
    modifier: Modifier,
    badges: List<SlotContent>,
    isAvatar: Boolean,
    border: Border,
    isCompact: Boolean,
    overlay: ImageOverlay,
    extraContent: @Composable () -> Unit,
    onClick: (() -> Unit)?,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        InternalImage(
            content = content,
            contentShape = shape,
            borderShape = shapeType,
            size = size,
            slots = badges,
            border = border,
            overlay = overlay,
            enabled = isAvatar,
            background = {},
            onClick = onClick,
        )
        extraContent()
    }
}
