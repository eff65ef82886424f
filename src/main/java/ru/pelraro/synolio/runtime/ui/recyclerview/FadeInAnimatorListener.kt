/*
 * Drives a view through an animator's lifecycle: start makes the target view visible, and end or
 * cancel hides the fade view, sets the target's height to wrap content and clears the animator's
 * listeners.
 */
package ru.pelraro.synolio.runtime.ui.recyclerview

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.yandex.div.core.view2.Div2View

internal class FadeInAnimatorListener(
    private val view: View, private val viewFade: Div2View
) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        viewFade.visibility = View.GONE
        val layoutParams = view.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams
        (animation as ValueAnimator).removeAllUpdateListeners()
        animation.removeAllListeners()
    }

    override fun onAnimationCancel(animation: Animator) {
        // Cancel takes the same cleanup path as a normal end.
        onAnimationEnd(animation)
    }

    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }
}
