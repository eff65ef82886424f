package com.vk.core.compose.component.placeholder

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.VkButton
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.vkblur.BlurSource

/**
 * A button of a placeholder's bottom, drawn as a [VkButton]. Its inputs are Compose state, so one
 * remembered instance follows the latest arguments. A button without its own size takes the size
 * its bottom gives, and one without an appearance takes the placeholder mode's.
 */
internal class PlaceholderButtonImpl(
    text: String,
    onClick: () -> Unit,
    size: ButtonSize?,
    style: ButtonStyle,
    appearance: ButtonAppearance?,
    isFullWidth: Boolean,
    iconPainter: Painter?,
    iconColor: Color?,
    iconSize: Dp?,
    counter: Int?,
    endIcon: Painter?,
    endIconColor: Color?,
    endIconSize: Dp?,
    isEnabled: Boolean,
    isVisible: Boolean,
    label: String?,
    blurSource: BlurSource?,
    semantics: SemanticsConfiguration?,
) : Bottom.Button {
    var text by mutableStateOf(text)
    var onClick by mutableStateOf(onClick)
    var size by mutableStateOf(size)
    var style by mutableStateOf(style)
    var appearance by mutableStateOf(appearance)
    var isFullWidth by mutableStateOf(isFullWidth)
    var iconPainter by mutableStateOf(iconPainter)
    var iconColor by mutableStateOf(iconColor)
    var iconSize by mutableStateOf(iconSize)
    var counter by mutableStateOf(counter)
    var endIcon by mutableStateOf(endIcon)
    var endIconColor by mutableStateOf(endIconColor)
    var endIconSize by mutableStateOf(endIconSize)
    var isEnabled by mutableStateOf(isEnabled)
    var isVisible by mutableStateOf(isVisible)
    var label by mutableStateOf(label)
    var blurSource by mutableStateOf(blurSource)
    var semantics by mutableStateOf(semantics)

    @Composable
    override fun Content(modifier: Modifier, mode: PlaceholderMode, size: ButtonSize?) {
        if (!isVisible) return
        VkButton(
            onClick = onClick,
            size = this.size ?: size ?: ButtonSize.Medium,
            style = style,
            appearance = appearance ?: modeAppearance(mode),
            modifier = modifier
                .then(if (isFullWidth) Modifier.fillMaxWidth() else Modifier)
                .applySemantics(semantics),
            iconDrawable = iconPainter,
            iconTint = iconColor,
            iconSize = iconSize,
            text = text,
            counterLabel = counter,
            trailingIcon = endIcon,
            trailingIconTint = endIconColor,
            trailingIconSize = endIconSize,
            enabled = isEnabled,
            blurSource = blurSource,
            onClickLabel = label,
        )
    }

    /**
     * Overlay placeholders get overlay buttons; otherwise the Lego theme uses neutral buttons and
     * the other themes accent ones.
     */
    @Composable
    private fun modeAppearance(mode: PlaceholderMode): ButtonAppearance = when {
        mode == PlaceholderMode.Overlay -> ButtonAppearance.Overlay
        VkTheme.isLego() -> ButtonAppearance.Neutral
        else -> ButtonAppearance.Accent
    }
}

/**
 * Remembers one [Bottom.Button] per call site and copies the arguments into it on every call.
 */
@Composable
internal fun rememberButton(
    text: String,
    onClick: () -> Unit,
    size: ButtonSize?,
    style: ButtonStyle,
    appearance: ButtonAppearance?,
    isFullWidth: Boolean,
    iconPainter: Painter?,
    iconColor: Color?,
    iconSize: Dp?,
    counter: Int?,
    endIcon: Painter?,
    endIconColor: Color?,
    endIconSize: Dp?,
    isEnabled: Boolean,
    isVisible: Boolean,
    label: String?,
    blurSource: BlurSource?,
    semantics: SemanticsConfiguration?,
): Bottom.Button {
    val button = remember {
        PlaceholderButtonImpl(
            text = text,
            onClick = onClick,
            size = size,
            style = style,
            appearance = appearance,
            isFullWidth = isFullWidth,
            iconPainter = iconPainter,
            iconColor = iconColor,
            iconSize = iconSize,
            counter = counter,
            endIcon = endIcon,
            endIconColor = endIconColor,
            endIconSize = endIconSize,
            isEnabled = isEnabled,
            isVisible = isVisible,
            label = label,
            blurSource = blurSource,
            semantics = semantics,
        )
    }
    button.text = text
    button.onClick = onClick
    button.size = size
    button.style = style
    button.appearance = appearance
    button.isFullWidth = isFullWidth
    button.iconPainter = iconPainter
    button.iconColor = iconColor
    button.iconSize = iconSize
    button.counter = counter
    button.endIcon = endIcon
    button.endIconColor = endIconColor
    button.endIconSize = endIconSize
    button.isEnabled = isEnabled
    button.isVisible = isVisible
    button.label = label
    button.blurSource = blurSource
    button.semantics = semantics
    return button
}
