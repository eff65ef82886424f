package statusbar

import android.view.Window
import androidx.annotation.ColorInt

/** Status bar helpers for windows of dialogs and activities. */
object StatusBarUtils {
    /** Paints the window's status bar; a null window (a dialog not yet shown) is left alone. */
    @JvmStatic
    fun setStatusBarColor(window: Window?, @ColorInt color: Int) {
        window?.statusBarColor = color
    }
}
