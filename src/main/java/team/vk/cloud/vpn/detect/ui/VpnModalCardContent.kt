/*
 * Supplies a composable slot for a column-scoped card body: a centered row holding one outlined
 * globe-with-cross icon tinted from the current theme colors, with a fixed spacer on each side. It
 * keeps no state of its own and reads only the theme color at composition time.
 */
package team.vk.cloud.vpn.detect.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.GlobeCross56
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Содержимое карточки CloudModalCard: иконка с отступами.
 */
internal object VpnModalCardContent {

    /**
     * Stored as a lambda value rather than a function, so the whole block can be handed over as a
     * content slot argument.
     */
    val cardContent: @Composable (ColumnScope.() -> Unit) = {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because size sets both width and height, each spacer also sets a minimum row height;
            // the unequal widths, 8 dp before and 16 dp after, put the icon 4 dp left of the row's
            // center.
            Spacer(modifier = Modifier.size(8.dp))
            // A null contentDescription makes accessibility services treat the icon as decorative.
            Icon(
                imageVector = VkUiIcons.Outlined.GlobeCross56,
                contentDescription = null,
                tint = LocalCloudColors.current.icon.tint
            )
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}
