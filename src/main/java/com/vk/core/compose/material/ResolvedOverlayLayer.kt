package com.vk.core.compose.material

import androidx.compose.ui.graphics.Color
import app.animation.GradientAnimation

/** Resolved representation of a single overlay layer. */
data class ResolvedOverlayLayer(
    val gradient: GradientAnimation<Color, VkMaterial.Config.OverlayShader.VerticalGradient.Direction>?,
    val blendMode: VkMaterial.Config.OverlayBlendMode = VkMaterial.Config.OverlayBlendMode.SourceOver
)
