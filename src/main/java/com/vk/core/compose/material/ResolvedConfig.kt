package com.vk.core.compose.material

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.vk.core.tool.view.vkblur.GradientDirection

/** Fully-resolved material configuration. */
internal data class ResolvedConfig(
    val blurRadiusDp: Dp,
    val blurGradientDirection: GradientDirection?,
    val overlayLayers: List<ResolvedOverlayLayer>?,
    val fallbackOverlayLayers: List<ResolvedOverlayLayer>?,
    val bottomGradientBoost: VkMaterial.Config.BottomGradientBoost?,
    val cornerRadius: Float,
    val strokeWidthDp: Float,
    val strokeColor: Color,
    val strokeGradientEndColor: Color?,
    val protectStrokeOuterEdge: Boolean,
    val glow: VkMaterial.Config.Glow?,
    val photon: PhotonConfig?,
)
