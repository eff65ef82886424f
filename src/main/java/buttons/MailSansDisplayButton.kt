/*
 * Draws a filled button with 12 dp rounded corners and a single title, using the theme's filled
 * colors and sans display font. An optional content description becomes a semantics modifier on
 * the title. That modifier is remembered, so it is only rebuilt when the description changes. The
 * enabled flag and clicks pass straight through to the Material Button.
 */
package buttons

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeLocals

@Composable
fun MailSansDisplayButton(
    modifier: Modifier = Modifier,
    title: String,
    contentDescription: String = "",
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Remembered per description, so a new description replaces the one applied before.
    val titleModifier = remember(contentDescription) {
        // A blank or whitespace-only description, including the default, leaves a plain Modifier.
        // The title then adds no semantics of its own beyond its text.
        if (contentDescription.isNotBlank()) {
            Modifier.semantics {
                // The this qualifier picks the semantics property, because the parameter of the
                // same name would otherwise shadow it.
                this.contentDescription = contentDescription
            }
        } else {
            Modifier
        }
    }

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(ThemeLocals.localColors().current.filledBackground),
    ) {
        Text(
            text = title,
            modifier = titleModifier,
            color = ThemeLocals.localColors().current.filledText,
            style = TextStyle(
                fontSize = 16.sp,
                fontFamily = ThemeLocals.localTypography().current.sansDisplay.fontFamily,
            ),
        )
    }
}
