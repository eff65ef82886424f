package app.ui.divider

import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A thin horizontal line; without a colour it uses the default divider colour.
 */
@Composable
fun AppDivider(
    modifier: Modifier = Modifier,
    color: Color = DividerDefaults.color,
) {
    HorizontalDivider(modifier = modifier, color = color)
}
