/*
 * Shows hint text in the theme's secondary text color, using 16sp body typography unless the
 * caller passes a style.
 */
package app.ui.textfield

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeLocals

@Composable
fun LoginHint(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    style: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontFamily = ThemeLocals.localBodyTypography().current.fonts().fontFamily()
    )
) {
    // A caller-supplied style replaces the whole default, font size and family included. Its color
    // is still overridden by the explicit secondary color.
    Text(
        text = text,
        modifier = modifier,
        color = ThemeLocals.localColors().current.secondaryTextColor(),
        textAlign = textAlign,
        style = style
    )
}
