/*
 * Holds a shadow alpha and two blur radii in dp as one immutable value.
 */
package app.button

data class CustomPhotonValues(
    val shadowAlpha: Float,
    val secondShadowBlurRadiusDp: Float,
    val colorBlurRadiusDp: Float
)
