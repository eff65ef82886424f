package ru.pelraro.synolio.runtime.ui.recyclerview

import android.animation.ValueAnimator
import android.view.View

/**
 * Fades [view] in with the animated value and holds its height between [oldHeight] and
 * [newHeight] as the animation runs; FadeInAnimatorListener releases the height at the end.
 */
internal class FadeInUpdateAnimatorListener(
    private val view: View,
    private val oldHeight: Int,
    private val newHeight: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
        val layoutParams = view.layoutParams
        layoutParams.height = oldHeight + ((newHeight - oldHeight) * animation.animatedFraction).toInt()
        view.layoutParams = layoutParams
    }
}
