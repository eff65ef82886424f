/*
 * Provides a remembered, non-clickable icon slot for the Icon companion. One CommonIconImpl is
 * reused across recompositions, and the latest arguments are pushed into its state on each call.
 */
package compose.cell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.cell.content.AlongIconType
import com.vk.core.compose.component.semantics.SemanticsConfiguration

/**
 * iconSize defaults to DpSize.Unspecified, not null. Because the size passed on is never null,
 * CommonIconImpl uses it directly instead of the along-icon default.
 */
@Composable
public fun SideSlot.Icon.IconCompanion.remember(
    icon: Painter,
    iconTint: Color = Color.Unspecified,
    iconSize: DpSize = DpSize.Unspecified,
    iconDescription: String? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
): SideSlot.Icon {
    return rememberInternal(
        painter = icon,
        tint = iconTint,
        size = iconSize,
        clickable = false,
        description = iconDescription,
        configuration = semanticsConfiguration,
    )
}

@Composable
private fun rememberInternal(
    painter: Painter,
    tint: Color,
    size: DpSize? = null,
    clickable: Boolean = false,
    alongIconType: AlongIconType? = AlongIconType.AlongTitle,
    description: String? = null,
    onClick: (() -> Unit)? = null,
    configuration: SemanticsConfiguration? = null,
): CommonIconImpl {
    // remember has no keys, so the instance is created once per call site, and the
    // constructor-only values, clickable and alongIconType, keep their first values.
    return remember {
        CommonIconImpl(
            icon = painter,
            iconTint = tint,
            iconSize = size,
            iconDescription = description,
            onClick = onClick,
            semanticsConfiguration = configuration,
            isClickableIcon = clickable,
            alongIconType = alongIconType,
        )
    }.apply {
        // These are reassigned on every recomposition. Since the properties are snapshot state,
        // the remembered instance shows the newest arguments without being rebuilt.
        icon = painter
        iconTint = tint
        iconSize = size
        iconDescription = description
        semanticsConfiguration = configuration
        this.onClick = onClick
    }
}
