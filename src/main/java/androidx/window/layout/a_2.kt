/*
 * Reports whether the given activity is currently shown in multi-window mode.
 */
package androidx.window.layout

import android.app.Activity

object a_2 {
    fun a(activity: Activity): Boolean {
        return activity.isInMultiWindowMode
    }
}
