/*
 * Lifts a view above the bottom system inset by setting a negative translationY. It handles insets
 * dispatch, per-frame inset animations, and optionally a pre-draw check. The first insets for a
 * view install an animation callback, and a detach listener clears the bound view so the next
 * insets bind again. An optional cap keeps the lift no larger than the view's top, and a callback
 * reports translation updates.
 */
package com.vk.core.ui.bottomsheet.internal

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import com.vk.core.extensions.WindowInsetsUtils

internal class TranslationInsetsListener(
    private val limitLiftToSheetTop: Boolean = false,
    private val onTranslationChanged: ((View) -> Unit)? = null
) : OnApplyWindowInsetsListener {
    /**
     * The last bottom inset read in pixels, shared by insets dispatch, animation frames and
     * pre-draw passes.
     */
    private var insetOffset = 0
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var attachedView: View? = null

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Identity check: binding happens once per view, and again after a detach clears
        // attachedView.
        if (attachedView !== view) {
            attachedView = view
            bindView(view)
        }
        // Insets are forwarded to the children by hand and returned unconsumed.
        insetOffset = WindowInsetsUtils.systemBottomInset(insets)
        applyTranslation(view, forceNotify = true)
        (view as? ViewGroup)?.let { group ->
            for (i in 0 until group.childCount) {
                ViewCompat.dispatchApplyWindowInsets(group.getChildAt(i), insets)
            }
        }
        // Invalidating on the next loop pass redraws the view once the new translation is in
        // place.
        view.post { invalidateView(view) }
        return insets
    }

    private fun applyTranslation(view: View, forceNotify: Boolean = false) {
        // Example: inset 300 with the cap on and top 120 gives translationY -120; with the cap off
        // it gives -300. A negative top counts as 0.
        val limitOffset = if (limitLiftToSheetTop) view.top.coerceAtLeast(0) else Int.MAX_VALUE
        val target = -insetOffset.coerceAtMost(limitOffset).toFloat()
        // The callback fires only when the value changes, unless forceNotify is set.
        if (view.translationY != target) {
            view.translationY = target
            onTranslationChanged?.invoke(view)
        } else if (forceNotify) {
            onTranslationChanged?.invoke(view)
        }
    }

    private fun invalidateView(view: View) {
        view.invalidate()
    }

    /** Re-apply translationY when the view's top changes before the next draw. */
    private fun addPreDrawListener(view: View) {
        // Returns true so the draw proceeds; the cap is checked again as the view's top moves
        // during layout.
        preDrawListener = ViewTreeObserver.OnPreDrawListener { applyTranslation(view, forceNotify = false); true }
            .also { view.viewTreeObserver.addOnPreDrawListener(it) }
    }

    private fun removePreDrawListener(view: View) {
        preDrawListener?.let { listener ->
            view.viewTreeObserver.takeIf { it.isAlive }?.removeOnPreDrawListener(listener)
        }
        preDrawListener = null
    }

    private fun bindView(view: View) {
        ViewCompat.setWindowInsetsAnimationCallback(
            view,
            object : WindowInsetsAnimationCompat.Callback(
                WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE
            ) {

                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    // Only IME animations re-read the root insets at their end to settle the final
                    // offset.
                    if ((animation.typeMask and WindowInsetsCompat.Type.ime()) == 0) return
                    ViewCompat.getRootWindowInsets(view)?.let {
                        insetOffset = WindowInsetsUtils.systemBottomInset(it)
                    }
                    applyTranslation(view, forceNotify = true)
                }

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: List<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    insetOffset = WindowInsetsUtils.systemBottomInset(insets)
                    applyTranslation(view, forceNotify = true)
                    return insets
                }
            }
        )
        if (limitLiftToSheetTop) {
            addPreDrawListener(view)
        }
        // When the view is attached, cleanup waits for detach. Otherwise the pre-draw listener is
        // dropped at once and attachedView is cleared, so the next insets call binds again.
        if (view.isAttachedToWindow) {
            val cleanupListener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    view.removeOnAttachStateChangeListener(this)
                    removePreDrawListener(view)
                    attachedView = null
                }
            }
            view.addOnAttachStateChangeListener(cleanupListener)
        } else {
            removePreDrawListener(view)
            attachedView = null
        }
    }
}
