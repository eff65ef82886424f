/*
 * Draws a forward-arrow icon tinted with the theme's icon colour, for use as a trailing navigation
 * hint.
 */
package accountui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeLocals.localColors
import res.AppIds

@Composable
fun ArrowRight(
    modifier: Modifier = Modifier,
) {
    // Padding comes before size, so the 16dp sits outside the 20dp icon and the element takes 52dp
    // by 20dp.
    Icon(
        imageVector = ImageVector.vectorResource(AppIds.arrowForward),
        contentDescription = "Arrow forward",
        modifier = modifier
            .padding(horizontal = 16.dp)
            .size(20.dp),
        tint = localColors.current.iconTint
    )
}
