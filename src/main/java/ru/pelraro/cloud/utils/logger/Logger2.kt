package ru.pelraro.cloud.utils.logger

import android.util.Log

/**
 * Plain tagged logcat lines for components that keep their own tag.
 */
object Logger2 {
    private const val TAG = "CloudAndroid"

    @JvmStatic
    fun v(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun exception(msg: String, e: Throwable?) {
        Log.e(TAG, msg, e)
    }
}
