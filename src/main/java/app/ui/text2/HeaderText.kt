/*
 * Renders a section heading as full-width text with 16dp side insets and a minimum row height,
 * with colour and font family from the theme unless the caller supplies them.
 */
package app.ui.text2

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeLocals
import androidx.compose.ui.text.style.TextAlign

/**
 * The default style is built from fontSize, so passing a custom style makes fontSize have no
 * effect; a null fontWeight leaves the style's own weight in place.
 */
@Composable
fun HeaderText(
    text: String,
    modifier: Modifier = Modifier,
    paddingTop: Dp = 48.dp,
    fontSize: TextUnit = 16.sp,
    color: Color = ThemeLocals.colors.current.headerText,
    style: TextStyle = TextStyle(
        fontSize = fontSize,
        fontFamily = ThemeLocals.typography.current.heading.fontFamily
    ),
    textAlign: TextAlign = TextAlign.Start,
    fontWeight: FontWeight? = null,
) {

    // paddingTop acts as a minimum height, not padding: the text is centred inside it, e.g. a 20dp
    // line in the 48dp default gets 14dp above and below.
    Text(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = paddingTop)
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(horizontal = 16.dp, vertical = 0.dp),
        text = text,
        color = color,
        fontWeight = fontWeight,
        textAlign = textAlign,
        style = style
    )
}
