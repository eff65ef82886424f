/*
 * Helpers for the photon button animation: a start blur that settles over time, a fixed order of
 * steps for a mode transition, appearance and size lookup, start-time clamping and linear
 * interpolation.
 */
package app.button.animation

import com.vk.core.view.components.button.VkButton
import kotlin.math.max
import motion.CubicBezierToken
import motion.SmoothEasingDefaults
import motion.toBezier
import ui.photonbutton.PhotonButtonSizeSpec
import ui.photonbutton.PhotonButtonSizes

private val motionSpec: CubicBezierToken = SmoothEasingDefaults.easeInOutSmooth.toBezier()

private fun applyStartBlur(
    frame: PhotonButtonMotionFrame,
    startBlurDp: Float?,
    elapsedMillis: Long,
    isHero: Boolean
): PhotonButtonMotionFrame {
    // A null start blur adds no blur, and the frame is returned as it is.
    if (startBlurDp == null) return frame
    // Blur falls linearly from startBlurDp to zero as settle progress rises; e.g. 8 dp at progress
    // 0.25 gives 6 dp.
    val blur = interpolate(
        startBlurDp,
        0f,
        ButtonAnimator.settleProgress(elapsedMillis)
    )
    return frame.copy(
        contentBlurDp = if (isHero) {
            // For Hero the stronger blur wins, so the settling blur never lowers blur the frame
            // already has.
            max(frame.contentBlurDp, blur)
        } else {
            blur
        }
    )
}

fun runModeTransition(
    capturePreviousContent: () -> Unit,
    retainPreviousLayer: () -> Unit,
    startMotion: () -> Unit
) {
    // The steps always run in this order: capture, retain, then start.
    capturePreviousContent()
    retainPreviousLayer()
    startMotion()
}

/**
 * Custom colors force Accent whatever appearance was asked for.
 */
fun resolveAppearance(appearance: VkButton.Appearance, hasCustomColors: Boolean): VkButton.Appearance =
    if (hasCustomColors) VkButton.Appearance.Accent else appearance

// Start time is never treated as more than 165 ms in the past
internal fun clampStartTime(startedAtMillis: Long?, uptimeMillis: Long): Long? =
    startedAtMillis?.coerceAtLeast(uptimeMillis - 165L)

/**
 * The fraction is clamped to 0..1, so interpolate(10, 20, 1.5) gives 20, not 25.
 */
internal fun interpolate(start: Float, end: Float, fraction: Float): Float =
    start + (end - start) * fraction.coerceIn(0f, 1f)

internal fun getSizeSpec(size: VkButton.Size): PhotonButtonSizeSpec = when (size) {
    VkButton.Size.Small -> PhotonButtonSizes.smallSpec
    VkButton.Size.Medium -> PhotonButtonSizes.mediumSpec
    VkButton.Size.Large -> PhotonButtonSizes.largeSpec
}

internal fun VkButton.Mode.hasSolidStyle(): Boolean =
    this == VkButton.Mode.Primary || this == VkButton.Mode.Secondary ||
        this == VkButton.Mode.Outline
