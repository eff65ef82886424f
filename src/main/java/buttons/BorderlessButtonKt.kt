/*
 * Draws a plain text button: a Material TextButton with square corners and no padding, whose label
 * takes the accent colour and body font family from the app theme locals. Callers pass the text,
 * an optional modifier and font size, and onClick, which the button calls directly.
 */
package buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppTypography
import androidx.compose.ui.unit.sp

@Composable
fun BorderlessButton(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 16.sp,
    onClick: () -> Unit,
) {
    // Zero corner radius and zero content padding make the button's bounds fit the label closely.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(0.dp),
        contentPadding = PaddingValues(0.dp),
    ) {
        // A new TextStyle is built with only size and font family, so no other attribute of the
        // theme's body style applies.
        Text(
            text = text,
            modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
            color = LocalAppColors.current.accent,
            style = TextStyle(
                fontSize = fontSize,
                fontFamily = LocalAppTypography.current.body.fontFamily
            )
        )
    }
}
