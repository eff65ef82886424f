/*
 * Screen helpers: the physical diagonal from display metrics, the action bar height from a theme
 * attribute, and tablet and portrait checks. isTabletByResource prefers a boolean resource and
 * falls back to the diagonal test when that resource is missing. JvmName exposes these functions
 * to Java callers as static methods of DeviceUtils.
 */
@file:JvmName("DeviceUtils")

package app.ui.common

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import auth3.ResourceBooleans
import styles.StyleAttrs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * @return Длину диагонали устройства в дюймах
 */
fun getDiagonalInches(context: Context): Double {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    // Divides the pixel diagonal by densityDpi. For 1080x1920 at 420 dpi, sqrt(4852800) ≈ 2202.9,
    // which gives about 5.24 inches.
    return sqrt(metrics.widthPixels.toDouble().pow(2.0) + metrics.heightPixels.toDouble().pow(2.0)) / metrics.densityDpi
}

/**
 * @return Высоту панели действий в пикселях
 */
fun getActionBarHeight(context: Context): Int {
    val attrs = intArrayOf(StyleAttrs.actionBarSize)
    // Stays -1 when the attribute does not resolve to a dimension. Exceptions from
    // obtainStyledAttributes propagate, since there is only a finally block.
    var result = -1

    var styledAttrs: TypedArray? = null
    try {
        styledAttrs = context.obtainStyledAttributes(attrs)
        result = styledAttrs.getDimensionPixelSize(0, -1)
    } finally {
        // Recycling in finally returns the TypedArray even if reading the dimension throws.
        styledAttrs?.recycle()
    }

    return result
}

fun isTablet(context: Context): Boolean {
    // At a 7-inch threshold, the 5.24-inch example above counts as not a tablet.
    return getDiagonalInches(context) >= 7.0
}

fun isPortrait(context: Context): Boolean {
    return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

fun isTabletByResource(context: Context): Boolean {
    return try {
        context.resources.getBoolean(ResourceBooleans.isTablet)
    } catch (e: Resources.NotFoundException) {
        val isTablet = isTablet(context)
        Log.e("ScreenExtentions", "Use fallback value $isTablet", e)
        isTablet
    }
}
