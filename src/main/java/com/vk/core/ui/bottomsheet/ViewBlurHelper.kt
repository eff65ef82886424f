package com.vk.core.ui.bottomsheet

import android.os.Build
import android.view.View
import java.util.WeakHashMap

/**
 * Internal helper for applying blur as a render effect on views, remembering the radius per view.
 * The effect itself is only applied on API 31+.
 */
internal object ViewBlurHelper {

    /**
     * Weak keys let views be collected without an explicit clearBlur.
     */
    private val blurRadii = WeakHashMap<View, Float>()

    /** Blurs [view] with [blurRadiusDp] (device-independent px). Clears the blur for `<= 0`. */
    fun setBlurRadius(view: View, blurRadiusDp: Float) {
        if (blurRadiusDp <= 0f) {
            clearBlur(view)
            return
        }

        // Stored before the API check so getBlurRadius reports the radius even where no effect is
        // drawn.
        blurRadii[view] = blurRadiusDp

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return

        val density = view.resources.displayMetrics.density
        view.setRenderEffect(BlurEffectCache.getBlurEffect(radiusPx = blurRadiusDp * density))
    }

    /** Removes any blur previously applied to [view]. */
    fun clearBlur(view: View) {
        blurRadii.remove(view)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        view.setRenderEffect(null)
    }

    /** Returns the blur radius (dp) currently applied to [view], or `0` if none. */
    fun getBlurRadius(view: View): Float {
        return blurRadii[view] ?: 0f
    }
}
