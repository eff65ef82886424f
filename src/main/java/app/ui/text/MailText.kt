/*
 * Draws a Material Text and, when its layout reports visual overflow, paints a horizontal gradient
 * over its right edge. onTextLayout stores the overflow flag in Compose state, and the
 * drawWithContent block reads that state after drawing the text. As a result, a layout that starts
 * or stops overflowing triggers a redraw with or without the fade.
 */
package app.ui.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeLocals

@Composable
fun MailText(
    modifier: Modifier = Modifier,
    color: Color = ThemeLocals.colors.current.textPrimary,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    fadeHeight: Dp = 28.dp,
    singleLine: Boolean,
    gradientColor: Color = ThemeLocals.colors.current.background,
    text: String,
    style: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontFamily = ThemeLocals.typography.current.title.fontFamily,
    ),
    textAlign: TextAlign = TextAlign.Start
) {
    val density = LocalDensity.current
    var lastLineOverflow by remember { mutableStateOf(false) }
    // Because remember has no keys, the pixel width is computed only once, at first composition.
    // fadeHeight is used as a horizontal width: for example, 28.dp at density 2 gives 56px.
    val fadeWidthPx = remember { with(density) { fadeHeight.toPx() } }

    // When the text overflows, its right edge fades into gradientColor.
    val gradientModifier = modifier.drawWithContent {
        drawContent()
        if (lastLineOverflow) {
            // The rect covers the whole text, and the shader clamps, so everything left of the
            // from point stays transparent. Only the last fadeWidthPx ramps to gradientColor,
            // across the full height: on a 300px-wide text with 56px, that is x 244 to 300.
            drawRect(
                brush = ShaderBrush(
                    LinearGradientShader(
                        from = Offset(size.width - fadeWidthPx, 0f),
                        to = Offset(size.width, 0f),
                        colors = listOf(Color.Transparent, gradientColor)
                    )
                ),
                blendMode = BlendMode.SrcOver
            )
        }
    }
    Text(
        modifier = gradientModifier,
        textAlign = textAlign,
        text = text,
        style = style,
        color = color,
        overflow = overflow,
        softWrap = !singleLine,
        maxLines = maxLines,
        onTextLayout = { result ->
            lastLineOverflow = result.hasVisualOverflow
        },
    )
}
