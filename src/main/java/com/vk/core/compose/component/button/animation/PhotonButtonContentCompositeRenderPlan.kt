/*
 * Bundles the ordered content layers with an integer size and a blur amount in dp.
 */
package com.vk.core.compose.component.button.animation

import androidx.compose.ui.unit.IntSize

internal data class PhotonButtonContentCompositeRenderPlan(
    val layers: List<PhotonButtonContentLayerDraw>,
    val size: IntSize,
    val blurDp: Float,
)
