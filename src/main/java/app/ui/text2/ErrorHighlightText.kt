/*
 * Shows a message as a full-width block on the theme's error highlight background, in its error
 * text colour and a bundled font; isFocused is only passed to bindIf together with a fixed tag.
 */
package app.ui.text2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.ui.modifier.bindIf
import app.ui.theme.ThemeLocals

@Composable
fun ErrorHighlightText(
    text: String,
    fontSize: TextUnit = 14.sp,
    isFocused: Boolean = false
) {
    // background comes before padding in the chain, so the coloured area also covers the 8dp inset
    // around the text.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .background(ThemeLocals.colors.current.errorHighlightBackground)
            .bindIf(isFocused, "ERROR_HIGHLIGHT_TV_TAG")
            .padding(8.dp),
        text = text,
        color = ThemeLocals.colors.current.errorHighlightText,
        style = TextStyle(
            fontSize = fontSize,
            fontFamily = FontFamily(Font(R.font.error_highlight))
        )
    )
}
