/*
 * Turns the time since a button event into a PhotonButtonMotionFrame. Each public function is a
 * pure function of elapsed milliseconds, plus appearance and size, so callers can sample any frame
 * in any order with no shared state. buildState first computes the press frame from initialState,
 * then hands it to overlayState or solidState, which copy it and fill in the layer fields for that
 * appearance. cyclingState drives a looping loader instead, and the other public functions expose
 * single values. Every eased value goes through bezierEase, and lerp clamps its fraction.
 */
package com.vk.core.compose.component.button.animation

import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import motion.CubicBezierToken
import motion.EasingCurves
import ui.photonbutton.MotionCurves
import ui.photonbutton.MotionTracks
import ui.photonbutton.PhotonButtonTrack
import ui.photonbutton.SizeGeometry

/**
 * Animation for press/cycling/ripple states
 */
object ButtonAnimations {
    /**
     * Length in milliseconds of the press phase. It is also the moment many visibility steps flip
     * from 0 to 1.
     */
    private const val pressDuration = 165L

    /**
     * Eases the second 165 ms window, from 165 to 330 ms. Earlier times give a negative fraction
     * that bezierEase clamps to 0; for example, 247.5 ms gives fraction 0.5.
     */
    fun settleProgress(elapsedMillis: Long): Float {
        return bezierEase(
            fraction = (elapsedMillis - pressDuration).toFloat() / pressDuration,
            curve = getDefaultSpec(),
        )
    }

    /**
     * Eases progress over 350 ms and shapes it into a hump. p(1 - p) is 0 at both ends and peaks
     * at p = 0.5, giving 60 × 0.25 = 15.
     */
    fun bounceOffset(elapsedMillis: Long): Float {
        val progress = bezierEase(
            fraction = elapsedMillis.toFloat() / 350L,
            curve = EasingCurves.easeInOutSharp,
        )
        return 60f * progress * (1f - progress)
    }

    fun backgroundAlpha(appearance: ButtonAppearance, elapsedMillis: Long): Float {
        // Overlay buttons get no background here, so the track is skipped.
        if (appearance == ButtonAppearance.Overlay) return 0f
        return trackProgress(elapsedMillis, MotionTracks.primaryTrack)
    }

    fun pressProgress(elapsedMillis: Long): Float = bezierEase(
        fraction = elapsedMillis.toFloat() / pressDuration,
        curve = getDefaultSpec(),
    )

    /**
     * Returns 0 before 165 ms and 1 from 165 ms on, inclusive.
     */
    fun releaseStep(elapsedMillis: Long): Float = stepAfterDelay(elapsedMillis, pressDuration)

    /**
     * Linear, not eased: stays 0 until 165 ms, then rises to 1 at 330 ms; for example, 247.5 ms
     * gives 0.5.
     */
    fun fadeInAlpha(elapsedMillis: Long): Float {
        return clampedFraction(elapsedMillis, pressDuration, pressDuration)
    }

    /**
     * Moves content down to the size's unit height over the first 165 ms, then back to 0 over the
     * next 165 ms. At exactly 165 ms the first branch yields the full height, and settleProgress
     * starts from 0 just after, so the motion stays continuous across the switch.
     */
    fun initialState(size: ButtonSize, elapsedMillis: Long): PhotonButtonMotionFrame {
        val absolute = elapsedMillis.coerceAtLeast(0L)
        val unitHeight = sizeRadius(size)
        
        if (absolute <= pressDuration) {
            val progress = bezierEase(
                fraction = absolute.toFloat() / pressDuration,
                curve = getDefaultSpec(),
            )
            return PhotonButtonMotionFrame(
                contentTranslateY = lerp(0f, unitHeight, progress),
            )
        }
        
        val progress = settleProgress(absolute)
        return PhotonButtonMotionFrame(
            contentTranslateY = lerp(unitHeight, 0f, progress),
        )
    }

    fun rippleState(elapsedMillis: Long): PhotonButtonMotionFrame {
        // Both timelines start at 117 ms, and before then the negative fraction clamps to 0. Alpha
        // completes at 232 ms and scale at 432 ms.
        val adjusted = (elapsedMillis - 117L).toFloat()
        val alpha = bezierEase(adjusted / 115L, EasingCurves.easeOutSharp)
        val scale = bezierEase(adjusted / 315L, EasingCurves.easeOutSharp)
        // Blur is 0 before 117 ms, jumps to 25 at 117 ms, then eases down to 0 as scale reaches 1.
        val blurValue = if (elapsedMillis < 117L) 0f else lerp(25f, 0f, scale)
        return PhotonButtonMotionFrame(resizeProgress = alpha, containerBlurDp = blurValue)
    }

