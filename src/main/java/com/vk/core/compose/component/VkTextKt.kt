package com.vk.core.compose.component

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import colors.VkTextStyle

/**
 * Text in a design text style; [color] and [textAlign] override the style's own when given.
 * Callers name the style [style] or [textStyle]; [style] wins when both are passed.
 */
@Composable
fun vkText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: VkTextStyle? = null,
    textAlign: TextAlign = TextAlign.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    textStyle: VkTextStyle? = null,
) = vkAnnotatedText(AnnotatedString(text), modifier, style ?: textStyle ?: VkTextStyle(), color, textAlign, maxLines, overflow, softWrap)

@Composable
fun vkAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    textStyle: VkTextStyle = VkTextStyle(),
    color: Color = Color.Unspecified,
    textAlign: TextAlign = TextAlign.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
) {
    val shown = if (textStyle.isAllCaps) AnnotatedString(text.text.uppercase()) else text
    BasicText(
        text = shown,
        modifier = modifier,
        style = textStyle.textStyle.merge(TextStyle(color = color, textAlign = textAlign)),
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
    )
}
