/*
 * Returns the activity's current window bounds, read from its window manager's metrics.
 */
package androidx.window.layout

import android.app.Activity
import android.graphics.Rect

object b_2 {
    fun a(activity: Activity): Rect {
        val bounds = activity.windowManager.currentWindowMetrics.bounds
        return bounds
    }
}
