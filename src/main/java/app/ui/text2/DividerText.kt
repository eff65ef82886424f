/*
 * Draws a full-width horizontal rule split by a caption: a Row lays out a divider, the text and a
 * second divider, all centred vertically on one line. Colours default to the theme's composition
 * locals, so callers change them only by passing arguments.
 */
package app.ui.text2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.divider.AppDivider
import app.ui.theme.ThemeLocals

@Composable
fun DividerText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = ThemeLocals.colors.current.dividerText,
    dividerColor: Color = ThemeLocals.colors.current.divider,
) {

    Row(
        modifier.wrapContentHeight().fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppDivider(Modifier.weight(1f), dividerColor)
        Text(
            modifier = Modifier.wrapContentWidth().padding(horizontal = 4.dp),
            text = text,
            color = color,
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = ThemeLocals.typography.current.caption.fontFamily
            )
        )

        // This divider takes dividerColor too, so both lines match.
        AppDivider(Modifier.weight(1f), dividerColor)
    }
}
