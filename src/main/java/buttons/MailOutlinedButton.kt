/*
 * Draws an outlined button with 8 dp rounded corners. Its content is a left-aligned row holding an
 * optional leading icon, then optional text. If the caller gives no text or border color, the
 * current theme's outlined colors are used, read when the call is made. The text uses the theme's
 * sans font family. Clicks go straight to the caller's onClick.
 */
package buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.w
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import p0.h
import app.ui.theme.ThemeLocals

@Composable
fun MailOutlinedButton(
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(horizontal = 10.dp),
    text: String? = null,
    textColor: Color = ThemeLocals.localColors().current.outlinedText,
    textAlign: TextAlign? = null,
    borderColor: Color = ThemeLocals.localColors().current.outlinedBorder,
    onClick: () -> Unit,
) {
    // The border is a fixed 1 dp stroke in borderColor. By default contentPadding adds only 10 dp
    // on the left and right, so there is no vertical inset around the row.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .w(44.dp, 44.dp)
            .padding(0.dp),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, borderColor),
        contentPadding = contentPadding,
    ) {
        // The row fills the button width and starts at the left, so the icon is placed first. The
        // text then fills the width left after it, and textAlign applies within that width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leadingIcon?.invoke()

            // Null and empty text both skip the Text, so the button can show just the icon. For
            // example, text = "" with a leadingIcon shows only the icon.
            if (!text.isNullOrEmpty()) {
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor,
                    textAlign = textAlign,
                    style = TextStyle(
                        fontSize = 16.h,
                        fontFamily = ThemeLocals.localTypography().current.sans.fontFamily,
                    ),
                )
            }
        }
    }
}
