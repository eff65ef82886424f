/*
 * Groups a button's resolved appearance into one value. Border and elevation may be null, and the
 * value also holds the text style, shape, colors, content padding, minimum height and an icon-only
 * flag.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonElevation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.compose.defaults.ButtonColors
import colors.VkTextStyle

internal data class VkButtonVisuals(
    val border: BorderStroke?,
    val textStyle: VkTextStyle,
    val elevation: ButtonElevation?,
    val shape: Shape,
    val colors: ButtonColors,
    val contentPadding: PaddingValues,
    val minHeight: Dp,
    val iconOnly: Boolean,
)
