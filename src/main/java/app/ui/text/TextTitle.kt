/*
 * Renders title text through MailText with an 18sp style in the theme typography's title font
 * family, passing colour, layout, fade and overflow options through unchanged.
 */
package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeLocals

@Composable
fun TextTitle(
    modifier: Modifier = Modifier,
    color: Color = ThemeLocals.colors.current.textPrimary,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    fadeHeight: Dp = 28.dp,
    gradientColor: Color = ThemeLocals.colors.current.background,
    text: String,
    singleLine: Boolean = false,
    textAlign: TextAlign = TextAlign.Start
) {
    // The style matches MailText's own default but is passed explicitly. singleLine defaults to
    // false here because MailText gives it no default, so callers of this wrapper may omit it.
    MailText(
        modifier = modifier,
        text = text,
        style = TextStyle(
            fontSize = 18.sp,
            fontFamily = ThemeLocals.typography.current.title.fontFamily,
        ),
        textAlign = textAlign,
        singleLine = singleLine,
        maxLines = maxLines,
        overflow = overflow,
        fadeHeight = fadeHeight,
        gradientColor = gradientColor,
        color = color
    )
}
