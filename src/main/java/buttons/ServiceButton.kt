/*
 * Draws a button with a transparent container and one icon, framed by a 1 dp border in the theme's
 * service border color. One remembered shape is passed to both the border and the button, so their
 * outlines match. The shape is only recreated when cornerRadius changes.
 */
package buttons

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeLocals

@Composable
fun ServiceButton(
    modifier: Modifier = Modifier,
    iconPainter: Painter,
    cornerRadius: Dp,
    contentDescription: String,
    onClick: () -> Unit,
) {
    val shape = remember(cornerRadius) {
        RoundedCornerShape(cornerRadius)
    }

    // Copying the default colors clears only the container color and keeps the other default
    // button colors.
    Button(
        onClick = onClick,
        modifier = modifier
            .border(
                width = 1.dp,
                color = ThemeLocals.localColors().current.serviceBorder,
                shape = shape,
            ),
        shape = shape,
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = Color.Transparent,
        ),
    ) {
        // With tint = null the painter is drawn in its own colors, not recolored with the button's
        // content color.
        Icon(
            painter = iconPainter,
            tint = null,
            contentDescription = contentDescription,
            modifier = Modifier
                .padding(vertical = 2.dp),
        )
    }
}
