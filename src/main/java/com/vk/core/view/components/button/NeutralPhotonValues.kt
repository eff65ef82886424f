/*
 * Immutable value, compared by value, holding two shadow alphas and two dp blur radii.
 */
package com.vk.core.view.components.button

internal data class NeutralPhotonValues(
    val firstShadowAlpha: Float,
    val secondShadowAlpha: Float,
    val secondShadowBlurRadiusDp: Float,
    val antiPhotonBlurRadiusDp: Float,
)
