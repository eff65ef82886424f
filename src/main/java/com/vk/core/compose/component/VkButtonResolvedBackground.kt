/*
 * Immutable bundle holding the five modifiers, the surface color and the optional border stroke
 * that a button's background resolves to.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal data class VkButtonResolvedBackground(
    val blurModifier: Modifier,
    val backgroundModifier: Modifier,
    val motionContentModifier: Modifier,
    val motionForegroundModifier: Modifier,
    val motionWidthModifier: Modifier,
    val surfaceColor: Color,
    val surfaceBorder: BorderStroke?
)
