package com.vk.core.view.components.button

/**
 * Shadow alpha and blur radii for photon-styled buttons.
 */
internal data class CustomPhotonValues(
    val shadowAlpha: Float,
    val secondShadowBlurRadiusDp: Float,
    val colorBlurRadiusDp: Float,
)
