package logging

import android.util.Log

/**
 * SDK-wide log sink: the host app installs a (tag, message) logger with setLogger; until then
 * messages are dropped.
 */
object AppLogger {
    private var sink: (String, String) -> Unit = { _, _ -> }

    val logger: (String, String) -> Unit
        get() = sink

    fun setLogger(logger: (String, String) -> Unit) {
        sink = logger
    }

    fun d(tag: String, message: String, error: Throwable? = null) {
        sink(tag, if (error == null) message else message + "\n" + Log.getStackTraceString(error))
    }

    fun debug(message: String) {
        sink("AppLogger", message)
    }
}
