/*
 * Offers a themed horizontal separator by passing its arguments to the Material Divider, with the
 * theme's primary separator color and a half-dp line as defaults.
 */
package com.vk.core.compose.component

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme

/**
 * Компонент VkDivider используется для визуального разделения контента на экране
 *
 * @see Divider
 */
@Composable
fun VkDivider(
    modifier: Modifier = Modifier,
    color: Color = VkTheme.colors.separator.separatorPrimary,
    thickness: Dp = 0.5.dp,
    indent: Dp = 0.dp
) {
    // The indent parameter becomes startIndent, so it moves only the start edge of the line and
    // leaves the end edge in place.
    Divider(
        modifier = modifier,
        color = color,
        thickness = thickness,
        startIndent = indent
    )
}
