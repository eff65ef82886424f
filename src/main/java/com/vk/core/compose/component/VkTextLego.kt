package com.vk.core.compose.component

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import colors.LocalVkTextStyle
import colors.VkTextStyle

/**
 * Text in a design text style and colour, cut with an ellipsis after [maxLines]. [isLego] tells
 * which theme the caller is in; the style it passes already differs per theme.
 */
@Composable
fun VkTextLego(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    textStyle: VkTextStyle = LocalVkTextStyle.current,
    color: Color,
    maxLines: Int = Int.MAX_VALUE,
    isLego: Boolean = false,
    textModifier: Modifier = Modifier,
    softWrap: Boolean = true,
) {
    val shown = if (textStyle.isAllCaps) AnnotatedString(text.text.uppercase()) else text
    BasicText(
        text = shown,
        modifier = modifier.then(textModifier),
        style = textStyle.textStyle.copy(color = color),
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        softWrap = softWrap,
    )
}