    fun buildState(
        appearance: ButtonAppearance,
        size: ButtonSize,
        elapsedMillis: Long,
    ): PhotonButtonMotionFrame {
        // Negative times are treated as 0, so pressState and the appearance frames read the same
        // time.
        val absolute = elapsedMillis.coerceAtLeast(0L)
        val pressState = initialState(size, absolute)
        // The when has no else branch, so any new appearance value needs a case here before this
        // compiles.
        return when (appearance) {
            ButtonAppearance.Overlay -> overlayState(size, absolute, pressState)
            ButtonAppearance.Neutral -> solidState(size, absolute, pressState, usesAccentEffects = false)
            ButtonAppearance.Accent,
            ButtonAppearance.Positive,
            ButtonAppearance.Negative,
             -> solidState(size, absolute, pressState, usesAccentEffects = true)
        }
    }

    fun cyclingState(size: ButtonSize, elapsedMillis: Long): PhotonButtonMotionFrame {
        // One loader cycle: 200 ms fade-in followed by a 765 ms fade-out
        val total = 200L + 765L
        val absolute = elapsedMillis.coerceAtLeast(0L)
        // The modulo restarts the cycle every 965 ms; for example, 1065 ms samples the same frame
        // as 100 ms.
        val safeElapsed = absolute % total
        
        val progress = bezierEase(
            fraction = safeElapsed.toFloat() / total,
            curve = MotionCurves.bouncyCurve,
        )
        
        // Within a cycle this value eases from 0 to 1 over the first 200 ms, then from 1 back to 0
        // over the remaining 765 ms. It feeds mainLoaderScale.
        val opacity = if (safeElapsed < 200L) {
            bezierEase(
                fraction = safeElapsed.toFloat() / 200L,
                curve = MotionCurves.linearOutCurve,
            )
        } else {
            lerp(
                start = 1f,
                end = 0f,
                fraction = bezierEase(
                    fraction = (safeElapsed - 200L).toFloat() / 765L,
                    curve = MotionCurves.standardCurve,
                ),
            )
        }
        
        val blurRadius = resolveSizeSpec(size).loaderEllipseBlurDp
        // Uses the unwrapped time, so the loader fades in only once, over the first 200 ms, and
        // stays at 1 in later cycles.
        val loaderAlpha = (absolute / 200f).coerceIn(0f, 1f)
        
        // Offsets follow the bouncy progress from 0.6667 to 1.3333 on X and from 0.6667 to 0.5 on
        // Y. lerp clamps any overshoot of the curve.
        return PhotonButtonMotionFrame(
            backgroundCoverAlpha = 1f,
            isLoader = true,
            backgroundAlpha = loaderAlpha,
            contentVisible = false,
            loaderAlpha = loaderAlpha,
            mainLoaderScale = opacity,
            mainLoaderOffsetX = lerp(
                CUSTOM_BOUNCE_START,
                CUSTOM_BOUNCE_PEAK,
                progress,
            ),
            mainLoaderOffsetY = lerp(
                CUSTOM_BOUNCE_START,
                0.5f,
                progress,
            ),
            mainLoaderBlurDp = blurRadius,
            mainLoaderEnabled = true,
        )
    }

