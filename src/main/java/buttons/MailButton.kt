/*
 * Draws a Material 3 button with a rounded shape and a text label. The caller sets its colors,
 * font, padding, corner radius and enabled state. MailButton passes shape, colors and padding to
 * Button, then fills its row content with ButtonLabel. ButtonLabel picks the label color itself
 * from the enabled flag, so the text color does not come from the Button's content colors.
 */
package buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeLocals
import xtDependency.TextUnits

/**
 * The font defaults are read from the theme's composition locals at each call. disabledLabelColor
 * defaults to contentColor, so a disabled button keeps its normal label color unless the caller
 * passes another one.
 */
@Composable
fun MailButton(
    modifier: Modifier = Modifier,
    title: String,
    containerColor: Color,
    contentColor: Color,
    disabledLabelColor: Color = contentColor,
    disabledContentColor: Color = Color.Unspecified,
    disabledContainerColor: Color = Color.Unspecified,
    fontFamily: FontFamily = ThemeLocals.localTypography().current.base().fontFamily(),
    fontSize: TextUnit = TextUnits.sp(16),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    cornerRadius: Dp = 12.dp,
    enabled: Boolean = true,
    onClick: () -> Unit
) = Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    shape = RoundedCornerShape(cornerRadius),
    colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    ),
    contentPadding = contentPadding,
) {
    // The label gets disabledLabelColor, not disabledContentColor, so the two disabled colors set
    // separate things.
    ButtonLabel(
        title, enabled,
        contentColor = contentColor,
        disabledContentColor = disabledLabelColor,
        fontSize, fontFamily)
}

/**
 * As a RowScope extension, this can only be called inside a row content lambda such as Button's.
 */
@Composable
private fun RowScope.ButtonLabel(
    title: String,
    enabled: Boolean,
    contentColor: Color,
    disabledContentColor: Color,
    fontSize: TextUnit,
    fontFamily: FontFamily
) {
    // An explicit color here takes priority over the content color Button provides, so only the
    // enabled check picks the text color.
    Text(
        text = title,
        color = if (enabled) contentColor else disabledContentColor,
        style = TextStyle(
            fontSize = fontSize,
            fontFamily = fontFamily
        )
    )
}
