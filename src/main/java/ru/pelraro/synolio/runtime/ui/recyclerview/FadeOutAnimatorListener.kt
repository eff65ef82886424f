/*
 * On animation start it empties the container and re-adds the fully opaque target view, then the
 * fade view after it; end or cancel hides the fade view, lets the target wrap its content and
 * clears the animator's listeners.
 */
package ru.pelraro.synolio.runtime.ui.recyclerview

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.yandex.div.core.view2.Div2View

internal class FadeOutAnimatorListener(
    private val container: ViewGroup,
    private val view: View,
    private val viewFade: Div2View
) : Animator.AnimatorListener {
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
        onAnimationEnd(animation)
    }

    override fun onAnimationStart(animation: Animator) {
        // Clearing first matters: if either view is already in this container, adding it again
        // would throw.
        container.removeAllViews()
        view.visibility = View.VISIBLE
        view.alpha = 1.0f
        container.addView(view)
        container.addView(viewFade)
    }
}
