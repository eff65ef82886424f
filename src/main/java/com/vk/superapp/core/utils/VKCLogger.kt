package com.vk.superapp.core.utils

import android.util.Log
import com.vk.api.sdk.utils.log.Logger

/**
 * The log of the auth kit: messages go to the logger the host set, or to logcat until one is set.
 */
object VKCLogger {

    private const val TAG = "VKC"

    @Volatile
    private var logger: Logger? = null

    fun setLogger(logger: Logger?) {
        this.logger = logger
    }

    private fun write(level: Logger.LogLevel, msg: String?, error: Throwable? = null) {
        val ext = logger
        if (ext != null) {
            ext.b(level, msg, error)
            return
        }
        when (level) {
            Logger.LogLevel.VERBOSE -> Log.v(TAG, msg, error)
            Logger.LogLevel.DEBUG -> Log.d(TAG, msg, error)
            Logger.LogLevel.WARNING -> Log.w(TAG, msg, error)
            Logger.LogLevel.ERROR -> Log.e(TAG, msg, error)
            Logger.LogLevel.NONE -> Unit
        }
    }

    fun v(message: String?) = write(Logger.LogLevel.VERBOSE, message)

    fun d(message: String?) = write(Logger.LogLevel.DEBUG, message)

    fun d(error: Throwable) = write(Logger.LogLevel.DEBUG, error.message, error)

    fun debug(message: String?) = d(message)

    fun log(message: String?) = d(message)

    fun warn(message: String?) = write(Logger.LogLevel.WARNING, message)

    fun e(message: String?, error: Throwable? = null) = write(Logger.LogLevel.ERROR, message, error)

    fun e(error: Throwable) = write(Logger.LogLevel.ERROR, error.message, error)

    fun error(error: Throwable) = e(error)

    fun logError(message: String?) = e(message)

    fun logError(error: Throwable) = e(error)
}
