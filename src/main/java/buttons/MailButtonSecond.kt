/*
 * Draws a Material 3 button with a fixed 12 dp rounded shape and a text label. By default its
 * colors come from the theme's color locals.
 */
package buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeLocals
import xtDependency.TextUnits

/**
 * It has no enabled parameter, so Button's default enabled state applies. Only containerColor goes
 * into buttonColors. The rest of the button colors keep their Material defaults.
 */
@Composable
fun MailButtonSecond(
    modifier: Modifier = Modifier,
    title: String,
    contentColor: Color = ThemeLocals.localColors().current.buttonTextColor(),
    containerColor: Color = ThemeLocals.localColors().current.buttonBackgroundColor(),
    onClick: () -> Unit
) = Button(
    onClick = onClick,
    modifier = modifier,
    shape = RoundedCornerShape(12.dp),
    colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
    )
) {
    // contentColor is passed straight to the label, not through the Button's colors.
    ButtonLabel(
        title,
        contentColor
    )
}

/**
 * The font size is fixed at 16 sp, and the font family comes from the theme at each call.
 */
@Composable
private fun RowScope.ButtonLabel(
    title: String,
    color: Color,
) {
    // The color is used as given, whatever the Button's state.
    Text(
        text = title,
        color = color,
        style = TextStyle(
            fontSize = TextUnits.sp(16),
            fontFamily = ThemeLocals.localTypography().current.base().fontFamily()
        ),
    )
}
