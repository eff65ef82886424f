/*
 * Shows an error message as full-width text in the theme's error colour and caption font family,
 * 12sp unless fontSize is given; fillMaxWidth is appended after the caller's modifier.
 */
package app.ui.text2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeLocals

@Composable
fun TextErrorMessage(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 12.sp
) {
    Text(
        modifier = modifier.fillMaxWidth(),
        text = text,
        color = ThemeLocals.colors.current.errorMessageText,
        style = TextStyle(
            fontSize = fontSize,
            fontFamily = ThemeLocals.typography.current.caption.fontFamily
        )
    )
}
