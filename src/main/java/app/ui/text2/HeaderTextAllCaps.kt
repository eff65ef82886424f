/*
 * Shows a title uppercased and centred in a fixed 64dp-tall full-width slot, using the theme's
 * caps font and header colour.
 */
package app.ui.text2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeLocals
import androidx.compose.ui.text.style.TextAlign

@Composable
fun HeaderTextAllCaps(text: String) {
    // After height fixes 64dp, wrapContentHeight lets the text take its own height and centres it
    // vertically within that slot.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .wrapContentHeight(Alignment.CenterVertically),
        text = text.uppercase(),
        color = ThemeLocals.colors.current.headerAllCapsText,
        fontSize = 19.sp,
        fontFamily = ThemeLocals.fonts.current.caps.fontFamily,
        textAlign = TextAlign.Center
    )
}
