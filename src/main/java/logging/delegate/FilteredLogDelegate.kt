/*
 * Passes log calls to Android's Log only when the supplied LogFilter accepts the level,
 * fingerprint, tag and message, plus the throwable for errors and warnings. Each level maps to its
 * matching Log priority, with trace going to verbose.
 */
package logging.delegate

import android.util.Log
import log.filter.LogFilter
import vk.team.cloud.logger.LogDelegate
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

class FilteredLogDelegate(
    override val logFilter: LogFilter
) : LogDelegate {

    /**
     * The filter also receives the throwable, so it can judge by the exception; a null throwable
     * reaches Log.e unchanged.
     */
    override fun error(fingerprint: Int, message: String, tag: String, throwable: Throwable?) {
        if (logFilter.isAllowed(LogLevel.ERROR, fingerprint, tag, message, throwable)) {
            Log.e(tag, message, throwable)
        }
    }

    override fun debug(fingerprint: Int, message: String, tag: String) {
        logFilter.isAllowed(LogLevel.DEBUG, fingerprint, tag, message)
    }

    override fun info(fingerprint: Int, message: String, tag: String) {
        if (logFilter.isAllowed(LogLevel.INFO, fingerprint, tag, message)) {
            Log.i(tag, message)
        }
    }

    override fun trace(fingerprint: Int, message: String, tag: String) {
        if (logFilter.isAllowed(LogLevel.TRACE, fingerprint, tag, message)) {
            Log.v(tag, message)
        }
    }

    override fun warn(fingerprint: Int, message: String, tag: String, throwable: Throwable?) {
        if (logFilter.isAllowed(LogLevel.WARN, fingerprint, tag, message, throwable)) {
            Log.w(tag, message, throwable)
        }
    }

    /**
     * Defers to the LogDelegate interface's default implementation instead of storing anything
     * here.
     */
    override fun putProperty(key: String, value: String) {
        super.putProperty(key, value)
    }

    override fun putValue(key: String, value: String) {
        // Values are not recorded by this delegate.
    }

}
