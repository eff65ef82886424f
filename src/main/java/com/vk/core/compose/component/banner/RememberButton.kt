/*
 * Creates a banner button bound to one position in the composition and keeps it current. The
 * ButtonImpl is built on the first composition only; every later call writes all the current
 * arguments back into its state, so the same object is returned each time while its Content sees
 * the new values.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
@Suppress("FunctionName")
fun BannerBase2.BannerButton.RememberScope.remember(
    buttonStyle: ButtonStyle,
    buttonAppearance: ButtonAppearance,
    size: ButtonSize = ButtonSize.Medium,
    text: String? = null,
    icon: Painter? = null,
    iconTint: Color? = null,
    iconSize: Dp? = null,
    count: Int? = null,
    trailingIcon: Painter? = null,
    trailingIconTint: Color? = null,
    trailingIconSize: Dp? = null,
    onClickLabel: String? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
    onClick: () -> Unit,
) : BannerBase2.BannerButton {
    // remember has no keys, so these constructor arguments matter only on the first composition;
    // changing them later never creates a new instance.
    val button = remember {
        ButtonImpl(
            text,
            onClickLabel,
            buttonStyle,
            buttonAppearance,
            size,
            icon,
            iconTint,
            iconSize,
            count,
            trailingIcon,
            trailingIconTint,
            trailingIconSize,
            semanticsConfiguration,
            onClick,
        )
    }
    // All fourteen properties are reassigned on every call; a write equal to the stored value does
    // not invalidate readers, so unchanged arguments cause no extra recomposition.
    return button.apply {
        this.text = text
        this.onClickLabel = onClickLabel
        this.style = buttonStyle
        this.size = size
        this.appearance = buttonAppearance
        this.icon = icon
        this.iconTint = iconTint
        this.iconSize = iconSize
        this.count = count
        this.trailingIcon = trailingIcon
        this.trailingIconTint = trailingIconTint
        this.trailingIconSize = trailingIconSize
        this.semanticsConfiguration = semanticsConfiguration
        this.onClick = onClick
    }
}
