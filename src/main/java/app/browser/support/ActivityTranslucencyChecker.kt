/*
 * Reports whether an activity's window lets content beneath show through. It is true when the
 * window has the translucent status or translucent navigation flag, or when the decor view
 * background is a ColorDrawable with alpha below 255.
 */
package app.browser.support

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager

internal object ActivityTranslucencyChecker {

    fun isWindowTransparent(activity: Activity): Boolean =
        activity.window.attributes.flags.run {
            this and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0 ||
                    this and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION != 0
        } || activity.window.decorView
            .background.let { it is ColorDrawable && it.alpha < 255 }

}