    private fun overlayState(
        size: ButtonSize,
        elapsedMillis: Long,
        base: PhotonButtonMotionFrame,
    ): PhotonButtonMotionFrame {
        val pulseOffset = trackProgress(elapsedMillis, MotionTracks.pulseTrack)
        // Scale is 0 until 165 ms, then moves from 0.65 to the size's overlayPeakAlpha until 215
        // ms. After that it falls back to 0 on the release track.
        val shrinkDown = if (elapsedMillis < pressDuration) 0f else {
            if (elapsedMillis < 215L) {
                lerp(0.65f, sizeSpacing(size), trackProgress(elapsedMillis, MotionTracks.pressTrack))
            } else lerp(sizeSpacing(size), 0f, trackProgress(elapsedMillis, MotionTracks.releaseTrack))
        }
        
        val centerYOffset = trackProgress(elapsedMillis, MotionTracks.settleTrack)
        // The envelope rises from 235 to 385 ms, holds until 665 ms, fades out by 815 ms, and is
        // capped at 0.4.
        val ellipseAlpha = pulseAlpha(elapsedMillis, 235L, 150L, 665L, 150L) * 0.4f
        val badgeSecondaryVisible = stepAfterDelay(elapsedMillis, pressDuration)
        
        // At 165 ms, cover alpha drops from 1 to 0 while background alpha goes from 0 to 1 and
        // content becomes visible, so the layers swap in one frame. Badge sizes start at
        // heightRatio × 60, with the height further scaled by 0.866, and shrink to 0 as the settle
        // track completes.
        return base.copy(
            badgePrimaryVisible = badgeSecondaryVisible,
            badgeSecondaryVisible = badgeSecondaryVisible,
            backgroundCoverAlpha = overlayFadeOut(ButtonAppearance.Overlay, elapsedMillis),
            backgroundAlpha = overlayFadeIn(ButtonAppearance.Overlay, elapsedMillis),
            contentVisible = elapsedMillis >= pressDuration,
            mainLoaderScale = shrinkDown,
            mainLoaderOffsetX = lerp(0.75f, 1.3333334f, pulseOffset),
            mainLoaderOffsetY = lerp(0.75f, 0.33333334f, pulseOffset),
            mainLoaderBlurDp = scaleBlur(size, resolveSizeSpec(size).overlayEllipseBlurDp),
            mainLoaderEnabled = true,
            mainLoaderAlpha = ellipseAlpha,
            badgePrimaryOpacity = lerp(sizeScale(size) * 60f, 0f, centerYOffset),
            badgePrimaryHeight = lerp(sizeScale(size) * 60f * 0.866f, 0f, centerYOffset),
        )
    }

    /**
     * Builds the filled-button frame. Accent, Positive and Negative differ from Neutral only
     * through usesAccentEffects, which picks the blur spec, the peak accent alpha and the
     * inner-shadow path.
     */
    private fun solidState(
        size: ButtonSize,
        elapsedMillis: Long,
        base: PhotonButtonMotionFrame,
        usesAccentEffects: Boolean,
    ): PhotonButtonMotionFrame {
        // Per-size factors that scale the unit and triangle heights into the start sizes of the
        // primary and secondary badges. Both badges shrink to 0 as the tertiary track completes.
        val innerFactorTop = resolveSizeSpec(size).innerShadow1SizeDp
        val innerFactorBottom = resolveSizeSpec(size).innerShadow2SizeDp
        
        val shineGrowth = trackProgress(elapsedMillis, MotionTracks.tertiaryTrack)
        val accentAlpha = accentPulseAlpha(elapsedMillis, usesAccentEffects)
        val contentLift = trackProgress(elapsedMillis, MotionTracks.secondaryTrack)
        val shadowBlend = innerProgress(elapsedMillis, usesAccentEffects)
        val loaderBlur = scaleBlur(
            size,
            if (usesAccentEffects) resolveSizeSpec(size).customEllipseBlurDp else resolveSizeSpec(size).neutralEllipseBlurDp,
        )
        val mainLoaderAlpha = trackProgress(elapsedMillis, MotionTracks.fadeTrack)
        val mainLoaderVisible = stepAfterDelay(elapsedMillis, pressDuration)
        // Linear from 235 to 350 ms.
        val shimmerAlpha = clampedFraction(elapsedMillis, 235L, 115L)
        // Complement of mainLoaderVisible: 1 before 165 ms and 0 after, so exactly one of the two
        // is 1 at any time.
        val secondaryLoaderVisible = 1f - stepAfterDelay(elapsedMillis, pressDuration)
        // X eases from 0.6667 to 1.3333 and Y from 0.3333 to 1.3333, both on the secondary track.
        val secondaryXOffset = lerp(
            start = CUSTOM_BOUNCE_START,
            end = CUSTOM_BOUNCE_PEAK,
            fraction = contentLift,
        )
        val secondaryYOffset = lerp(
            start = 0.33333334f,
            end = CUSTOM_BOUNCE_PEAK,
            fraction = contentLift,
        )
        
        return base.copy(
            badgePrimaryVisible = mainLoaderAlpha,
            badgeSecondaryVisible = mainLoaderVisible,
            shimmerAlpha = shimmerAlpha,
            secondaryLoaderVisible = secondaryLoaderVisible,
            mainLoaderScale = shadowBlend,
            mainLoaderOffsetX = secondaryXOffset,
            mainLoaderOffsetY = secondaryYOffset,
            mainLoaderBlurDp = loaderBlur,
            mainLoaderEnabled = true,
            mainLoaderAlpha = accentAlpha,
            badgePrimaryOpacity = lerp(
                start = SizeGeometry.unitHeight(resolveSizeSpec(size)) * innerFactorTop,
                end = 0f,
                fraction = shineGrowth,
            ),
            badgePrimaryHeight = lerp(
                start = SizeGeometry.triangleHeight(resolveSizeSpec(size)) * innerFactorTop,
                end = 0f,
                fraction = shineGrowth,
            ),
            badgePrimaryVerticalOpacity = accentAlpha,
            badgeSecondaryOpacity = lerp(
                start = SizeGeometry.unitHeight(resolveSizeSpec(size)) * innerFactorBottom,
                end = 0f,
                fraction = shineGrowth,
            ),
            badgeSecondaryHeight = lerp(
                start = SizeGeometry.triangleHeight(resolveSizeSpec(size)) * innerFactorBottom,
                end = 0f,
                fraction = shineGrowth,
            ),
        )
    }

