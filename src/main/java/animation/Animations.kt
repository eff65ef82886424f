package animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import androidx.core.animation.addListener

/**
 * A set of helper functions for smooth color and alpha transitions.
 */

/**
 * Animates the color of a view from one color to another.
 *
 * @param fromColor The starting color.
 * @param toColor The ending color.
 * @param updateTarget A callback to update the view with the new color.
 */
fun animateColor(fromColor: Int, toColor: Int, updateTarget: (Int) -> Unit) {
    createColorAnimator(fromColor, toColor, updateTarget = updateTarget)
        .start()
}

/**
 * Plays a fade-out animation on the view, then executes a provided action, and finally animates
 * the alpha back to 1, making the view visible again.
 *
 * @param onFadeOutEnd A lambda function to be executed after fade-out.
 * @param updateTargetAlpha A callback to update the view's alpha value during the animation.
 */
fun fadeOutThenIn(onFadeOutEnd: () -> Unit, updateTargetAlpha: (Float) -> Unit) {
    AnimatorSet().apply {
        // Each fade lasts 250 ms, so the whole out-and-in transition takes about 500 ms.
        playSequentially(
            createAlphaAnimator(1f, 0f, updateTargetAlpha).apply {
                // The action runs while the view is fully transparent, before the fade back in
                // begins.
                addListener(onEnd = { onFadeOutEnd() })
            },
            createAlphaAnimator(0f, 1f, updateTargetAlpha),
        )
    }.start()
}

/**
 * Creates an animator for smoothly transitioning a view's color from a starting value to an
 * ending value over a specified duration.
 *
 * This function configures a [ValueAnimator] to interpolate between two color values and applies
 * the interpolated color using the provided [updateTarget] callback.
 *
 * The animator includes a listener that ensures the final color is applied when the animation
 * ends.
 *
 * @param fromColor The starting color for the animation.
 * @param toColor The ending color for the animation.
 * @param animationDuration The duration of the animation in milliseconds.
 * @param updateTarget A callback function that receives the current color value during the
 * animation.
 *
 * @return A configured [ValueAnimator] ready to be started.
 */
fun createColorAnimator(
    fromColor: Int,
    toColor: Int,
    animationDuration: Long = 500L,
    updateTarget: (Int) -> Unit
): Animator =
    ValueAnimator().apply {
        // Setting the values returns the animator, so the rest of the setup only runs on that
        // returned instance.
        setIntValues(fromColor, toColor)?.run {
            // ARGB interpolation blends each channel separately; the default integer evaluator
            // would mix the packed values into unrelated colors.
            setEvaluator(ArgbEvaluator())
            setDuration(animationDuration)
            addUpdateListener { notifyColorUpdate(updateTarget, it) }

            // Applies the target color once the animation ends.
            addListener(onEnd = { updateTarget(toColor) })
        }
    }

/**
 * Creates an animator for smoothly transitioning a view's alpha (transparency) from a starting
 * value to an ending value.
 *
 * This function configures a [ValueAnimator] to interpolate between two float values and applies
 * the interpolated alpha value using the provided [updateTargetAlpha] callback.
 *
 * @param fromAlpha The starting alpha value (0f-1f).
 * @param toAlpha The ending alpha value (0f-1f).
 * @param updateTargetAlpha A callback function that receives the current alpha value during the
 * animation.
 *
 * @return A new [ValueAnimator] configured to animate the view's alpha.
 */
private fun createAlphaAnimator(
    fromAlpha: Float,
    toAlpha: Float,
    updateTargetAlpha: (Float) -> Unit
): Animator =
    ValueAnimator().apply {
        // Unlike the color animator, there is no end listener here, so the last reported alpha is
        // whatever the final frame delivers.
        setFloatValues(fromAlpha, toAlpha)
        setEvaluator(FloatEvaluator())
        setDuration(ANIMATION_DURATION)
        addUpdateListener { notifyAlphaUpdate(updateTargetAlpha, it) }
    }

private fun notifyAlphaUpdate(updateTargetAlpha: (Float) -> Unit, it: ValueAnimator) {
    // The cast holds because the animator was given float values.
    updateTargetAlpha(it.animatedValue as Float)
}

private fun notifyColorUpdate(updateTarget: (Int) -> Unit, it: ValueAnimator) {
    // The cast holds because the animator was given int values and an evaluator that returns Int.
    updateTarget(it.animatedValue as Int)
}

/**
 * Duration of the alpha animation in milliseconds.
 */
private const val ANIMATION_DURATION = 250L
