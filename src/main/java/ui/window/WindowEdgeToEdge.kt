/*
 * Lets window content draw behind transparent status and navigation bars.
 */
package ui.window

import android.graphics.Color
import android.os.Build
import android.view.Window
import androidx.core.view.WindowCompat

fun Window.applyEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    statusBarColor = Color.TRANSPARENT
    navigationBarColor = Color.TRANSPARENT
    // The contrast-enforcement flags exist only from API 29 (Q), so older versions skip them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        isStatusBarContrastEnforced = false
        isNavigationBarContrastEnforced = false
    }
}
