package com.vk.core.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import kotlin.math.roundToInt

/** Short forms of [ScreenUtils]: dp by the system display's density, screen size and mode. */
object Screen {

    @JvmStatic fun dp(dp: Int): Int = ScreenUtils.dp(dp)

    @JvmStatic fun dp(dp: Float): Int = ScreenUtils.dp(dp)

    @JvmStatic fun dpFloat(dp: Float): Float = ScreenUtils.dpToPxFloat(dp)

    @JvmStatic fun dpRounded(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic fun width(): Int = ScreenUtils.screenWidth()

    @JvmStatic fun displaySize(context: Context): Point = ScreenUtils.getScreenSize(context)

    @JvmStatic fun isLandscape(context: Context): Boolean = ScreenUtils.isLandscape(context)

    @JvmStatic fun isTablet(context: Context): Boolean = ScreenUtils.isTablet(context)

    @JvmStatic fun setKeepScreenOn(activity: Activity, keepOn: Boolean) = ScreenUtils.setKeepScreenOn(activity, keepOn)
}
