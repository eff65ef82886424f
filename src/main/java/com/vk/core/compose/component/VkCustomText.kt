package com.vk.core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import colors.VkTextStyle

/**
 * Text in the [typography] style with its font size and line height replaced by [fontSize] and
 * [lineHeight].
 */
@Composable
fun vkCustomText(
    text: String,
    textAlign: TextAlign,
    color: Color,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    maxLines: Int,
    typography: VkTextStyle,
    modifier: Modifier = Modifier,
) {
    vkText(
        text = text,
        modifier = modifier,
        color = color,
        style = typography.merge(VkTextStyle(TextStyle(fontSize = fontSize, lineHeight = lineHeight))),
        textAlign = textAlign,
        maxLines = maxLines,
    )
}
