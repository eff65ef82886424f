/*
 * Computes button animation values as pure functions of elapsed milliseconds, returning either a
 * single Float or a PhotonButtonMotionFrame. buildFrame clamps time, takes the vertical offset
 * from buildIdleFrame, then copies in appearance-specific fields from buildFilledFrame or
 * buildOverlayFrame. Timing comes from fixed millisecond thresholds and from MotionTracks entries,
 * eased through cubic Bezier curves that easeFraction solves numerically. Exit and loading frames
 * are built on their own, and the loading frame loops every 965 ms. No state is kept between
 * calls, so frames can be sampled at any time and in any order.
 */
package app.button.animation

import com.vk.core.view.components.button.VkButton
import motion.CubicBezierToken
import motion.EasingCurves
import ui.photonbutton.MotionCurves
import ui.photonbutton.MotionTracks
import ui.photonbutton.PhotonButtonTrack
import ui.photonbutton.SizeGeometry

object ButtonAnimator {
    /**
     * Size multiplier taken from the spec's heightRatio; it scales blur values and the overlay
     * inner shadow heights.
     */
    private fun sizeScale(size: VkButton.Size): Float = getSizeSpec(size).heightRatio

    /**
     * Treats the curve as a cubic Bezier from (0,0) to (1,1). It finds the parameter t where x(t)
     * equals the fraction and returns y(t). Inputs are clamped first, so a time before a delay,
     * which gives a negative fraction, yields 0.
     */
    private fun easeFraction(fraction: Float, curve: CubicBezierToken): Float {
        val clamped = fraction.coerceIn(0f, 1f)
        // Endpoints are returned exactly without searching, so every eased animation starts at
        // exactly 0 and ends at exactly 1.
        if (clamped == 0f || clamped == 1f) return clamped

        // Bisection on the curve's x to find the parameter for the given fraction
        var low = 0f
        var high = 1f
        // Eighteen halvings shrink the interval to 1/2^18, about 3.8e-6. Bisection needs x(t) to
        // be increasing, which holds when x1 and x2 lie in [0,1].
        repeat(18) {
            val middle = (low + high) / 2f
            // If x at the midpoint is still below the target, the parameter lies in the upper
            // half.
            if (cubicBezier(middle, curve.x1, curve.x2) < clamped) {
                low = middle
            } else {
                high = middle
            }
        }

        return cubicBezier((low + high) / 2f, curve.y1, curve.y2)
    }

    /**
     * One coordinate of the Bezier with P0 = 0 and P3 = 1. Example: t = 0.5, p1 = 0, p2 = 1 gives
     * 0 + 3·0.5·0.25·1 + 0.125 = 0.5.
     */
    private fun cubicBezier(value: Float, p1: Float, p2: Float): Float {
        val inverse = 1f - value
        return 3f * inverse * inverse * value * p1 +
            3f * inverse * value * value * p2 +
            value * value * value
    }

    /**
     * The design blur is multiplied by the size's heightRatio and then by the fixed 0.866.
     */
    private fun scaledBlur(size: VkButton.Size, designBlurDp: Float): Float =
        designBlurDp * sizeScale(size) * 0.866f

    /**
     * The fraction is clamped, so the result never leaves the range between start and end.
     */
    private fun lerp(start: Float, end: Float, fraction: Float): Float =
        start + (end - start) * fraction.coerceIn(0f, 1f)

    /**
     * 0 before the delay, rising linearly to 1 at delay + duration. Example: time 250, delay 165,
     * duration 165 gives 85/165 ≈ 0.515.
     */
    private fun linearProgress(time: Long, delay: Long, duration: Long): Float =
        ((time - delay).toFloat() / duration).coerceIn(0f, 1f)

    private fun easedProgress(time: Long, delay: Long, duration: Long, curve: CubicBezierToken): Float =
        easeFraction((time - delay).toFloat() / duration, curve)

    private fun trackProgress(time: Long, track: PhotonButtonTrack): Float =
        easedProgress(time, track.delayMillis, track.durationMillis, track.curve)

    /**
     * 0 strictly before the delay and 1 from the delay on, with no easing.
     */
    private fun stepAt(time: Long, delay: Long): Float = if (time < delay) 0f else 1f

    /**
     * Overlay buttons never show a background; every other appearance fades it in along
     * primaryTrack.
     */
    fun backgroundAlpha(appearance: VkButton.Appearance, time: Long): Float =
        if (appearance == VkButton.Appearance.Overlay) 0f else trackProgress(time, MotionTracks.primaryTrack)

