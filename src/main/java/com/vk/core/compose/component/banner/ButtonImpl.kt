/*
 * Holds every setting of a banner button in Compose snapshot state and draws it with VkButton. The
 * constructor only seeds that state; a caller such as the remember extension keeps one instance
 * across recompositions and overwrites its properties, and Content reads them, so a changed
 * property redraws the button without building a new object.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.VkButton
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics

/**
 * Implements BannerBase2.BannerButton; buttonSize defaults to Medium and every visual option
 * defaults to null, which is handed to VkButton unchanged.
 */
internal class ButtonImpl(
    text: String? = null,
    onClickLabel: String? = null,
    buttonStyle: ButtonStyle,
    buttonAppearance: ButtonAppearance,
    buttonSize: ButtonSize = ButtonSize.Medium,
    icon: Painter? = null,
    iconTint: Color? = null,
    iconSize: Dp? = null,
    count: Int? = null,
    trailingIcon: Painter? = null,
    trailingIconTint: Color? = null,
    trailingIconSize: Dp? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
    onClick: () -> Unit,
) : BannerBase2.BannerButton {
    /**
     * Each property is delegated to its own mutableStateOf, so a read inside Content subscribes
     * that composition and a write of an unequal value schedules it to recompose.
     */
    var text: String? by mutableStateOf(text)
    var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)
    var onClick: () -> Unit by mutableStateOf(onClick)
    var onClickLabel: String? by mutableStateOf(onClickLabel)
    var size: ButtonSize by mutableStateOf(buttonSize)
    var style: ButtonStyle by mutableStateOf(buttonStyle)
    var appearance: ButtonAppearance by mutableStateOf(buttonAppearance)
    var icon: Painter? by mutableStateOf(icon)
    var iconTint: Color? by mutableStateOf(iconTint)
    var iconSize: Dp? by mutableStateOf(iconSize)
    var count: Int? by mutableStateOf(count)
    var trailingIcon: Painter? by mutableStateOf(trailingIcon)
    var trailingIconTint: Color? by mutableStateOf(trailingIconTint)
    var trailingIconSize: Dp? by mutableStateOf(trailingIconSize)

    @Composable
    override fun Content(modifier: Modifier) {
        // count is passed as the counter label, and the caller's modifier is extended with the
        // semantics configuration before it reaches VkButton.
        VkButton(
            style = style,
            appearance = appearance,
            size = size,
            text = text,
            counterLabel = count,
            iconDrawable = icon,
            iconTint = iconTint,
            iconSize = iconSize,
            trailingIcon = trailingIcon,
            trailingIconTint = trailingIconTint,
            trailingIconSize = trailingIconSize,
            onClick = onClick,
            modifier = modifier.applySemantics(semanticsConfiguration),
        )
    }
}
