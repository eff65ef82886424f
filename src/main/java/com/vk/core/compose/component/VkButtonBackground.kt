package com.vk.core.compose.component

import androidx.compose.ui.unit.Dp
import app.button.AnimatedInnerShadow
import app.button.Photon
import com.vk.core.tool.view.vkblur.BlurSource
import com.vk.core.compose.material.VkMaterial

/** Параметры фона кнопки. */
internal data class VkButtonBackground(
    val blurSource: BlurSource?,
    val blurRadius: Dp,
    val photon: Photon?,
    val materialConfig: VkMaterial.Config?,
    val materialMotion: AnimatedInnerShadow?,
    val isLoading: Boolean,
    val opaqueBase: VkButtonOpaqueBase? = null,
    val glowLayerBlurRadiusDp: Float? = null
)
