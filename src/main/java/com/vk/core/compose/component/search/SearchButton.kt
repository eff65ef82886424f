package com.vk.core.compose.component.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.component.semantics.SemanticsConfiguration

/**
 * Action button of a search field's right slot: a [VkSearchButton] tinted by [iconTint], or by the
 * overlay mode's icon colour when no tint is given.
 */
@Composable
fun SearchButton(
    painter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconTint: Color? = null,
    overlayMode: Search.OverlayMode = Search.OverlayMode.NONE,
    iconDescription: String? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
) {
    VkSearchButton(
        painter = painter,
        onClick = onClick,
        modifier = modifier,
        color = iconTint,
        mode = overlayMode,
        contentDescription = iconDescription,
        configuration = semanticsConfiguration,
    )
}