    /**
     * For Overlay this switches from 0 to 1 at 165 ms, the mirror of overlayAlphaOut. Every other
     * appearance gets 1 from both.
     */
    private fun overlayAlphaIn(appearance: VkButton.Appearance, time: Long): Float =
        if (appearance == VkButton.Appearance.Overlay && time < 165) 0f else 1f

    private fun overlayAlphaOut(appearance: VkButton.Appearance, time: Long): Float = when {
        appearance != VkButton.Appearance.Overlay -> 1f
        time < 165 -> 1f
        else -> 0f
    }

    /**
     * Content is hidden for the first 165 ms. Custom appearances fade linearly from 0.8 to 1
     * between 300 and 785 ms. Neutral picks its track by time: shrinkTrack (0.5 to 0.8) before 250
     * ms, then growTrack (0.8 to 1).
     */
    private fun contentAlpha(time: Long, isCustom: Boolean): Float = when {
        time < 165 -> 0f
        isCustom -> lerp(0.8f, 1f, linearProgress(time, 300L, 485L))
        time < 250 -> lerp(0.5f, 0.8f, trackProgress(time, MotionTracks.shrinkTrack))
        else -> lerp(0.8f, 1f, trackProgress(time, MotionTracks.growTrack))
    }

    /**
     * Returns the spec's overlayPeakAlpha, which buildOverlayFrame uses as the peak of fillHeight.
     */
    private fun sizeHeight(size: VkButton.Size): Float = getSizeSpec(size).overlayPeakAlpha

    fun rippleProgress(time: Long): Float = linearProgress(time, 165L, 165L)

    /**
     * Eased over 165 to 330 ms, directly after riseProgress's 0 to 165 ms window; buildIdleFrame
     * uses the same pair of windows.
     */
    fun settleProgress(time: Long): Float =
        easeFraction((time - 165L).toFloat() / 165L, baseCurve())

    fun riseProgress(time: Long): Float =
        easeFraction(time.toFloat() / 165L, baseCurve())

    /**
     * p·(1−p) peaks at 0.25 when p = 0.5, so the largest offset is 60·0.25 = 15. The offset is 0
     * at time 0 and again from 350 ms on.
     */
    fun bounceOffset(time: Long): Float {
        val progress = easeFraction(time.toFloat() / 350L, EasingCurves.easeInOutSharp)
        return 60f * progress * (1f - progress)
    }

    fun visibilityStep(time: Long): Float = stepAt(time, 165L)

    /**
     * Peak 0.25 for custom appearances and 0.52 for neutral. The envelope rises over 165–300 ms,
     * holds until 615 ms and falls to 0 by 765 ms.
     */
    private fun rippleAlpha(time: Long, isCustom: Boolean): Float {
        val peak = if (isCustom) 0.25f else 0.52f
        return peak * riseAndFall(
            time = time,
            riseDelay = 165L,
            riseDuration = 135L,
            fallDelay = 615L,
            fallDuration = 150L,
        )
    }

    /**
     * Envelope: 0, then an eased rise on standardCurve, a hold at 1, then an eased fall on
     * emphasizedExitCurve that stays at 0 afterwards. The branches assume fallDelay ≥ riseDelay +
     * riseDuration.
     */
    private fun riseAndFall(
        time: Long,
        riseDelay: Long,
        riseDuration: Long,
        fallDelay: Long,
        fallDuration: Long,
    ): Float {
        if (time < riseDelay) return 0f
        if (time < riseDelay + riseDuration) {
            return easedProgress(time, riseDelay, riseDuration, MotionCurves.standardCurve)
        }
        if (time < fallDelay) return 1f
        return lerp(
            1f,
            0f,
            easedProgress(time, fallDelay, fallDuration, MotionCurves.emphasizedExitCurve),
        )
    }

    /**
     * Every size follows the same path. offsetY rises from 0 to 10 over the first 165 ms, then
     * settles back to 0 by 330 ms. At 165 ms both branches give 10, so the motion is continuous.
     */
    fun buildIdleFrame(size: VkButton.Size, time: Long): PhotonButtonMotionFrame {
        val clampedTime = time.coerceAtLeast(0L)
        return when (size) {
            VkButton.Size.Small,
            VkButton.Size.Medium,
            VkButton.Size.Large,
            -> {
                if (clampedTime <= 165) {
                    val progress = easeFraction(clampedTime.toFloat() / 165L, baseCurve())
                    PhotonButtonMotionFrame(offsetY = lerp(0f, 10f, progress))
                } else {
                    val progress = settleProgress(clampedTime)
                    PhotonButtonMotionFrame(
                        offsetY = lerp(
                            10f,
                            0f,
                            progress,
                        ),
                    )
                }
            }
        }
    }

