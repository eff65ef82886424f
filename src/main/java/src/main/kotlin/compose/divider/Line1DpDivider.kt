/*
 * Draws a full-width horizontal Material 3 divider exactly one dp thick, colored with the theme's
 * divider color unless the caller passes another color.
 */
package compose.divider

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeLocals

@Composable
internal fun Line1DpDivider(
    modifier: Modifier = Modifier,
    color: Color = ThemeLocals.localColors().current.dividerColor(),
) {
    HorizontalDivider(
        modifier = modifier.fillMaxWidth(),
        thickness = 1.dp,
        color = color
    )
}
