package ru.pelraro.synolio.logger

import android.util.Log

/**
 * Writes to logcat, under the tag "Synolio" when a call gives none.
 */
object SynolioLogcatLogger : SynolioLogger {
    private const val TAG = "Synolio"

    override fun i(message: String) { Log.i(TAG, message) }
    override fun i(tag: String, message: String) { Log.i(tag, message) }
    override fun d(message: String) { Log.d(TAG, message) }
    override fun d(tag: String, message: String) { Log.d(tag, message) }
    override fun v(message: String) { Log.v(TAG, message) }
    override fun v(tag: String, message: String) { Log.v(tag, message) }
    override fun w(message: String) { Log.w(TAG, message) }
    override fun w(tag: String, message: String) { Log.w(tag, message) }
    override fun e(message: String, cause: Throwable?) { Log.e(TAG, message, cause) }
    override fun e(tag: String, message: String, cause: Throwable?) { Log.e(tag, message, cause) }
}
