package com.vk.core.snackbar

import android.os.Build
import android.view.View
import java.util.WeakHashMap
import motion.ShadowBlur

/**
 * Keeps the requested blur radius per view and applies it as a render effect on API 31+.
 */
internal object SnackbarBlur {
    /**
     * Weak keys let a detached, unreferenced view drop its entry, so the map never keeps views
     * alive.
     */
    private val blurRadii = WeakHashMap<View, Float>()

    /** Applies blur for [view] and stores the requested radius by [view] identity. */
    fun applyBlur(view: View, blurRadiusDp: Float) {
        // A zero or negative radius counts as "no blur" and clears both the stored radius and the
        // effect.
        if (blurRadiusDp <= 0f) {
            clearBlur(view)
            return
        }
        // The radius is stored before the API check, so getBlurRadius reports it even where no
        // effect can be shown.
        blurRadii[view] = blurRadiusDp
        // setRenderEffect exists only from API 31 (S), so older devices keep just the stored
        // value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        val radiusPx = ShadowBlur.blurRadiusPx(blurRadiusDp, view.resources.displayMetrics.density)
        view.setRenderEffect(BlurEffectFactory.createBlurEffect(radiusPx))
    }

    /** Clears blur for [view] and removes any stored state. */
    fun clearBlur(view: View) {
        blurRadii.remove(view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            view.setRenderEffect(null)
        }
    }

    /** Returns the stored blur radius for [view], or zero if none was configured. */
    fun getBlurRadius(view: View): Float {
        return blurRadii[view] ?: 0f
    }
}
