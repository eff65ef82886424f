/*
 * Returns one AfterDismissImpl kept across recompositions at this call site. On every call it
 * copies the current arguments into that instance's state fields, so changed arguments reach the
 * drawn button without creating a new object.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
@Suppress("FunctionName")
fun BannerAfter.AfterDismiss.Companion.rememberAfterDismiss(
    onClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    configuration: SemanticsConfiguration? = null,
    icon: Painter? = null,
    iconTint: Color? = null,
    alignment: Alignment = Alignment.TopStart,
): BannerAfter.AfterDismiss {
    // remember has no keys, so the constructor arguments only take effect on the first
    // composition. The assignments below keep later values current.
    val component = remember {
        AfterDismissImpl(
            contentDescription = contentDescription,
            onClick = onClick,
            semanticsConfiguration = configuration,
            icon = icon,
            iconTint = iconTint,
            alignment = alignment,
        )
    }
    component.contentDescription = contentDescription
    component.onClick = onClick
    component.semanticsConfiguration = configuration
    component.icon = icon
    component.iconTint = iconTint
    component.alignment = alignment
    return component
}
