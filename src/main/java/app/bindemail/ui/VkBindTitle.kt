/*
 * Renders the title like the subtitle: 16 sp, centred and in the primary text colour. It differs
 * only in using the theme's title font family.
 */
package app.bindemail.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.ui.theme.ThemeLocals
import androidx.compose.ui.text.style.TextAlign as TextAlignment
import androidx.compose.ui.unit.sp

@Composable
fun VkBindTitle(title: String) {
    Text(
        text = title,
        color = ThemeLocals.localColors().current.textPrimary(),
        textAlign = TextAlignment.Center,
        style = TextStyle(
            fontSize = 16.sp,
            fontFamily = ThemeLocals.localFonts().current.titleFont().family(),
        )
    )
}
