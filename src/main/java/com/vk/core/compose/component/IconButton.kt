package com.vk.core.compose.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.defaults.IconButtonRippleType

/**
 * A clickable [size] box with [painter] tinted [color] in its centre; [rippleType] keeps the press
 * ripple inside the box (Bounded) or lets it spread past it (Unbounded).
 */
@Composable
fun iconButton(
    onClick: () -> Unit,
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier,
    size: Dp,
    color: Color,
    rippleType: IconButtonRippleType,
) {
    Box(
        modifier = modifier
            .size(size)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = rippleType == IconButtonRippleType.Bounded),
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        VkIcon(painter = painter, contentDescription = contentDescription, tint = color)
    }
}
