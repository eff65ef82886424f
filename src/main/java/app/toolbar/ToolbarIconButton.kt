/*
 * Builds a toolbar icon button in two overloads. One takes a drawable resource id, loads it as a
 * vector and hands it to the other. The second draws the vector at 36dp inside a Material
 * IconButton, with an optional tint and click handler.
 */
package app.toolbar

import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import resources.vectorResource

@Composable
fun ToolbarIconButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    tint: Color = Color.Unspecified,
    onClick: () -> Unit = {},
) {
    // Delegating here means both overloads share the same layout and the same touch-target
    // handling, so a change to the second overload applies to both.
    ToolbarIconButton(
        modifier = modifier,
        icon = vectorResource(iconRes),
        tint = tint,
        onClick = onClick,
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ToolbarIconButton(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    tint: Color = Color.Unspecified,
    onClick: () -> Unit = {},
) {
    // Provides false to LocalMinimumInteractiveComponentEnforcement only for the IconButton inside this block; other content is
    // unaffected.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        // With enforcement off, the button is not grown to the Material minimum touch size, so its
        // bounds can stay close to the modifier and the 36dp icon.
        IconButton(
            onClick = onClick,
            modifier = modifier,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = "",
                modifier = Modifier.size(36.dp),
                tint = tint,
            )
        }
    }
}