    /**
     * For Overlay, returns 0 before 165 ms and 1 after; every other appearance gets 1.
     */
    private fun overlayFadeIn(appearance: ButtonAppearance, elapsedMillis: Long): Float {
        return if (appearance == ButtonAppearance.Overlay && elapsedMillis < pressDuration) 0f else 1f
    }

    /**
     * Mirror of overlayFadeIn: for Overlay, returns 1 before 165 ms and 0 after, so the two always
     * sum to 1.
     */
    private fun overlayFadeOut(appearance: ButtonAppearance, elapsedMillis: Long): Float {
        return if (appearance == ButtonAppearance.Overlay) {
            if (elapsedMillis < pressDuration) 1f else 0f
        } else {
            1f
        }
    }

    /**
     * Four-phase envelope: 0 before riseStart, eased up to 1 over riseDuration, held at 1 until
     * fallStart, then eased down to 0 over fallDuration. With the accent arguments 165, 135, 615
     * and 150, it rises from 165 to 300 ms, holds until 615 ms and reaches 0 at 765 ms.
     */
    private fun pulseAlpha(
        elapsedMillis: Long,
        riseStart: Long,
        riseDuration: Long,
        fallStart: Long,
        fallDuration: Long,
    ): Float {
        if (elapsedMillis < riseStart) return 0f
        return when {
            elapsedMillis < riseStart + riseDuration -> bezierEase(
                fraction = (elapsedMillis - riseStart).toFloat() / riseDuration,
                curve = MotionCurves.standardCurve,
            )
            elapsedMillis < fallStart -> 1f
            else -> lerp(
                start = 1f,
                end = 0f,
                fraction = bezierEase(
                    fraction = (elapsedMillis - fallStart).toFloat() / fallDuration,
                    curve = MotionCurves.emphasizedExitCurve,
                ),
            )
        }
    }

    private fun accentPulseAlpha(elapsedMillis: Long, usesAccentEffects: Boolean): Float {
        // Scales the shared envelope to a peak of 0.25 with accent effects, or 0.52 without.
        return (if (usesAccentEffects) 0.25f else 0.52f) * pulseAlpha(elapsedMillis, pressDuration, 135L, 615L, 150L)
    }

    /**
     * Returns 0 before 165 ms. With accent effects it jumps to 0.8 at 165 ms, holds until 300 ms,
     * then rises linearly to 1.0 at 785 ms. Otherwise it moves from 0.5 to 0.8 on the shrink track
     * before 250 ms, and from 0.8 to 1.0 on the grow track after.
     */
    private fun innerProgress(elapsedMillis: Long, usesAccentEffects: Boolean): Float {
        if (elapsedMillis < pressDuration) return 0f
        return if (usesAccentEffects) {
            lerp(
                start = CUSTOM_SHADOW_START,
                end = CUSTOM_SHADOW_END,
                fraction = clampedFraction(elapsedMillis, 300L, 485L),
            )
        } else if (elapsedMillis < 250L) {
            lerp(
                start = NEUTRAL_SHADOW_SHRINK_START,
                end = NEUTRAL_SHADOW_SHRINK_END,
                fraction = trackProgress(elapsedMillis, MotionTracks.shrinkTrack),
            )
        } else {
            lerp(
                start = NEUTRAL_SHADOW_GROW_START,
                end = NEUTRAL_SHADOW_GROW_END,
                fraction = trackProgress(elapsedMillis, MotionTracks.growTrack),
            )
        }
    }

    /**
     * Reads delay, duration and curve from the track, so each phase's timing lives in the track
     * data.
     */
    private fun trackProgress(elapsedMillis: Long, track: PhotonButtonTrack): Float {
        return easedProgress(elapsedMillis, track.delayMillis, track.durationMillis, track.curve)
    }

