/*
 * Draws a banner's leading notification icon with a Material Icon, keeping painter, tint, size,
 * description and semantics in Compose snapshot state. Because each property is a mutableStateOf
 * delegate, a new value assigned by the remember factory invalidates Content, and Content redraws
 * with the change.
 */
package com.vk.core.compose.component.banner

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics

class LeftNotificationIconImpl(
    icon: Painter,
    iconTint: Color,
    iconSize: DpSize,
    iconDescription: String?,
    semanticsConfiguration: SemanticsConfiguration?,
) : BannerLeading.NotificationIcon {

    /**
     * Reading these properties inside Content subscribes it to their changes.
     */
    var icon: Painter by mutableStateOf(icon)

    var iconTint: Color by mutableStateOf(iconTint)

    var iconSize: DpSize by mutableStateOf(iconSize)

    var iconDescription: String? by mutableStateOf(iconDescription)
    var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)

    @Composable
    override fun Content(modifier: Modifier) {
        // Modifiers chain in this order: the caller's modifier, then semantics, then the optional
        // size.
        Icon(
            painter = icon,
            contentDescription = iconDescription,
            modifier = modifier
                .applySemantics(semanticsConfiguration)
                .run {
                    // Size is applied only when explicitly specified
                    if (iconSize != DpSize.Unspecified) {
                        // For example, DpSize(24.dp, 24.dp) appends size(24.dp, 24.dp).
                        then(Modifier.size(iconSize))
                    } else {
                        // When DpSize.Unspecified is passed, the modifier chain is left unchanged
                        // and the Icon keeps its own default size.
                        this
                    }
                },
            tint = iconTint
        )
    }
}
