/*
 * Reads, clears and restores a View's outline shadow colors, which exist only from API 28 (P).
 * Below that, reads return null and writes do nothing, so callers can save, clear and restore
 * without checking the API level.
 */
package com.vk.core.view.components.context.menu

import android.graphics.Color
import android.os.Build
import android.view.View

/** Helper для получения/установки цветов теней View */
internal object ViewShadowColorHelper {
    data class Colors(val spot: Int, val ambient: Int)
    
    fun getShadowColors(target: View): Colors? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Colors(
                spot = target.outlineSpotShadowColor,
                ambient = target.outlineAmbientShadowColor
            )
        }
        return null
    }
    
    fun clearShadowColors(target: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            target.outlineSpotShadowColor = Color.TRANSPARENT
            target.outlineAmbientShadowColor = Color.TRANSPARENT
        }
    }
    
    /**
     * A null colors value, as read on older APIs, leaves the view unchanged.
     */
    fun setShadowColors(target: View, colors: Colors?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && colors != null) {
            target.outlineSpotShadowColor = colors.spot
            target.outlineAmbientShadowColor = colors.ambient
        }
    }
}
