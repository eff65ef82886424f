package logger

import android.util.Log
import logging.TaggedLogger

/**
 * The push client's default logger: writes to logcat under [tag]; child loggers use "tag:subTag".
 */
class DefaultLogger(private val tag: String) : TaggedLogger {

    override fun createLogger(tag: String): TaggedLogger = DefaultLogger("${this.tag}:$tag")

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
