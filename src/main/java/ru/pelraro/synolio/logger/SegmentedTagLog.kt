/*
 * Wraps another SynolioLogger and puts this logger's own tag, joined by a slash, in front of the
 * tag on each tagged call; untagged calls use the own tag alone.
 */
package ru.pelraro.synolio.logger

import ru.pelraro.synolio.annotation.InternalAPI

class SegmentedTagLog(private val logger: SynolioLogger, private val tag: String = "Ktlt") : SynolioLogger {

    /**
     * Children share the same underlying logger, so tags stack: a root tagged "Ktlt" gives child
     * "Net" the tag "Ktlt/Net", and that child's calls with tag "Req" log as "Ktlt/Net/Req".
     */
    fun child(tag: String): SynolioLogger = SegmentedTagLog(logger, nestedTag(tag))

    override fun i(tag: String, message: String) {
        this.logger.i(nestedTag(tag), message)
    }

    override fun d(tag: String, message: String) {
        this.logger.d(nestedTag(tag), message)
    }

    override fun v(tag: String, message: String) {
        this.logger.v(nestedTag(tag), message)
    }

    override fun w(tag: String, message: String) {
        this.logger.w(nestedTag(tag), message)
    }

    override fun e(tag: String, message: String, cause: Throwable?) {
        this.logger.e(nestedTag(tag), message, cause)
    }

    /**
     * Passes the message through with no tag added.
     */
    @InternalAPI
    override fun trackNonFatal(message: String) {
        this.logger.trackNonFatal(message)
    }

    override fun i(message: String) = this.logger.i(tag, message)
    override fun d(message: String) = this.logger.d(tag, message)
    override fun v(message: String) = this.logger.v(tag, message)
    override fun w(message: String) = this.logger.w(tag, message)
    override fun e(message: String, cause: Throwable?) = this.logger.e(tag, message, cause)

    private fun nestedTag(tag: String): String = "${this.tag}/$tag"
}
