package com.vk.core.view.components.context.menu.internal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.PointF
import android.view.View

/**
 * Shows and hides the menu [content] by scaling it from the point [originProvider] gives for
 * [target] (its centre when there is none) and fading [target] with it. A hide that ends runs the
 * close request of [presenter] and then the onHidden callback.
 */
internal class ContextMenuMotionController(
    private val target: View,
    private val content: ContextMenuMotionLayout,
    private val originProvider: ((View) -> PointF?)?,
    private val presenter: MenuOverlayPresenter?,
) : ContextMenuTransition {

    override var isVisible: Boolean = false
        private set

    private var onHidden: (() -> Unit)? = null

    override fun show(animate: Boolean) {
        isVisible = true
        applyPivot()
        content.visibility = View.VISIBLE
        animateTo(1f, animate, null)
    }

    override fun hide(animate: Boolean) {
        isVisible = false
        applyPivot()
        animateTo(HIDDEN_SCALE, animate) {
            content.visibility = View.INVISIBLE
            presenter?.runPendingRequest()
            onHidden?.invoke()
        }
    }

    override fun setOnHidden(onHidden: () -> Unit) {
        this.onHidden = onHidden
    }

    override fun cancel() {
        content.animate().cancel()
        target.animate().cancel()
    }

    private fun applyPivot() {
        val origin = originProvider?.invoke(target)
        content.pivotX = origin?.x ?: (content.width / 2f)
        content.pivotY = origin?.y ?: (content.height / 2f)
    }

    private fun animateTo(scale: Float, animate: Boolean, end: (() -> Unit)?) {
        cancel()
        val alpha = if (scale == 1f) 1f else 0f
        if (!animate) {
            content.scaleX = scale
            content.scaleY = scale
            content.alpha = alpha
            target.alpha = alpha
            end?.invoke()
            return
        }
        target.animate().alpha(alpha).setDuration(DURATION_MS).start()
        content.animate()
            .scaleX(scale)
            .scaleY(scale)
            .alpha(alpha)
            .setDuration(DURATION_MS)
            .setListener(object : AnimatorListenerAdapter() {
                private var cancelled = false

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    content.animate().setListener(null)
                    if (!cancelled) end?.invoke()
                }
            })
            .start()
    }

    private companion object {
        const val DURATION_MS = 200L
        const val HIDDEN_SCALE = 0.8f
    }
}
