/*
 * Wraps a drawable so that pressed, hovered and focused states never reach it, which keeps an
 * inner ripple from reacting to interaction. It can also hide its padding while a caller runs an
 * action. Instances are cached per inner drawable, so wrapping the same drawable twice returns the
 * same wrapper for as long as both stay reachable.
 */
package com.vk.core.design.ripple

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

import java.lang.ref.WeakReference
import java.util.WeakHashMap

class RippleWrapperDrawable private constructor(drawable: Drawable) : DrawableWrapper(drawable) {

    private var inAction = false

    private fun isInteractionState(state: Int): Boolean = when (state) {
        android.R.attr.state_pressed -> true
        android.R.attr.state_hovered -> true
        android.R.attr.state_focused -> true
        else -> false
    }

    fun runSuppressingPadding(action: () -> Unit) {
        inAction = true
        try {
            action()
        } finally {
            inAction = false
        }
    }

    /**
     * The padding is hidden only while runSuppressingPadding is running; at all other times the
     * inner drawable's padding is passed through.
     */
    override fun getPadding(padding: Rect): Boolean =
        if (!inAction) super.getPadding(padding)
        else {
            padding.setEmpty()
            false
        }

    /**
     * Reports the inner drawable's projection, and false when there is no inner drawable.
     */
    override fun isProjected(): Boolean = drawable?.isProjected == true

    override fun onStateChange(state: IntArray): Boolean {
        val filteredCount = state.count { !isInteractionState(it) }
        // When the state holds no interaction state, the array is forwarded without copying.
        return if (filteredCount == state.size) {
            super.onStateChange(state)
        } else {
            // For example, the state [enabled, pressed] gives filteredCount 1, so only [enabled]
            // is forwarded.
            val filtered = IntArray(filteredCount)
            var index = 0
            for (stateValue in state) {
                if (!isInteractionState(stateValue)) {
                    filtered[index] = stateValue
                    index++
                }
            }
            super.onStateChange(filtered)
        }
    }

    companion object Factory2 {
        /**
         * Keys are held weakly, and the value is a WeakReference because the wrapper holds its
         * inner drawable. A strong value would keep its own key alive and the entry would never be
         * cleared.
         */
        private val cache: WeakHashMap<Drawable, WeakReference<RippleWrapperDrawable>> = WeakHashMap()

        fun wrap(drawable: Drawable): RippleWrapperDrawable {
            // Wrapping an existing wrapper returns it unchanged, so the result is never nested.
            if (drawable is RippleWrapperDrawable) return drawable
            // WeakHashMap is not thread-safe, so every lookup and insert happens under the map's
            // lock.
            synchronized(cache) {
                val ref = cache[drawable]
                var value = ref?.get()
                // A missing entry or a collected wrapper both lead to a fresh wrapper, which
                // replaces the stale reference.
                if (value == null) {
                    value = RippleWrapperDrawable(drawable)
                    cache[drawable] = WeakReference(value)
                }
                return value
            }
        }
    }
}