    fun buildFrame(
        appearance: VkButton.Appearance,
        size: VkButton.Size,
        time: Long,
    ): PhotonButtonMotionFrame {
        val clampedTime = time.coerceAtLeast(0L)
        // The idle frame supplies offsetY and every field the appearance builders do not override
        // through copy.
        val base = buildIdleFrame(size, clampedTime)
        return when (appearance) {
            // Neutral is built with isCustom = false; Accent, Positive and Negative share isCustom
            // = true.
            VkButton.Appearance.Overlay -> buildOverlayFrame(size, clampedTime, base)
            VkButton.Appearance.Neutral -> buildFilledFrame(size, clampedTime, base, isCustom = false)
            VkButton.Appearance.Accent,
            VkButton.Appearance.Positive,
            VkButton.Appearance.Negative,
            -> buildFilledFrame(size, clampedTime, base, isCustom = true)
        }
    }

    private fun buildFilledFrame(
        size: VkButton.Size,
        time: Long,
        base: PhotonButtonMotionFrame,
        isCustom: Boolean,
    ): PhotonButtonMotionFrame {
        val sizeSpec = getSizeSpec(size)
        val innerShadow1 = sizeSpec.innerShadow1Size
        val innerShadow2 = sizeSpec.innerShadow2Size
        // Both inner shadows start at the spec size times a SizeGeometry height and shrink to 0
        // along tertiaryTrack.
        val innerShadowExitProgress = trackProgress(time, MotionTracks.tertiaryTrack)
        // The same envelope drives both accentTriangleAlpha and innerShadow2Alpha.
        val rippleAlpha = rippleAlpha(time, isCustom)
        // Drives the spinner scale, with X going from 2/3 to 4/3 and Y from 1/3 to 4/3.
        val shadowScale = trackProgress(time, MotionTracks.secondaryTrack)
        val contentAlpha = contentAlpha(time, isCustom)
        val ellipseWidthDesign = if (isCustom) {
            sizeSpec.customEllipseBlur
        } else {
            sizeSpec.neutralEllipseBlur
        }
        val shadowAlpha = trackProgress(time, MotionTracks.fadeTrack)
        // The loader appears at 165 ms, exactly when shadowVisibility drops to 0, so the two never
        // overlap.
        val loaderVisibility = stepAt(time, 165L)
        // Tint ramps linearly over 235–350 ms.
        val loaderTint = linearProgress(time, 235L, 115L)
        val shadowVisibility = 1f - stepAt(time, 165L)

        return base.copy(
            shadowAlpha = shadowAlpha,
            loaderVisibility = loaderVisibility,
            loaderTint = loaderTint,
            loaderShadowVisibility = shadowVisibility,
            iconAlpha = contentAlpha,
            spinnerScaleX = lerp(2f / 3f, 4f / 3f, shadowScale),
            spinnerScaleY = lerp(1f / 3f, 4f / 3f, shadowScale),
            spinnerGlow = scaledBlur(size, ellipseWidthDesign),
            showAccentTriangles = true,
            accentTriangleAlpha = rippleAlpha,
            innerShadow1Height = lerp(innerShadow1 * SizeGeometry.unitHeight(sizeSpec), 0f, innerShadowExitProgress),
            innerShadow1BaseHeight = lerp(
                innerShadow1 * SizeGeometry.triangleHeight(sizeSpec),
                0f,
                innerShadowExitProgress,
            ),
            innerShadow2Alpha = rippleAlpha,
            innerShadow2Height = lerp(innerShadow2 * SizeGeometry.unitHeight(sizeSpec), 0f, innerShadowExitProgress),
            innerShadow2BaseHeight = lerp(
                innerShadow2 * SizeGeometry.triangleHeight(sizeSpec),
                0f,
                innerShadowExitProgress,
            ),
        )
    }

