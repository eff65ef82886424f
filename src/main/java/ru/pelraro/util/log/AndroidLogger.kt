package ru.pelraro.util.log

import android.util.Log

/**
 * Logs into logcat under [tag]; loggers made by [createLogger] log under their own tag.
 */
class AndroidLogger(private val tag: String) : Logger {

    override fun createLogger(tag: String): Logger = AndroidLogger(tag)

    override fun verbose(message: String, throwable: Throwable?) {
        Log.v(tag, message, throwable)
    }

    override fun debug(message: String, throwable: Throwable?) {
        Log.d(tag, message, throwable)
    }

    override fun info(message: String, throwable: Throwable?) {
        Log.i(tag, message, throwable)
    }

    override fun warn(message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    override fun error(message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
