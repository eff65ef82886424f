/*
 * Slides a snackbar's content view in and out along the Y axis. If the view is a
 * LegoSnackbarMotionLayout, every show and hide is handed to a SnackbarMotionController and the
 * animator fields stay unused. Otherwise ObjectAnimators move the view between an offscreen offset
 * and its rest position. A generation counter and an identity check on pendingAction make stale
 * layout callbacks and stale posted callbacks do nothing. The animator releases itself when the
 * view detaches from its window.
 */
package com.vk.core.snackbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import com.vk.core.extensions.isVisible
import com.vk.core.util.ViewLayoutUtils

class VkSnackbarAnimator(
    private val contentView: View,
    private val marginProvider: () -> Int,
    private val isFromTop: Boolean,
) {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Non-null only for a LegoSnackbarMotionLayout; its presence decides which path every public
     * method takes.
     */
    private val wrapper: SnackbarMotionController? =
        (contentView as? LegoSnackbarMotionLayout)?.let { SnackbarMotionController(it, isFromTop) }

    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null
    /**
     * The delayed show posted by postDelayedCallback; only the latest one may run.
     */
    private var pendingAction: Runnable? = null

    // Incremented on every cancel so that stale layout callbacks are ignored.
    private var generation = 0L

    private var onShownCallback: (() -> Unit)? = null
    private var onHiddenCallback: (() -> Unit)? = null

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            release()
        }
    }

    init {
        contentView.addOnAttachStateChangeListener(attachListener)
    }

    fun show(animate: Boolean) {
        // Without a wrapper this also returns while the view is merely visible and not hiding, so
        // showing an already shown snackbar is a no-op.
        if (isTransitioning()) return
        wrapper?.let {
            it.setShowCallback(onShownCallback)
            it.show(animate)
            return
        }
        if (animate) {
            showAnimated()
        } else {
            showImmediately()
        }
    }

    fun hide(animate: Boolean) {
        wrapper?.let {
            it.setHideCallback(onHiddenCallback)
            it.hide(animate)
            return
        }
        // Not transitioning means the view is hidden or already hiding; a repeated hide then
        // cancels any running hide animation and finishes at once.
        if (!isTransitioning()) {
            hideImmediately()
        } else if (animate) {
            hideWhenLaidOut()
        } else {
            hideImmediately()
        }
    }

    internal fun hideWithShift(animate: Boolean, exitShift: LegoSnackbarExitShift) {
        wrapper?.let {
            it.setHideCallback(onHiddenCallback)
            it.hide(animate, exitShift)
            return
        }
        hide(animate)
    }

    /**
     * Without a wrapper this is true during a show animation, or while the view is visible with no
     * hide animation running.
     */
    fun isTransitioning(): Boolean = wrapper?.isActive()
        ?: (isShowing() || (contentView.isVisible() && !isHiding()))

    fun setOnShownCallback(callback: (() -> Unit)?) {
        this.onShownCallback = callback
    }

    fun setOnHiddenCallback(callback: (() -> Unit)?) {
        this.onHiddenCallback = callback
    }

    /**
     * Runs on detach, so later posted or layout callbacks find nothing to animate and no callbacks
     * to call.
     */
    fun release() {
        contentView.removeOnAttachStateChangeListener(attachListener)
        cancelPendingAnimations()
        wrapper?.reset()
        onShownCallback = null
        onHiddenCallback = null
    }

    private fun cancelPendingAnimations() {
        // Bumping generation makes any hideWhenLaidOut callback that is still waiting do nothing.
        generation++
        pendingAction?.let { handler.removeCallbacks(it) }
        pendingAction = null
        // Cancelling reaches both listeners, which then skip their visibility change and callback.
        showAnimator?.cancel()
        showAnimator = null
        hideAnimator?.cancel()
        hideAnimator = null
    }

    /**
     * True when the view was already measured with a nonzero height but has a new layout pending.
     */
    private fun isLayoutPending(): Boolean =
        contentView.isLayoutRequested && contentView.measuredHeight > 0

    private fun isShowing(): Boolean = showAnimator != null

    private fun isHiding(): Boolean = hideAnimator != null

    private fun postDelayedCallback(callback: () -> Unit) {
        // The view stays invisible during the 50 ms wait, so it is not shown at its rest position
        // before sliding in.
        contentView.visibility = View.INVISIBLE
        val action = object : Runnable {
            override fun run() {
                // A cancel or a newer post replaces pendingAction, and this older runnable then
                // stops here.
                if (pendingAction !== this) return
                pendingAction = null
                callback()
            }
        }
        pendingAction = action
        handler.postDelayed(action, 50L)
    }

    private fun showAnimated() {
        cancelPendingAnimations()
        // A view with a layout pending animates at once; otherwise the start waits 50 ms.
        if (isLayoutPending()) {
            showAnimatedImpl()
        } else {
            postDelayedCallback { showAnimatedImpl() }
        }
    }

    private fun showAnimatedImpl() {
        // The view starts fully off its edge. For a height of 100 and a margin of 16, a top
        // snackbar starts at -116 and a bottom one at +116, then moves to 0 over 250 ms.
        val startY = if (isFromTop) {
            -(contentView.height + marginProvider()).toFloat()
        } else {
            (contentView.height + marginProvider()).toFloat()
        }
        contentView.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, startY, 0f).apply {
            addListener(VisibilityAnimatorListener(View.VISIBLE))
            addListener(CallbackAnimatorListener(onShownCallback))
            duration = 250L
            interpolator = showInterpolator
        }
        showAnimator = animator
        animator.start()
    }

    private fun showImmediately() {
        cancelPendingAnimations()
        contentView.visibility = View.VISIBLE
        onShownCallback?.invoke()
    }

    private fun hideWhenLaidOut() {
        cancelPendingAnimations()
        // Captured so that a cancel before the next layout turns this hide into a no-op.
        val expectedGeneration = generation
        ViewLayoutUtils.doOnLayout(contentView) { _, _ ->
            if (expectedGeneration == generation) {
                animateOut()
            }
        }
    }

    private fun animateOut() {
        // The mirror of the show offset. The view moves from 0 to the offscreen position over 200
        // ms and ends invisible.
        val endY = if (isFromTop) {
            -(contentView.height + marginProvider()).toFloat()
        } else {
            (contentView.height + marginProvider()).toFloat()
        }
        contentView.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, 0f, endY).apply {
            addListener(VisibilityAnimatorListener(View.INVISIBLE))
            addListener(CallbackAnimatorListener(onHiddenCallback))
            duration = 200L
            interpolator = hideInterpolator
        }
        hideAnimator = animator
        animator.start()
    }

    private fun hideImmediately() {
        cancelPendingAnimations()
        contentView.visibility = View.INVISIBLE
        // Resetting translation leaves the view at its rest position for the next show.
        contentView.translationY = 0f
        onHiddenCallback?.invoke()
    }

    /**
     * Both listeners clear both animator fields, so isShowing and isHiding turn false as soon as
     * any animation ends.
     */
    inner class VisibilityAnimatorListener(private val endVisibility: Int) :
        AnimatorListenerAdapter() {
        private var cancelled = false

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            showAnimator = null
            hideAnimator = null
            // A cancelled animation leaves visibility to whoever cancelled it.
            if (!cancelled) {
                contentView.visibility = endVisibility
            }
        }
    }

    /**
     * Runs the shown or hidden callback only when the animation finished without being cancelled.
     */
    inner class CallbackAnimatorListener(private val callback: (() -> Unit)?) :
        AnimatorListenerAdapter() {
        private var cancelled = false

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            showAnimator = null
            hideAnimator = null
            if (!cancelled) {
                callback?.invoke()
            }
        }
    }

    private companion object {
        private val showInterpolator = androidx.interpolator.view.animation.LinearOutSlowInInterpolator()
        private val hideInterpolator = androidx.interpolator.view.animation.FastOutLinearInInterpolator()
    }
}
