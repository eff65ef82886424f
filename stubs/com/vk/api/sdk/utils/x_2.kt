// Stand-in for the VK API SDK's small device helpers (minified x_2 with its companion a, as the callers name them):
// a dp size in pixels, and whether an app package is installed.
package com.vk.api.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import kotlin.math.roundToInt

class x_2 {

    companion object a {

        /** [dp] density-independent pixels in screen pixels. */
        @JvmStatic
        fun c(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

        /** True when the package [packageName] is installed on the device. */
        @JvmStatic
        fun h(context: Context, packageName: String): Boolean = try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
