/*
 * Turns motion recipes into timing numbers: how long a phase runs and a track's eased value at a
 * given millisecond. Each track's elapsed time becomes a 0..1 fraction after its delay. That
 * fraction goes through applyEasing, which solves a cubic Bézier for its curve parameter, and the
 * result is interpolated between the track's endpoints. durationOf and totalDuration take the
 * latest end time over a phase's tracks; only totalDuration also counts the collapse layout and
 * the photon effect.
 */
package motion

import com.vk.design.motion.api.MotionEasingToken
import kotlin.math.abs
import kotlin.math.max

/**
 * The fraction is clamped first, and linear easing or an exact endpoint is returned unchanged,
 * skipping the curve solve.
 */
fun applyEasing(easing: MotionEasingToken, fraction: Float): Float {
    val clampedFraction = fraction.coerceIn(0f, 1f)
    if (easing == MotionEasingToken.Linear || clampedFraction == 0f || clampedFraction == 1f) {
        return clampedFraction
    }
    val bezier = easing.toBezier()
    // The curve gives x and y from a shared parameter t, so t must be found for x before y is
    // read; with x1 + x2 = 1, fraction 0.5 gives t 0.5.
    val curveTime = solveCurveT(clampedFraction, bezier.x1, bezier.x2)
    return cubicBezier(curveTime, bezier.y1, bezier.y2)
}

/**
 * Absent tracks count as 0, and unlike totalDuration this leaves out the layout and the photon.
 */
fun durationOf(
    recipe: MotionRecipe,
    entering: Boolean,
): Long {
    val phase = if (entering) recipe.enter else recipe.exit
    return maxOf(
        scaleEnd(phase.scale),
        scaleEnd(phase.alpha),
        trackEnd(phase.blur),
        trackEnd(phase.translationX),
        trackEnd(phase.translationY),
    )
}

internal fun totalDuration(
    recipe: MotionRecipe,
    entering: Boolean,
): Long {
    val phase = if (entering) recipe.enter else recipe.exit
    // Only a Collapse layout carries timing; any other layout contributes 0.
    val layout = recipe.layout as? CollapseSpec.Collapse
    val layoutEnd =
        layout?.let {
            // The layout duration depends on direction, so a delay of 50 plus a duration of 300
            // ends at 350 for that phase only.
            it.delayMillis + it.durationFor(entering)
        } ?: 0L
    return maxOf(
        layoutEnd,
        scaleEnd(phase.scale),
        scaleEnd(phase.alpha),
        trackEnd(phase.blur),
        trackEnd(phase.translationX),
        trackEnd(phase.translationY),
        photonEnd(phase.photon),
    )
}

/**
 * On exit the eased value is inverted, so the layout goes from 1 to 0 as time advances.
 */
internal fun layoutProgress(
    collapse: CollapseSpec.Collapse,
    entering: Boolean,
    timeMillis: Float,
): Float {
    val progress =
        applyEasing(
            easing = collapse.easingFor(entering),
            fraction = progressFraction(timeMillis, collapse.delayMillis, collapse.durationFor(entering)),
        )
    return if (entering) progress else 1f - progress
}

internal fun scaleAt(
    track: FloatTrack,
    timeMillis: Float,
): Float {
    val progress =
        applyEasing(
            easing = track.easing,
            fraction = progressFraction(timeMillis, track.delayMillis, track.durationMillis),
        )
    // Interpolates linearly by eased progress, so from 0.8 to 1 at progress 0.5 gives 0.9.
    return track.from + (track.to - track.from) * progress
}

internal fun blurAt(
    track: DpTrack,
    timeMillis: Float,
): Float {
    val progress =
        applyEasing(
            easing = track.easing,
            fraction = progressFraction(timeMillis, track.delayMillis, track.durationMillis),
        )
    return track.fromDp + (track.toDp - track.fromDp) * progress
}

/**
 * A missing track ends at 0, so it never wins the maxOf.
 */
private fun scaleEnd(track: FloatTrack?): Long = track?.let { (it.delayMillis + it.durationMillis) } ?: 0L

private fun trackEnd(track: DpTrack?): Long = track?.let { (it.delayMillis + it.durationMillis) } ?: 0L

/**
 * The photon ends at the later of its alpha rise-then-fall and its delayed scale; with the
 * defaults that is max(200 + 250, 100 + 350) = 450.
 */
internal fun photonEnd(photon: PhotonMotionSpec?): Long =
    photon
        ?.let {
            max(
                it.alphaRiseDurationMillis + it.alphaFallDurationMillis,
                it.scaleDelayMillis + it.scaleDurationMillis,
            )
        } ?: 0L

/**
 * A zero or negative duration acts as a step at the delay time and avoids division by zero;
 * otherwise time 230, delay 80 and duration 300 give 0.5.
 */
private fun progressFraction(
    timeMillis: Float,
    delayMillis: Long,
    durationMillis: Long,
): Float =
    if (durationMillis <= 0L) {
        if (timeMillis >= delayMillis) 1f else 0f
    } else {
        ((timeMillis - delayMillis) / durationMillis.toFloat()).coerceIn(0f, 1f)
    }

/**
 * This is one coordinate of a cubic Bézier whose endpoints are fixed at 0 and 1, with p1 and p2 as
 * the control values.
 */
private fun cubicBezier(
    t: Float,
    p1: Float,
    p2: Float,
): Float {
    val oneMinusT = 1f - t
    return 3f * oneMinusT * oneMinusT * t * p1 +
        3f * oneMinusT * t * t * p2 +
        t * t * t
}

/**
 * This is the derivative of cubicBezier with respect to t, used for the Newton steps.
 */
private fun cubicBezierDerivative(
    t: Float,
    p1: Float,
    p2: Float,
): Float {
    val oneMinusT = 1f - t
    return 3f * oneMinusT * oneMinusT * p1 +
        6f * oneMinusT * t * (p2 - p1) +
        3f * t * t * (1f - p2)
}

// Finds the curve parameter for x: Newton's method first, bisection as a fallback.
private fun solveCurveT(
    x: Float,
    x1: Float,
    x2: Float,
): Float {
    var t = x
    repeat(8) {
        val currentX = cubicBezier(t, x1, x2) - x
        if (abs(currentX) < 1e-5f) return t
        val derivative = cubicBezierDerivative(t, x1, x2)
        // A near-flat slope would make the Newton step explode, so that iteration is skipped and t
        // is left unchanged.
        if (abs(derivative).let { it < 1e-5f }) return@repeat
        t = (t - currentX / derivative).coerceIn(0f, 1f)
    }

    // Bisection assumes x grows with t; each step halves the bracket, but it starts from t = x
    // rather than the midpoint.
    var lower = 0f
    var upper = 1f
    t = x
    repeat(32) {
        val currentX = cubicBezier(t, x1, x2)
        if (abs(currentX - x) < 1e-5f) return t
        if (currentX < x) {
            lower = t
        } else {
            upper = t
        }
        t = (lower + upper) / 2f
    }
    // If no step comes within 1e-5, the last midpoint is returned.
    return t
}
