package com.vk.design.motion.view

import android.graphics.RenderEffect
import android.os.Build
import android.view.View
import motion.ShadowBlur
import java.util.WeakHashMap

/**
 * Applies a blur effect to a [View] using `RenderEffect`.
 *
 * The effect is only set on API 31+ (Android 12); on older versions only the blur radius is tracked.
 */
object ViewBlurHelper {

    /**
     * Weak keys let views be collected without an explicit clearBlur call.
     */
    private val blurRadii = WeakHashMap<View, Float>()
    private val renderEffectRadii = WeakHashMap<View, Int>()
    private val detachListeners = WeakHashMap<View, View.OnAttachStateChangeListener>()

    /**
     * Applies blur to the given [view] with the specified [blurRadiusDp] in dp.
     *
     * Call this whenever the blur state needs to change.
     * The blur value is stored in a [WeakHashMap] and cleaned up when the view is detached or GC'd.
     *
     * @param view the [View] to blur.
     * @param blurRadiusDp the blur amount in dp (pass `0f` to clear blur).
     */
    fun applyBlur(view: View, blurRadiusDp: Float) {
        // Zero or negative radius goes through clearBlur, which also drops the detach listener and
        // tracked radii.
        if (blurRadiusDp <= 0f) {
            clearBlur(view)
            return
        }

        blurRadii[view] = blurRadiusDp
        // Registered once per view; the listener clears blur and removes itself when the view
        // leaves the window.
        ensureDetachListener(view)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val density = view.resources.displayMetrics.density
            val blurRadiusPx = ShadowBlur.blurRadiusPx(blurRadiusDp, density)
            val quantizedRadius = RenderEffectFactory.radiusToKey(blurRadiusPx)
            // Skips setRenderEffect when the quantized radius is unchanged, so small dp changes
            // that round to the same radius don't rebuild the effect.
            if (renderEffectRadii[view] != quantizedRadius) {
                renderEffectRadii[view] = quantizedRadius
                val effect: RenderEffect = RenderEffectFactory.getBlurEffect(quantizedRadius)
                view.setRenderEffect(effect)
            }
        }
    }

    private fun ensureDetachListener(view: View) {
        // Guards against adding a second listener when applyBlur is called repeatedly for the same
        // view.
        if (detachListeners.containsKey(view)) return

        // Clears the blur once the view leaves the window.
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) {
                clearBlur(v)
            }
        }
        detachListeners[view] = listener
        view.addOnAttachStateChangeListener(listener)
    }

    /**
     * Removes any blur effect applied to this view.
     */
    fun clearBlur(view: View) {
        blurRadii.remove(view)
        renderEffectRadii.remove(view)
        // The listener is removed from the view too, so a later detach won't call clearBlur again.
        detachListeners.remove(view)?.let { view.removeOnAttachStateChangeListener(it) }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Only runs on API 31+, where setRenderEffect exists; on older versions only the maps
            // are cleared.
            view.setRenderEffect(null)
        }
    }

    /**
     * Returns the currently applied blur radius in dp for this view, or 0 if no blur is applied.
     */
    fun getBlurRadius(view: View): Float = blurRadii[view] ?: 0f
}
