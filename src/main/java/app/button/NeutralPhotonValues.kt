/*
 * Holds two shadow alphas and two blur radii in dp as one immutable value.
 */
package app.button

data class NeutralPhotonValues(
    val firstShadowAlpha: Float,
    val secondShadowAlpha: Float,
    val secondShadowBlurRadiusDp: Float,
    val antiPhotonBlurRadiusDp: Float
)
