package com.vk.core.compose.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import com.vk.core.compose.component.defaults.IconButtonRippleType

/**
 * A clickable box with [content] in its centre; the press ripple takes [rippleColor] and stays
 * inside the box (Bounded) or spreads past it (Unbounded). [applyChromatic] adds no effect here.
 */
@Composable
fun ComponentIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    rippleColor: Color = Color.Unspecified,
    applyChromatic: Boolean = false,
    rippleType: IconButtonRippleType = IconButtonRippleType.Bounded,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = rippleType == IconButtonRippleType.Bounded, color = rippleColor),
            enabled = enabled,
            role = Role.Button,
            onClick = onClick,
        ),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
