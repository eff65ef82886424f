/*
 * Provides the remembered factory for the notification icon. One LeftNotificationIconImpl is kept
 * per call site, and its state-backed properties are overwritten with the current arguments on
 * each recomposition.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.semantics.SemanticsConfiguration

/**
 * Tint and size default to Unspecified; an unspecified size makes Content skip the size modifier.
 */
@Composable
fun BannerLeading.NotificationIcon.Companion.remember(
    icon: Painter,
    tint: Color = Color.Unspecified,
    size: DpSize = DpSize.Unspecified,
    description: String? = null,
    configuration: SemanticsConfiguration? = null,
): BannerLeading.NotificationIcon {
    val iconObj = remember {
        LeftNotificationIconImpl(
            icon = icon,
            iconTint = tint,
            iconSize = size,
            iconDescription = description,
            semanticsConfiguration = configuration,
        )
    }

    // The instance is created only once, so these writes are how argument changes reach its
    // snapshot state; writing a structurally equal value does not trigger a redraw.
    iconObj.icon = icon
    iconObj.iconTint = tint
    iconObj.iconSize = size
    iconObj.iconDescription = description
    iconObj.semanticsConfiguration = configuration

    return iconObj
}
