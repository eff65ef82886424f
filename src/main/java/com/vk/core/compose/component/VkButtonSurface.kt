/*
 * Data holder grouping a button surface's click handler, interaction, shape, content color and
 * elevation.
 */
package com.vk.core.compose.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

internal data class VkButtonSurface(
    val onClick: () -> Unit,
    val interaction: VkButtonInteraction,
    val shape: Shape,
    val contentColor: Color,
    val elevation: Dp
)
