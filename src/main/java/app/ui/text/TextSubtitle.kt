/*
 * Renders small secondary text through MailText with a 12sp style in the theme typography's
 * subtitle font family, forwarding the layout, fade and overflow options unchanged.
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
fun TextSubtitle(
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    singleLine: Boolean = false,
    fadeHeight: Dp = 28.dp,
    gradientColor: Color = ThemeLocals.colors.current.background,
    text: String
) {
    // Unlike the other wrappers, colour is not a parameter here: it is always the theme's
    // textSecondary, read at composition. Only fontSize and fontFamily are set on the style, so
    // everything else uses the TextStyle defaults.
    MailText(
        modifier = modifier,
        text = text,
        style = TextStyle(
            fontSize = 12.sp,
            fontFamily = ThemeLocals.typography.current.subtitle.fontFamily,
        ),
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
        singleLine = singleLine,
        fadeHeight = fadeHeight,
        gradientColor = gradientColor,
        color = ThemeLocals.colors.current.textSecondary
    )
}
