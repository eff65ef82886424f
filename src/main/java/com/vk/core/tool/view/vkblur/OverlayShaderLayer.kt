package com.vk.core.tool.view.vkblur

import android.graphics.Shader

/**
 * Shader-backed top overlay layer for a mixed material paint.
 */
internal data class OverlayShaderLayer(
    val shader: Shader?,
    val blendMode: VkMaterial.Config.OverlayBlendMode = VkMaterial.Config.OverlayBlendMode.SourceOver,
)
