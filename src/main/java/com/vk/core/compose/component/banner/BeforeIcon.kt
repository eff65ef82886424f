/*
 * Composable factory on the icon companion that keeps one BeforeIconImpl across recompositions.
 * Each call copies the latest arguments into that instance's state-backed properties.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
fun BannerBefore.BeforeIcon.IconCompanion.remember(
    icon: Painter,
    iconTint: Color = Color.Unspecified,
    iconSize: DpSize = DpSize.Unspecified,
    semanticsConfiguration: SemanticsConfiguration? = null,
): BannerBefore.BeforeIcon {
    // remember has no keys, so the constructor arguments are used only on first composition;
    // without the assignments below, later argument changes would be ignored.
    val beforeIcon = remember {
        BeforeIconImpl(
            icon = icon,
            iconTint = iconTint,
            iconSize = iconSize,
            semanticsConfiguration = semanticsConfiguration,
        )
    }

    // Equal values leave the state unchanged, so readers in Content recompose only when a value
    // actually differs.
    beforeIcon.icon = icon
    beforeIcon.iconTint = iconTint
    beforeIcon.iconSize = iconSize
    beforeIcon.semanticsConfiguration = semanticsConfiguration

    return beforeIcon
}
