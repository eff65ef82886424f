// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Internal assertions: o() tells whether they are on (not here), i() and j() report a failed one.
package com.yandex.div.internal

import android.util.Log

object a_2 {
    @JvmStatic
    fun o(): Boolean = false

    @JvmStatic
    fun i(message: String) {
        Log.e("DivKit", message)
    }

    @JvmStatic
    fun j(message: String?, throwable: Throwable?) {
        Log.e("DivKit", message, throwable)
    }
}
