/*
 * Carries a button's look as one value: size, style, appearance, colors, shape, content padding
 * and an icon-only flag.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape
import app.compose.defaults.ButtonColors
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle

@Immutable
internal data class StyledVkButtonVisuals(
    val buttonSize: ButtonSize,
    val buttonStyle: ButtonStyle,
    val buttonAppearance: ButtonAppearance,
    val colors: ButtonColors,
    val shape: Shape,
    val contentPadding: PaddingValues,
    val iconOnly: Boolean,
)
