package com.vk.core.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import kotlin.math.roundToInt
import kotlin.math.sqrt

/** Screen metrics and dp/px conversions by the system display's density. */
object ScreenUtils {

    private val metrics: DisplayMetrics get() = Resources.getSystem().displayMetrics

    @JvmStatic fun getDensityScale(): Float = metrics.density
    @JvmStatic fun dp(dp: Int): Int = (dp * metrics.density).roundToInt()
    @JvmStatic fun dp(dp: Float): Int = (dp * metrics.density).roundToInt()
    @JvmStatic fun dpToPx(dp: Int): Int = dp(dp)
    @JvmStatic fun dpToPx(dp: Float): Int = dp(dp)
    @JvmStatic fun dpToPxInt(dp: Int): Int = dp(dp)
    @JvmStatic fun dpToPxFloat(dp: Float): Float = dp * metrics.density
    @JvmStatic fun dpToPixels(dp: Float): Float = dp * metrics.density
    @JvmStatic fun dpToPixelsInt(dp: Int): Int = dp(dp)
    @JvmStatic fun dpToPixelSize(dp: Float): Int = dp(dp)
    @JvmStatic fun convertDpToPx(dp: Float): Float = dp * metrics.density
    @JvmStatic fun convertPxToDp(px: Int): Int = (px / metrics.density).roundToInt()

    @JvmStatic fun screenWidth(): Int = metrics.widthPixels
    @JvmStatic fun screenHeight(): Int = metrics.heightPixels
    @JvmStatic fun getScreenWidth(): Int = metrics.widthPixels
    @JvmStatic fun getScreenHeight(): Int = metrics.heightPixels
    @JvmStatic fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    @JvmStatic fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
    @JvmStatic fun getScreenSize(context: Context): Point =
        context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }
    @JvmStatic fun getScreenSizePixels(context: Context): Point = getScreenSize(context)
    @JvmStatic fun getScreenSizeMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics

    @JvmStatic fun getPhysicalDisplaySize(context: Context): Point {
        val point = Point()
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
        return point
    }

    /** Diagonal of the screen in inches. */
    @JvmStatic fun getScreenDiagonal(context: Context): Double {
        val m = context.resources.displayMetrics
        val w = m.widthPixels / m.xdpi
        val h = m.heightPixels / m.ydpi
        return sqrt((w * w + h * h).toDouble())
    }
    @JvmStatic fun getScreenDiagonalInches(context: Context): Double = getScreenDiagonal(context)
    @JvmStatic fun getAspectRatio(context: Context): Float {
        val m = context.resources.displayMetrics
        return maxOf(m.widthPixels, m.heightPixels).toFloat() / minOf(m.widthPixels, m.heightPixels)
    }

    @JvmStatic val isPortraitScreen: Boolean get() = metrics.heightPixels >= metrics.widthPixels
    @JvmStatic fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    @JvmStatic fun isTablet(context: Context): Boolean = context.isTablet()
    @JvmStatic fun hasTabletDisplay(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
    @JvmStatic fun hasLargeScreenFeature(context: Context): Boolean = hasTabletDisplay(context)
    @JvmStatic fun isLargeScreen(context: Context): Boolean = hasTabletDisplay(context)
    @JvmStatic fun isDarkTheme(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic fun getStatusBarHeight(context: Context): Int = context.getStatusBarHeight()
    @JvmStatic fun getTopInset(context: Context): Int = context.getStatusBarHeight()
    @JvmStatic fun getNavigationBarHeight(context: Context): Int = systemDimen(context.resources, "navigation_bar_height")
    @JvmStatic fun getVirtualNavBarSize(): Int = systemDimen(Resources.getSystem(), "navigation_bar_height")
    @JvmStatic fun hasBottomNavigationBar(context: Context): Boolean = getNavigationBarHeight(context) > 0

    @JvmStatic fun setKeepScreenOn(activity: Activity, keepOn: Boolean) {
        if (keepOn) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /** Light or dark status and navigation bar icons. */
    @JvmStatic fun setSystemUiStyle(activity: Activity, lightBars: Boolean) {
        val decor = activity.window.decorView
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = if (lightBars) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            decor.systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
        }
    }

    private fun systemDimen(resources: Resources, name: String): Int {
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}

object ScreenUtils2 {
    @JvmStatic fun getStatusBarHeight(context: Context): Int = context.getStatusBarHeight()
    @JvmStatic fun isPhoneLayout(context: Context): Boolean = context.isPhoneLayout()
}

/** Whether the system navigation bar takes space, with observers told when that changes. */
object ScreenUtils3 {

    interface Observer {
        fun onInsetsChanged(isVisible: Boolean) {}
    }

    private val observers = LinkedHashSet<Observer>()
    private var navigationBarShown = true

    fun addObserver(observer: Observer) { observers.add(observer) }
    fun removeObserver(observer: Observer) { observers.remove(observer) }
    fun isInsetVisible(): Boolean = navigationBarShown
    fun isNavigationBarShown(): Boolean = navigationBarShown
    fun getNavigationBarHeight(): Int = if (navigationBarShown) ScreenUtils.getVirtualNavBarSize() else 0

    fun setNavigationBarShown(shown: Boolean) {
        if (navigationBarShown == shown) return
        navigationBarShown = shown
        observers.toList().forEach { it.onInsetsChanged(shown) }
    }
}

val Int.dp: Int get() = ScreenUtils.dp(this)
