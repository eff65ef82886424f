// Stand-in for the VK super-app kit's performance timer of screens (minified h_2, a() and f(activity), as the callers
// name them). Nothing can be read of what it measures, so f records nothing.
package com.vk.superapp.perf.time

import android.app.Activity

object h_2 {
    fun a(): h_2 = this

    fun f(activity: Activity) {}
}
