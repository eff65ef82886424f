/*
 * Wraps another Logger2 and forwards each log call to it with the message unchanged.
 */
package log.tagged

import app.logging8.Logger2

class TaggedLogger(
    private val delegate: Logger2,
    newTag: String
) : Logger2 {

    // Messages are forwarded to the delegate without this prefix.
    private val tagPrefix: String = "[$newTag]"

    /**
     * Tag creation goes to the delegate, so the new logger is built from the delegate and not
     * chained onto this logger.
     */
    override fun createLogger(tag: String): Logger2 {
        return delegate.createLogger(tag)
    }

    override fun d(msg: String) {
        delegate.d(msg)
    }

    override fun e(msg: String) {
        delegate.e(msg)
    }

    override fun i(msg: String) {
        delegate.i(msg)
    }

    override fun w(msg: String) {
        delegate.w(msg)
    }

    override fun e(msg: String, error: Throwable) {
        delegate.e(msg, error)
    }
}
