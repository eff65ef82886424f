package ru.pelraro.synolio.runtime.ui.recyclerview

import android.animation.ValueAnimator
import android.view.View

/**
 * Fades the overlay [view] out with the animated value while its height goes from [oldHeight] to
 * [newHeight].
 */
internal class FadeOutUpdateAnimatorListener(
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
