package com.vk.api.sdk.utils.log

import android.util.Log

/**
 * Writes to logcat under [tag] the messages at or above the level [minLevel] gives; NONE writes
 * nothing.
 */
class LogcatLogger(private val minLevel: Lazy<Logger.LogLevel>, private val tag: String) : Logger {

    override fun b(level: Logger.LogLevel, msg: String?, error: Throwable?) {
        val min = minLevel.value
        if (min == Logger.LogLevel.NONE || level == Logger.LogLevel.NONE || level < min) return
        when (level) {
            Logger.LogLevel.VERBOSE -> Log.v(tag, msg, error)
            Logger.LogLevel.DEBUG -> Log.d(tag, msg, error)
            Logger.LogLevel.WARNING -> Log.w(tag, msg, error)
            else -> Log.e(tag, msg, error)
        }
    }
}

/** The same class under its short name, as some callers name it. */
typealias a_2 = LogcatLogger
