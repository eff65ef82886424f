/*
 * Remembers one chevron side slot per call site, built with sexyCellOffset and compensateBounds
 * set to true. On every recomposition it copies the current arguments onto that instance's
 * state-backed properties, so the same object stays in place while its look and behaviour follow
 * the caller.
 */
package compose.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.theme.VkTheme

@Composable
public fun SideSlot.Chevron.Companion.remember(
    onClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
    iconTint: Color = VkTheme.colors.icon.size,
    enabled: Boolean = true,
): SideSlot.Chevron {
    // remember has no keys here, so the constructor arguments only matter on first composition;
    // later values reach the chevron through the assignments below.
    val chevron = androidx.compose.runtime.remember {
        RightChevronImpl(
            onClick = onClick,
            contentDescription = contentDescription,
            semanticsConfiguration = semanticsConfiguration,
            iconTint = iconTint,
            sexyCellOffset = true,
            compensateBounds = true
        )
    }
    // Without these writes a changed onClick, tint or description would be ignored after the first
    // composition; enabled is never passed to the constructor, so it is set only here.
    chevron.contentDescription = contentDescription
    chevron.onClick = onClick
    chevron.semanticsConfiguration = semanticsConfiguration
    chevron.iconTint = iconTint
    chevron.enabled = enabled
    return chevron
}
