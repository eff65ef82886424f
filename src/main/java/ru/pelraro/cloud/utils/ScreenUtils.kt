package ru.pelraro.cloud.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import kotlin.math.roundToInt
import kotlin.math.sqrt

/** Screen size, density and orientation helpers; dp conversions use the system density. */
object ScreenUtils {
    private val metrics: DisplayMetrics
        get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun dp(value: Int): Int = dpToPx(value)

    @JvmStatic
    fun dp(value: Float): Float = dpToPxFloat(value)

    @JvmStatic
    fun dpToPx(value: Int): Int = (value * metrics.density).roundToInt()

    @JvmStatic
    fun dpToPx(value: Float): Int = (value * metrics.density).roundToInt()

    @JvmStatic
    fun dpToPx(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density).roundToInt()

    @JvmStatic
    fun dpToPxFloat(value: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics)

    @JvmStatic
    fun dpToPxInt(value: Int): Int = dpToPx(value)

    @JvmStatic
    fun dpToPixels(value: Float): Float = dpToPxFloat(value)

    @JvmStatic
    fun dpToPixelsInt(value: Int): Int = dpToPx(value)

    @JvmStatic
    fun dpToPixelSize(value: Float): Int = dpToPx(value)

    @JvmStatic
    fun convertDpToPx(value: Float): Float = dpToPxFloat(value)

    @JvmStatic
    fun convertPxToDp(px: Int): Int = (px / metrics.density).roundToInt()

    @JvmStatic
    fun getDensityScale(context: Context): Float = context.resources.displayMetrics.density

    @JvmStatic
    fun screenWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun screenHeight(): Int = metrics.heightPixels

    @JvmStatic
    fun getScreenWidth(): Int = screenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = screenHeight()

    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val dm = context.resources.displayMetrics
        return Point(dm.widthPixels, dm.heightPixels)
    }

    /** Width and height in pixels. */
    @JvmStatic
    fun getScreenSizePixels(context: Context): IntArray = getScreenSize(context).let { intArrayOf(it.x, it.y) }

    @JvmStatic
    fun getScreenSizeMetrics(context: Context): IntArray = getScreenSizePixels(context)

    /** The full display, system bars included. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getPhysicalDisplaySize(context: Context): Point {
        val point = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
        return point
    }

    @JvmStatic
    fun getAspectRatio(context: Context): Float {
        val size = getPhysicalDisplaySize(context)
        return maxOf(size.x, size.y).toFloat() / minOf(size.x, size.y).coerceAtLeast(1)
    }

    /** Diagonal in inches. */
    @JvmStatic
    fun getScreenDiagonal(context: Context): Double {
        val dm = context.resources.displayMetrics
        val size = getPhysicalDisplaySize(context)
        val w = size.x / dm.xdpi.toDouble()
        val h = size.y / dm.ydpi.toDouble()
        return sqrt(w * w + h * h)
    }

    @JvmStatic
    fun getScreenDiagonalInches(context: Context): Double = getScreenDiagonal(context)

    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val isLandscape: Boolean
        get() = metrics.widthPixels > metrics.heightPixels

    val isPortraitScreen: Boolean
        get() = !isLandscape

    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun hasTabletDisplay(context: Context): Boolean = isTablet(context)

    @JvmStatic
    fun isLargeScreen(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun hasLargeScreenFeature(context: Context): Boolean = isLargeScreen(context)

    @JvmStatic
    fun isDarkTheme(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    private fun systemDimen(resources: Resources, name: String): Int {
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = systemDimen(context.resources, "status_bar_height")

    @JvmStatic
    fun getTopInset(context: Context): Int = getStatusBarHeight(context)

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = systemDimen(context.resources, "navigation_bar_height")

    @JvmStatic
    fun getVirtualNavBarSize(): Int = systemDimen(Resources.getSystem(), "navigation_bar_height")

    @JvmStatic
    fun hasBottomNavigationBar(resources: Resources): Boolean {
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && resources.getBoolean(id)
    }

    @JvmStatic
    fun setKeepScreenOn(view: View, keepOn: Boolean) {
        view.keepScreenOn = keepOn
    }

    /** Light status and navigation bar icons when enabled, the default ones otherwise. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun setSystemUiStyle(decorView: View, enabled: Boolean) {
        val lightBars = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        decorView.systemUiVisibility = if (enabled) {
            decorView.systemUiVisibility or lightBars
        } else {
            decorView.systemUiVisibility and lightBars.inv()
        }
    }
}
