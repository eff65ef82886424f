/*
 * Draws the chevron side slot: a clickable ComponentButton when onClick is set, otherwise a plain
 * VkIcon, both with the default icon from cellDefaults. Most settings are mutableStateOf
 * properties, so the remember helper can update one instance and trigger recomposition. Content
 * picks its padding from compensateBounds, the theme's isLego check and sexyCellOffset, then
 * applies semantics.
 */
package compose.cell

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.ComponentButton
import com.vk.core.compose.component.VkIcon
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme
import app.compose.defaults.cellDefaults
import modifier.negativePadding

/**
 * compensateBounds is a plain private val, fixed for the instance's life, while the other settings
 * can be reassigned.
 */
internal class RightChevronImpl(
    onClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
    iconTint: Color = Color.Unspecified,
    isEnabled: Boolean = true,
    sexyCellOffset: Boolean = false,
    private val compensateBounds: Boolean = false
) : SideSlot.Chevron {
    var contentDescription: String? by mutableStateOf(contentDescription)

    var onClick: (() -> Unit)? by mutableStateOf(onClick)

    var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)

    var iconTint: Color by mutableStateOf(iconTint)

    var enabled: Boolean by mutableStateOf(isEnabled)

    var sexyCellOffset: Boolean by mutableStateOf(sexyCellOffset)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // Example: compensateBounds true with a Lego theme gives negative padding of -7.75 dp and
        // -5.75 dp. In any other case the chevron gets 5.75 dp on both horizontal sides.
        val isLeggy = compensateBounds && VkTheme.isLego()
        val paddingModifier = if (isLeggy) {
            // Compensates the icon bounds with a negative padding
            Modifier.negativePadding((-7.75).dp, (-5.75).dp)
        } else {
            Modifier.padding(horizontal = 5.75.dp)
        }

        // The padding is only chained when sexyCellOffset is true; semantics are applied in both
        // cases, after any padding.
        val effectiveModifier = (if (sexyCellOffset) modifier.then(paddingModifier) else modifier)
            .applySemantics(semanticsConfiguration)

        // onClick is a delegated property and cannot be smart-cast, so the call below still needs
        // the empty-lambda fallback even though this branch has checked it.
        if (onClick != null) {
            ComponentButton(
                onClick = onClick ?: { },
                tint = cellDefaults().defaultTint(),
                icon = cellDefaults().defaultIcon(),
                contentDescription = contentDescription,
                modifier = effectiveModifier,
                iconTint = iconTint,
                enabled = enabled
            )
        } else {
            // Without onClick there is no click handling, and enabled has no effect on this
            // branch.
            VkIcon(
                painter = cellDefaults().defaultIcon(),
                contentDescription = contentDescription,
                modifier = effectiveModifier,
                tint = iconTint
            )
        }
    }
}
