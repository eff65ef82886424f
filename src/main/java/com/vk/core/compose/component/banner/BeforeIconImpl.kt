/*
 * Draws a banner's leading icon from snapshot-state properties, which the remember factory updates
 * in place. Content applies the semantics configuration to the caller's modifier, adds a size
 * constraint only when one is given, then passes the result to VkIcon with the current tint.
 */
package com.vk.core.compose.component.banner

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.VkIcon
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics

internal class BeforeIconImpl(
    icon: Painter,
    iconTint: Color,
    iconSize: DpSize,
    semanticsConfiguration: SemanticsConfiguration?,
) : BannerBefore.BeforeIcon {
    /**
     * Each property is Compose state, so a composition that reads it in Content recomposes when
     * the value is reassigned.
     */
    var icon: Painter by mutableStateOf(icon)
    var iconTint: Color by mutableStateOf(iconTint)
    var iconSize: DpSize by mutableStateOf(iconSize)
    var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)

    @Composable
    override fun Content(modifier: Modifier) {
        // Semantics are applied to the incoming modifier first; the optional size is then chained
        // after them.
        val appliedModifier = modifier.applySemantics(semanticsConfiguration)
        // An unspecified size leaves the icon at its intrinsic size
        val sizedModifier = if (iconSize != DpSize.Unspecified) {
            // For example, DpSize(24.dp, 24.dp) appends size(24.dp, 24.dp), while
            // DpSize.Unspecified takes the else branch and adds nothing.
            appliedModifier.then(Modifier.size(iconSize))
        } else {
            appliedModifier
        }
        // The icon passes no description of its own, so any accessibility labelling comes only
        // from the applied semanticsConfiguration.
        VkIcon(
            painter = icon,
            contentDescription = null,
            modifier = sizedModifier,
            tint = iconTint
        )
    }
}
