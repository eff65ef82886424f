/*
 * Adapts AuthLogger to the Logger2 interface by sending each level method to the matching
 * AuthLogger call, with the message passed through prefixMessage first. createLogger wraps this
 * adapter in a TaggedLogger.
 */
package log.tagged

import app.logging8.Logger2
import app.util.AuthLogger

class AuthLoggerAdapter(
    private val vkcLogger: AuthLogger
) : Logger2 {

    /**
     * tag is declared as a null val, so prefixMessage returns every message unchanged.
     */
    val tag: String? = null

    // Helper to prepend logger name
    private fun prefixMessage(msg: String?): String? {
        return if (tag != null) "$tag $msg" else msg
    }

    /**
     * The returned TaggedLogger forwards its calls back to this adapter.
     */
    override fun createLogger(tag: String): Logger2 {
        return TaggedLogger(this, tag)
    }

    override fun d(msg: String) {
        vkcLogger.debug(prefixMessage(msg))
    }

    override fun e(msg: String) {
        vkcLogger.error(prefixMessage(msg))
    }

    override fun i(msg: String) {
        vkcLogger.info(prefixMessage(msg))
    }

    override fun w(msg: String) {
        vkcLogger.warn(prefixMessage(msg))
    }

    override fun e(msg: String, error: Throwable) {
        vkcLogger.error(prefixMessage(msg), error)
    }
}
