/*
 * Fades a background in or out while moving one edge of the content view, and reports the end
 * through optional shown and hidden callbacks. Showing first picks the growth direction from the
 * anchor's and content's screen centers. It then waits for a layout size callback before building
 * an AnimatorSet. Hiding reuses that direction and plays the same edge animation in reverse. The
 * two animator fields are how the class knows it is mid-transition: cancelAnimations clears them,
 * and so do the end listeners, which Android also runs when an animator is cancelled.
 */
package com.vk.core.view.components.context.menu.internal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.vk.core.extensions.ViewExtensions2
import com.vk.core.util.ViewLayoutUtils

/**
 * Handles show/hide animations: fades the background and slides the content vertically.
 */
class MenuVisibilityAnimator(
    private val anchor: View,
    private val background: View,
    /**
     * The actual content that slides up/down.
     */
    private val content: View,
) {

    /**
     * Set only when an animated show starts; hide reuses the last value, so a hide without an
     * earlier animated show moves the top edge.
     */
    private var anchorAbove = false
    /**
     * Non-null from the moment the set is built until it ends or is cancelled; isVisibleOrShowing
     * reads it as "showing".
     */
    private var showAnimator: AnimatorSet? = null
    private var hideAnimator: AnimatorSet? = null
    private var onShown: (() -> Unit)? = null
    private var onHidden: (() -> Unit)? = null

    /**
     * Show drawer - with or without animation.
     *
     * Behavior depends on drawer's position relative to anchor:
     *  - If the center of the anchor is not below the drawer center, the drawer grows downward
     *    from its top edge.
     *  - Otherwise the drawer grows upward from its bottom edge.
     */
    fun show(animate: Boolean) {
        if (isVisibleOrShowing()) return
        if (animate) showAnimated() else showInstantly()
    }

    /**
     * Compares screen centers, where y grows downward: anchor center 100 and content center 300
     * give true, so the content grows down from its top edge.
     */
    private fun computeAnchorAbove(): Boolean {
        val anchorMiddle = ViewExtensions2.getScreenRect(anchor).exactCenterY()
        val contentMiddle = ViewExtensions2.getScreenRect(content).exactCenterY()
        return anchorMiddle <= contentMiddle
    }

    /**
     * A pending show counts as visible; a content view that is on screen counts only while no hide
     * is running.
     */
    fun isVisibleOrShowing(): Boolean =
        hasShowAnimation() || (ViewExtensions2.isVisibleOnScreen(content) && !hasHideAnimation())

    /**
     * Hide drawer - with or without animation.
     */
    fun hide(animate: Boolean) {
        if (!isVisibleOrShowing()) return
        if (animate) hideAnimated() else hideInstantly()
    }

    fun setOnHidden(callback: (() -> Unit)?) {
        onHidden = callback
    }

    fun setOnShown(callback: (() -> Unit)?) {
        onShown = callback
    }

    private fun showAnimated() {
        cancelAnimations()
        anchorAbove = computeAnchorAbove()
        // The animation is built only when the size callback fires, so it reads content.bottom
        // after layout.
        ViewLayoutUtils.addOnLayoutSizeListener(content) { _, _ -> runShowAnimation() }
    }

    private fun runShowAnimation() {
        showAnimator = AnimatorSet().apply {
            addListener(VisibilityEndListener(View.VISIBLE))
            // The listener captures onShown as it is now, so calling setOnShown later does not
            // change an animation already built.
            addListener(CallbackEndListener(onShown))
            duration = AnimationDuration225
            interpolator = showInterpolator
        }

        // With content.bottom = 400: when anchorAbove, bottom runs 0 → 400; otherwise top runs 400
        // → 0.
        val (startY, endY) = if (anchorAbove) {
            0 to content.bottom
        } else {
            content.bottom to 0
        }

        // Prepare for animation
        background.alpha = 0f
        ViewExtensions2.prepareForAnimation(background)
        ViewExtensions2.prepareForAnimation(content)
        // The edge is moved to its start value before start() so the first frame does not show the
        // content at full size.
        if (anchorAbove) {
            content.bottom = startY
        } else {
            content.top = startY
        }

        val backgroundAnimator = ObjectAnimator.ofFloat(background, View.ALPHA, 0f, 1f)
        val contentAlphaAnimator = ObjectAnimator.ofFloat(content, View.ALPHA, 0f, 1f)
        val yAnimator = ValueAnimator.ofInt(startY, endY).apply {
            addUpdateListener(BottomOrTopUpdateListener())
        }
        showAnimator?.apply {
            playTogether(backgroundAnimator, contentAlphaAnimator, yAnimator)
            start()
        }
    }

    private fun showInstantly() {
        cancelAnimations()
        background.alpha = 1f
        content.alpha = 1f
        background.visibility = View.VISIBLE
        content.visibility = View.VISIBLE
        // Lets the next layout pass set the content's bounds again, in case an animation left its
        // top or bottom moved.
        content.requestLayout()
        onShown?.invoke()
    }

    private fun hideAnimated() {
        cancelAnimations()
        ViewLayoutUtils.addOnLayoutSizeListener(content) { _, _ -> runHideAnimation() }
    }

    private fun runHideAnimation() {
        hideAnimator = AnimatorSet().apply {
            addListener(VisibilityEndListener(endVisibility = View.INVISIBLE))
            addListener(CallbackEndListener(onHidden))
            duration = AnimationDuration150
            interpolator = hideInterpolator
        }

        // Mirror of the show values: with bottom = 400, bottom runs 400 → 0 when anchorAbove,
        // otherwise top runs 0 → 400.
        val (startY, endY) = if (anchorAbove) {
            content.bottom to 0
        } else {
            0 to content.bottom
        }

        // Prepare for animation
        background.alpha = 1f
        ViewExtensions2.prepareForAnimation(background)
        content.alpha = 1f
        ViewExtensions2.prepareForAnimation(content)
        if (anchorAbove) {
            content.bottom = startY
        } else {
            content.top = startY
        }

        val backgroundAnimator = ObjectAnimator.ofFloat(background, View.ALPHA, 1f, 0f)
        val contentAlphaAnimator = ObjectAnimator.ofFloat(content, View.ALPHA, 1f, 0f)
        val yAnimator = ValueAnimator.ofInt(startY, endY).apply {
            addUpdateListener(BottomOrTopUpdateListener())
        }
        hideAnimator?.apply {
            playTogether(backgroundAnimator, contentAlphaAnimator, yAnimator)
            start()
        }
    }

    private fun hideInstantly() {
        cancelAnimations()
        ViewExtensions2.resetAfterAnimation(background)
        ViewExtensions2.resetAfterAnimation(content)
        // The callback runs at once, with no wait for layout.
        onHidden?.invoke()
    }

    private fun hasShowAnimation(): Boolean = showAnimator != null

    private fun hasHideAnimation(): Boolean = hideAnimator != null

    /**
     * Cancelling an AnimatorSet still calls onAnimationEnd, so a cancelled show sets VISIBLE and
     * calls onShown, and a cancelled hide sets INVISIBLE and calls onHidden.
     */
    private fun cancelAnimations() {
        showAnimator?.cancel()
        showAnimator = null

        hideAnimator?.cancel()
        hideAnimator = null
    }

    /**
     * Reads anchorAbove on every frame and writes the animated int straight into the content's
     * bottom or top.
     */
    inner class BottomOrTopUpdateListener : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Int
            if (anchorAbove) {
                content.bottom = value
            } else {
                content.top = value
            }
        }
    }

    private inner class VisibilityEndListener(
        private val endVisibility: Int
    ) : AnimatorListenerAdapter() {

        /**
         * Clears both fields, so once any animation ends isVisibleOrShowing depends only on
         * whether the content is on screen.
         */
        override fun onAnimationEnd(animation: Animator) {
            showAnimator = null
            hideAnimator = null
            background.visibility = endVisibility
            content.visibility = endVisibility
        }
    }

    private inner class CallbackEndListener(
        private val callback: (() -> Unit)?,
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            showAnimator = null
            hideAnimator = null
            callback?.invoke()
        }
    }

    private companion object {
        private const val AnimationDuration150 = 150L
        private const val AnimationDuration225 = 225L
        private val showInterpolator = LinearOutSlowInInterpolator()
        private val hideInterpolator = FastOutLinearInInterpolator()
    }
}
