/*
 * Draws a cell icon either as an icon button or as a plain tinted icon. All of its visual
 * parameters are held in Compose snapshot state, so assigning a new value recomposes the content.
 * The size comes from an explicit value if one is set, otherwise from the cell defaults for the
 * along-icon type, and stays unspecified when neither exists. Clickability and the along-icon type
 * are fixed when the instance is built, while the other parameters can be reassigned later.
 */
package compose.cell

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.ComponentIconButton
import com.vk.core.compose.component.cell.content.AlongIconType
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import app.compose.defaults.cellDefaults
import app.compose.units.toDpSize

/**
 * One instance can be used as a title slot, a side icon slot or a row column content slot.
 */
public class CommonIconImpl(
    icon: Painter,
    iconTint: Color,
    iconSize: DpSize? = null,
    iconDescription: String? = null,
    onClick: (() -> Unit)? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
    isClickableIcon: Boolean = false,
    alongIconType: AlongIconType? = null,
) : CellSlot.Title.Slot.TitleSlotDefault(), SideSlot.Icon, CellSlot.RowSlotWithContent.ColumnContentSlot {
    /**
     * These are plain vals, not state, so changing clickability or the along-icon type needs a new
     * instance.
     */
    private val isClickableIcon: Boolean = isClickableIcon
    private val alongIconType: AlongIconType? = alongIconType

    /**
     * Backed by mutableStateOf, so a reassignment triggers recomposition of any Content that read
     * it.
     */
    public var icon: Painter by mutableStateOf(icon)

    public var iconTint: Color by mutableStateOf(iconTint)

    public var iconSize: DpSize? by mutableStateOf(iconSize)

    public var onClick: (() -> Unit)? by mutableStateOf(onClick)

    public var iconDescription: String? by mutableStateOf(iconDescription)

    public var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)

    @Composable
    public override fun ColumnScope.Content(modifier: Modifier) {
        // Without an explicit size, the size is derived from the along-icon type
        val iconSize: DpSize? = this@CommonIconImpl.iconSize ?: alongIconType?.let {
            cellDefaults().iconSize(size, it, isSelected).toDpSize()
        }
        // A missing size becomes DpSize.Unspecified, and the icon button receives it as is.
        val iconSizeModifier = iconSize ?: DpSize.Unspecified
        // A clickable icon is drawn with ComponentIconButton. A null onClick passes a no-op
        // handler and marks the button inactive.
        if (isClickableIcon) {
            ComponentIconButton(
                onClick = onClick ?: {},
                icon = icon,
                iconSize = iconSizeModifier,
                iconDescription = iconDescription,
                modifier = modifier.applySemantics(semanticsConfiguration),
                iconTint = iconTint,
                isActive = onClick != null
            )
            
        } else {
            val result = modifier.applySemantics(semanticsConfiguration).let {
                // Modifier.size is chained only for a real size, so with Unspecified the sizing is
                // left to Icon's own defaults.
                if (iconSizeModifier != DpSize.Unspecified) it.then(Modifier.size(iconSizeModifier)) else it
            }
            // Semantics come first in the modifier chain, ahead of the optional size.
            Icon(
                painter = this@CommonIconImpl.icon,
                contentDescription = iconDescription,
                modifier = result,
                tint = iconTint,
            )
        }
    }
}
