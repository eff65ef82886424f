/*
 * Runs appear and disappear animations for views, keeping at most one running animator per div id.
 * handleNewVisibility turns the visibility string into an appearance or a disappearance. Each path
 * cancels the id's running animator and plays a translation from AnimatorCreator together with an
 * alpha fade. It then records the set in animators. When the translation ends, the view's clip
 * bounds are cleared and the map entry is dropped. clear is the teardown used on unbind, and
 * values other than visible, gone and invisible are ignored.
 */
package ru.pelraro.synolio.runtime.evsanix.extensions.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivBase
import java.lang.ref.WeakReference

internal class VisibilityChangesHandler {

    /**
     * Held weakly, so get() can return null once a set is collected, which is why every reader
     * uses a safe call; entries are removed by the end listeners and by clear.
     */
    internal val animators = mutableMapOf<String, WeakReference<Animator>>()

    private val animatorCreator = AnimatorCreator()

    internal fun clear(viewId: String) {
        val reference = animators[viewId]
        // Listeners of the child animators are removed before cancel because cancel still calls
        // onAnimationEnd, which would otherwise apply the final visibility to an unbound view.
        (reference?.get() as? AnimatorSet)?.childAnimations?.forEach { it.removeAllListeners() }
        reference?.get()?.cancel()
        reference?.get()?.removeAllListeners()
        animators.remove(viewId)
    }

    internal fun handleNewVisibility(
        viewId: String,
        div: DivBase,
        newVisibility: String,
        animationDuration: Long,
        animationDirection: String,
        expressionResolver: ExpressionResolver,
        view: View
    ) {
        // Margins, and for appearance also width and height, are read from the div model at each
        // change and passed to AnimatorCreator through the params.
        when (newVisibility) {
            "visible" -> {
                val previousViewWidth = div.width
                val previousViewHeight = div.height
                val margins = div.margins

                startAppearanceAnimation(
                    viewId = viewId,
                    animationParams = AnimationParams.AppearanceAnimationParams(
                        animationDuration = animationDuration,
                        direction = animationDirection,
                        divEdgeInsets = margins,
                        divWidth = previousViewWidth,
                        divHeight = previousViewHeight,
                        expressionResolver = expressionResolver
                    ),
                    view = view
                )
            }

            "gone" -> {
                val margins = div.margins

                startDisappearanceAnimation(
                    viewId = viewId,
                    animationParams = AnimationParams.DisappearanceAnimationParams(
                        animationDuration = animationDuration,
                        direction = animationDirection,
                        divEdgeInsets = margins,
                        expressionResolver = expressionResolver,
                        newVisibility = View.GONE
                    ),
                    view = view
                )
            }

            "invisible" -> {
                val margins = div.margins

                startDisappearanceAnimation(
                    viewId = viewId,
                    animationParams = AnimationParams.DisappearanceAnimationParams(
                        animationDuration = animationDuration,
                        direction = animationDirection,
                        divEdgeInsets = margins,
                        expressionResolver = expressionResolver,
                        newVisibility = View.INVISIBLE
                    ),
                    view = view
                )
            }
        }
    }

    private fun startAppearanceAnimation(
        viewId: String,
        animationParams: AnimationParams.AppearanceAnimationParams,
        view: View
    ) {
        // Cancelling first runs the previous animation's end listener. An interrupted
        // disappearance therefore applies its target visibility and removes its map entry before
        // this one starts, and the visibility read below reflects that.
        animators[viewId]?.get()?.cancel()

        val lastVisibility = view.visibility
        // The view has to be visible while it animates in; the visibility from before this step is
        // passed on to the animator creator.
        view.visibility = View.VISIBLE

        val translationAppearAnim = if (animationParams.direction.isVerticalAnimation()) {
            animatorCreator.createVerticalAppearanceAnimator(view, animationParams, lastVisibility)
        } else {
            animatorCreator.createHorizontalAppearanceAnimator(view, animationParams, lastVisibility)
        }
        // Fading from the current alpha lets an interrupted fade continue, for example from 0.4 up
        // to 1.0 instead of jumping.
        val alphaAppearAnimator = ObjectAnimator.ofFloat(view, "alpha", view.alpha, 1.0f)

        val animator = AnimatorSet().apply {
            playTogether(
                translationAppearAnim,
                alphaAppearAnimator
            )

            // Duration and interpolator set on the set apply to both child animators.
            duration = animationParams.animationDuration
            interpolator = AccelerateDecelerateInterpolator()
        }
        animator.start()
        animators[viewId] = WeakReference(animator)
        // The end listener sits on the translation child rather than on the set, which is why
        // clear strips the child listeners before cancelling.
        translationAppearAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.clipBounds = null
                animators.remove(viewId)
                translationAppearAnim.removeListener(this)
            }
        })
    }

    private fun startDisappearanceAnimation(
        viewId: String,
        animationParams: AnimationParams.DisappearanceAnimationParams,
        view: View
    ) {
        // Same cancel-first rule as the appearance path, so a newer change always replaces the
        // running animation for this id.
        animators[viewId]?.get()?.cancel()

        val animator = if (animationParams.direction.isVerticalAnimation()) {
            animatorCreator.createVerticalDisappearanceAnimator(view, animationParams)
        } else {
            animatorCreator.createHorizontalDisappearanceAnimator(view, animationParams)
        }
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0.0f)
        val set = AnimatorSet().apply {
            playTogether(
                animator,
                alphaAnimator
            )
            duration = animationParams.animationDuration
            interpolator = AccelerateDecelerateInterpolator()
        }
        set.start()
        animators[viewId] = WeakReference(set)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Visibility changes only at the end, so the view stays visible while it slides
                // and fades; a cancel caused by a newer change still applies this visibility
                // first.
                view.visibility = animationParams.newVisibility
                view.clipBounds = null
                animators.remove(viewId)
                animator.removeListener(this)
            }
        })
    }

    private fun String.isVerticalAnimation(): Boolean {
        // Any other direction, including an invalid constant, takes the horizontal path.
        return this == "vertical"
    }
}
