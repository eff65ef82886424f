package ru.ok.tracer.utils

import android.util.Log
import ru.ok.tracer.crash.report.A_2

/**
 * The tracer's own log: each message goes to logcat under "Tracer" and into the recent log that
 * the next crash report carries.
 */
object Logger2 {
    private const val TAG = "Tracer"

    fun e(message: String) {
        Log.e(TAG, message)
        A_2.f(message)
    }

    fun w(message: String) {
        Log.w(TAG, message)
        A_2.f(message)
    }

    fun i(message: String) {
        Log.i(TAG, message)
        A_2.f(message)
    }
}
