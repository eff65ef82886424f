/*
 * Supplies a remembered icon slot for a button that survives recomposition and mirrors the latest
 * arguments.
 */
package app.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize

import com.vk.core.compose.component.defaults.BadgeStyle
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
fun ButtonSlot.IconSlot.Factory.rememberIconImpl(
    icon: Painter,
    iconTint: Color? = null,
    iconSize: DpSize? = null,
    iconDescription: String? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
    indicator: BadgeStyle = BadgeStyle.None,
): ButtonSlot.IconSlot {
    // remember has no keys, so one IconImpl is created per call site in the composition, and the
    // constructor values only matter for that first pass.
    return remember {
        IconImpl(
            icon = icon,
            iconTint = iconTint,
            iconSize = iconSize,
            iconDescription = iconDescription,
            semanticsConfiguration = semanticsConfiguration,
            indicator = indicator
        )
    }.also {
        // Every argument is written back on each recomposition so the remembered instance tracks
        // current values; under the default equality policy, writing an unchanged value does not
        // invalidate readers.
        it.icon = icon
        it.iconTint = iconTint
        it.iconSize = iconSize
        it.iconDescription = iconDescription
        it.semanticsConfiguration = semanticsConfiguration
        it.indicator = indicator
    }
}