    private fun stepAfterDelay(elapsedMillis: Long, delayMillis: Long): Float {
        return if (elapsedMillis < delayMillis) 0f else 1f
    }

    /**
     * The fraction may be negative before the delay, or above 1 after the window ends. bezierEase
     * clamps both, so the result holds at the curve's start or end outside the window.
     */
    private fun easedProgress(
        elapsedMillis: Long,
        delayMillis: Long,
        durationMillis: Long,
        curve: CubicBezierToken,
    ): Float {
        val fraction = (elapsedMillis - delayMillis).toFloat() / durationMillis
        return bezierEase(fraction, curve)
    }

    /**
     * Same window as easedProgress but linear; for example, delay 235 and duration 115 give 0.5 at
     * 292.5 ms.
     */
    private fun clampedFraction(elapsedMillis: Long, delayMillis: Long, durationMillis: Long): Float {
        return ((elapsedMillis - delayMillis).toFloat() / durationMillis).coerceIn(0f, 1f)
    }

    /**
     * The fraction is clamped, so a curve that overshoots past 0 or 1 cannot push the result
     * outside start..end.
     */
    private fun lerp(start: Float, end: Float, fraction: Float): Float {
        return start + (end - start) * fraction.coerceIn(0f, 1f)
    }

    /**
     * All three radius constants are 10, so the press travel does not vary by size.
     */
    private fun sizeRadius(size: ButtonSize): Float {
        return when (size) {
            ButtonSize.Small -> SM_RADIUS
            ButtonSize.Medium -> MD_RADIUS
            ButtonSize.Large -> LG_RADIUS
        }
    }

    /**
     * Multiplies the design blur by the size's heightRatio and by 0.866, the same factor
     * overlayState applies to badge height.
     */
    private fun scaleBlur(size: ButtonSize, designBlurDp: Float): Float {
        return designBlurDp * sizeScale(size) * 0.866f
    }

    private fun sizeScale(size: ButtonSize): Float {
        return resolveSizeSpec(size).heightRatio
    }

    private fun sizeSpacing(size: ButtonSize): Float {
        return resolveSizeSpec(size).overlayPeakAlpha
    }

    // Finds the curve parameter for the given x by bisection, then returns the eased y.
    private fun bezierEase(fraction: Float, curve: CubicBezierToken): Float {
        // Out-of-range values are clamped, and the exact endpoints return unchanged without the
        // search.
        val target = fraction.coerceIn(0f, 1f)
        if (target == 0f || target == 1f) return target
        
        var low = 0f
        var high = 1f
        // Each pass halves the interval, so after 18 passes it is 2^-18 wide, about 0.0000038. The
        // search needs x to grow with the parameter, which holds when x1 and x2 lie in 0..1.
        repeat(18) {
            val mid = (low + high) / 2f
            if (cubicBezier(mid, curve.x1, curve.x2) < target) {
                low = mid
            } else {
                high = mid
            }
        }
        
        val parameter = (low + high) / 2f
        // The midpoint of the final interval goes through the y control points to give the eased
        // output.
        return cubicBezier(parameter, curve.y1, curve.y2)
    }

    /**
     * Computes one coordinate of a cubic Bézier with endpoints 0 and 1. For example, parameter 0.5
     * with controls 0 and 1 gives 0 + 0.375 + 0.125 = 0.5.
     */
    private fun cubicBezier(parameter: Float, control1: Float, control2: Float): Float {
        val inverse = 1f - parameter
        return 3f * inverse * inverse * parameter * control1 +
            3f * inverse * parameter * parameter * control2 +
            parameter * parameter * parameter
    }

    private const val SM_RADIUS = 10f
    private const val MD_RADIUS = 10f
    private const val LG_RADIUS = 10f
    private const val NEUTRAL_SHADOW_SHRINK_START = 0.500f
    private const val NEUTRAL_SHADOW_SHRINK_END = 0.800f
    private const val NEUTRAL_SHADOW_GROW_START = 0.800f
    private const val NEUTRAL_SHADOW_GROW_END = 1.000f
    private const val CUSTOM_SHADOW_START = 0.800f
    private const val CUSTOM_SHADOW_END = 1.000f
    /**
     * Offset endpoints shared by cyclingState and solidState.
     */
    private const val CUSTOM_BOUNCE_START = 0.6666667f
    private const val CUSTOM_BOUNCE_PEAK = 1.3333334f
}
