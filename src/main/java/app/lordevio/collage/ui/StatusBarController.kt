package app.lordevio.collage.ui

import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity

object StatusBarController {
    /**
     * Returns the previous color so the caller can restore it.
     */
    fun setNavigationBarColor(activity: FragmentActivity, @ColorInt color: Int): Int {
        val window = activity.window
        // Colors set on the window only show when the window draws the system bar backgrounds and
        // the translucent status and navigation flags are cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        val old = window.navigationBarColor
        window.navigationBarColor = color
        return old
    }

    fun setStatusBarColor(activity: FragmentActivity, @ColorInt color: Int): Int {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val old = window.statusBarColor
        window.statusBarColor = color
        return old
    }
}
