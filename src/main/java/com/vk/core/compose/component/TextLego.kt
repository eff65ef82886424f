package com.vk.core.compose.component

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import colors.LocalVkTextStyle

/**
 * Text in the current design text style and its own colour, cut with an ellipsis after [maxLines].
 * The text is drawn at the style's size; [singleLineAutoSize] and [overflow] do not change it.
 */
@Composable
fun TextLego(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    overflow: Dp = Dp.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    singleLineAutoSize: Boolean = false,
) {
    val textStyle = LocalVkTextStyle.current
    val shown = if (textStyle.isAllCaps) AnnotatedString(text.text.uppercase()) else text
    BasicText(
        text = shown,
        modifier = modifier,
        style = textStyle.textStyle,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}
