// Stand-in for ViewServer (com.android.debug.hv, a copy-in debugging helper that was never published): it served the
// window hierarchy to the hierarchy viewer in debug builds. Here it serves nothing, as the original did in release
// builds: the window calls are kept and do nothing. p and m are the names under which part of the app's code calls
// setFocusedWindow and removeWindow.
package com.android.debug.hv

import android.app.Activity
import android.content.Context

class ViewServer private constructor() {

    fun setFocusedWindow(activity: Activity) {}

    fun removeWindow(activity: Activity) {}

    fun p(activity: Activity) = setFocusedWindow(activity)

    fun m(activity: Activity) = removeWindow(activity)

    companion object {
        private val instance = ViewServer()

        @JvmStatic
        fun get(context: Context): ViewServer = instance
    }
}
