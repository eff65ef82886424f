package ui.component.fontbutton

import app.ui.theme.AppTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Composable function for a full-width, 44 dp high [Button] with rounded corners and no elevation.
 *
 * @param modifier          Apply extra layout, style, or behavior to this element.
 * @param backgroundColor   Container color of the button.
 * @param contentColor      Color of the label.
 * @param text              Text to use as the button label, also used as its content description.
 * @param style             Style for the [text], optional; the theme's button label style is used otherwise.
 * @param onClick           Called when the button is clicked.
 *
 * @see [androidx.compose.material3.Button]
 */
@Composable
fun MailRobotoButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.buttonBackground,
    contentColor: Color = AppTheme.colors.buttonContent,
    text: String,
    style: TextStyle? = null,
    onClick: () -> Unit
) {
    // Every elevation state is set to zero so the button stays flat when pressed, focused, hovered
    // or disabled, not only at rest. The resulting value is passed on as the button's elevation.
    ButtonDefaults.buttonElevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        focusedElevation = 0.dp,
        hoveredElevation = 0.dp,
        disabledElevation = 0.dp
    ).let {
        // The caller's modifier comes first, so the full width and the 44 dp height applied after
        // it take precedence over any size it sets. The label text also becomes the content
        // description.
        Button(
            modifier = modifier
                .fillMaxWidth()
                .height(44.dp)
                .semantics { contentDescription = text },
            onClick = { onClick() },
            colors = ButtonDefaults.buttonColors(
                containerColor = backgroundColor
            ),
            elevation = it,
            shape = RoundedCornerShape(12.dp),
            content = {
                (style ?: AppTheme.typography.buttonLabel).let {
                    // The fixed 16 sp font size overrides the font size of whichever style is
                    // chosen, so a custom style changes everything about the label except its
                    // size.
                    Text(
                        text = text,
                        style = it,
                        color = contentColor,
                        fontSize = 16.sp,
                    )
                }
            }
        )
    }
}
