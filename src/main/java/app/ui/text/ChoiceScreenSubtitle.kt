/*
 * Renders a subtitle through MailText with a 16sp style whose font family comes from the theme's
 * secondary typography subtitle. Every layout and overflow option is forwarded unchanged, so the
 * overflow fade behaves exactly as it does in MailText.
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
fun ChoiceScreenSubtitle(
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    singleLine: Boolean = false,
    fadeHeight: Dp = 28.dp,
    color: Color = ThemeLocals.colors.current.textSecondary,
    gradientColor: Color = ThemeLocals.colors.current.background,
    text: String
) {
    // The colour defaults read the theme locals during composition, and color can be overridden.
    // Only fontSize and fontFamily are set on the style, so all other text attributes take the
    // TextStyle defaults.
    MailText(
        modifier = modifier,
        text = text,
        style = TextStyle(
            fontSize = 16.sp,
            fontFamily = ThemeLocals.secondaryTypography.current.subtitle.fontFamily,
        ),
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
        singleLine = singleLine,
        fadeHeight = fadeHeight,
        gradientColor = gradientColor,
        color = color
    )
}
