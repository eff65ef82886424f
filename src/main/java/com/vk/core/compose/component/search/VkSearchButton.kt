/*
 * Draws a search-bar action icon as a clickable button by wrapping iconButton with the padding,
 * size and fallback tint from VkSearchDefaults and a bounded ripple.
 */
package com.vk.core.compose.component.search

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.component.defaults.IconButtonRippleType
import com.vk.core.compose.component.iconButton
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics

@Composable
fun VkSearchButton(
    painter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color? = null,
    mode: Search.OverlayMode = Search.OverlayMode.NONE,
    contentDescription: String? = null,
    configuration: SemanticsConfiguration? = null
) {
    val semanticsModifier = modifier.applySemantics(configuration)
    // The caller's modifier and semantics come first in the chain, so this padding is applied
    // inside them.
    val paddingModifier = semanticsModifier.padding(VkSearchDefaults.actionButtonPadding())
    // An explicit color always wins, so mode only changes the tint when color is null.
    val currentColor = color ?: VkSearchDefaults.iconColor(mode)
    iconButton(
        onClick = onClick,
        painter = painter,
        contentDescription = contentDescription,
        modifier = paddingModifier,
        size = VkSearchDefaults.actionButtonSize(),
        color = currentColor,
        rippleType = IconButtonRippleType.Bounded
    )
}