    private fun buildOverlayFrame(
        size: VkButton.Size,
        time: Long,
        base: PhotonButtonMotionFrame,
    ): PhotonButtonMotionFrame {
        val pulse = trackProgress(time, MotionTracks.pulseTrack)
        val press = trackProgress(time, MotionTracks.pressTrack)
        val release = trackProgress(time, MotionTracks.releaseTrack)
        val settle = trackProgress(time, MotionTracks.settleTrack)

        // 0 before 165 ms. From 165 to 215 ms it goes from 0.65 to the size's peak along
        // pressTrack, then from the peak back to 0 along releaseTrack. The result is applied as
        // iconAlpha.
        val fillHeight = when {
            time < 165 -> 0f
            time < 215 -> lerp(0.65f, sizeHeight(size), press)
            else -> lerp(sizeHeight(size), 0f, release)
        }
        // Rises over 235–385 ms, holds until 665 ms and falls to 0 by 815 ms; the triangles show
        // it at 40%.
        val ripple = riseAndFall(
            time = time,
            riseDelay = 235L,
            riseDuration = 150L,
            fallDelay = 665L,
            fallDuration = 150L,
        )

        // The inner shadow base is 0.866 of its height. Example: with a scale of 1, the heights
        // are 60 and 51.96, both shrinking to 0 along settleTrack.
        return base.copy(
            shadowAlpha = stepAt(time, 165L),
            loaderVisibility = stepAt(time, 165L),
            overlayAlphaOut = overlayAlphaOut(VkButton.Appearance.Overlay, time),
            overlayAlphaIn = overlayAlphaIn(VkButton.Appearance.Overlay, time),
            useIconPulse = time >= 165,
            iconAlpha = fillHeight,
            spinnerScaleX = lerp(0.75f, 4f / 3f, pulse),
            spinnerScaleY = lerp(0.75f, 1f / 3f, pulse),
            spinnerGlow = scaledBlur(size, getSizeSpec(size).overlayEllipseBlur),
            showAccentTriangles = true,
            accentTriangleAlpha = ripple * 0.4f,
            innerShadow1Height = lerp(60f * sizeScale(size), 0f, settle),
            innerShadow1BaseHeight = lerp(60f * sizeScale(size) * 0.866f, 0f, settle),
        )
    }

    /**
     * Both progresses clamp to 0 before 117 ms. From then on the width factor eases from 0 to 1
     * over 115 ms, and offsetX jumps from 0 to 25 and eases back to 0 over 315 ms.
     */
    fun buildExitFrame(
        time: Long,
    ): PhotonButtonMotionFrame {
        val extendProgress = easeFraction(
            (time - 117L).toFloat() / 115L,
            EasingCurves.easeOutSharp,
        )
        val moveProgress = easeFraction(
            (time - 117L).toFloat() / 315L,
            EasingCurves.easeOutSharp,
        )
        return PhotonButtonMotionFrame(
            offsetX = if (time < 117L) 0f else lerp(25f, 0f, moveProgress),
            buttonWidthFactor = extendProgress,
        )
    }

    fun buildLoadingFrame(
        size: VkButton.Size,
        time: Long,
    ): PhotonButtonMotionFrame {
        val clampedTime = time.coerceAtLeast(0L)
        // Time wraps every 965 ms. Example: 1200 ms gives loopTime 235 and loopProgress ≈ 0.244.
        val loopTime = if (clampedTime == 0L) 0L else clampedTime % 965L
        val loopProgress = loopTime.toFloat() / 965L
        val spinnerProgress = easeFraction(loopProgress, MotionCurves.bouncyCurve)
        // The icon fades in over the first 200 ms of each loop and out over the remaining 765 ms.
        // Since 200 + 765 = 965, each loop ends at 0 and the next starts from 0.
        val loopFade = if (loopTime < 200L) {
            easeFraction(loopTime.toFloat() / 200L, MotionCurves.linearOutCurve)
        } else {
            val exitProgress = easeFraction(
                (loopTime - 200L).toFloat() / 765L,
                MotionCurves.standardCurve,
            )
            lerp(1f, 0f, exitProgress)
        }

        // The loader blur is used unscaled, unlike the scaledBlur used in the other frames.
        val ellipseWidthDesign = getSizeSpec(size).loaderEllipseBlur

        // Маска появления нарастает за первые 200ms
        val combinedAlpha = (clampedTime.toFloat() / 200L).coerceIn(0f, 1f)

        // combinedAlpha comes from the unwrapped clampedTime, so it ramps only once and then stays
        // at 1 while loopFade keeps cycling.
        return PhotonButtonMotionFrame(
            overlayAlphaOut = 1f,
            isLoading = true,
            overlayAlphaIn = combinedAlpha,
            useIconPulse = false,
            loaderAlpha = combinedAlpha,
            iconAlpha = loopFade,
            spinnerScaleX = lerp(2f / 3f, 4f / 3f, spinnerProgress),
            spinnerScaleY = lerp(2f / 3f, 1f / 2f, spinnerProgress),
            spinnerGlow = ellipseWidthDesign,
            showAccentTriangles = true,
        )
    }
}
