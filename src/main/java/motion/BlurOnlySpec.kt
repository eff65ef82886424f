/*
 * Tells whether a phase sets no track other than blur, which may itself be null.
 */
package motion

internal fun MotionPhaseSpec.isBlurOnly(): Boolean =
    scale == null &&
        alpha == null &&
        translationX == null &&
        translationY == null &&
        photon == null
