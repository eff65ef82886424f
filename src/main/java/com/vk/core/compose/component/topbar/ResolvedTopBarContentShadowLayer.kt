/*
 * One shadow layer with its blur radius, spread, offset and colour already worked out.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

internal data class ResolvedTopBarContentShadowLayer(
    val blurRadius: Float,
    val spread: Float,
    val offset: Offset,
    val color: Color
)
