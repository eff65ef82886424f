/*
 * A process-wide logger that forwards each call to a replaceable delegate; until setDelegate runs,
 * that delegate is a no-op and messages are dropped.
 */
package ru.pelraro.cloud.library.utils.logs

object ExtendedLoggerProxy : ExtendedLogger {
    private var delegate: ExtendedLogger = object : ExtendedLogger {}

    override fun log(source: Any, message: String) {
        delegate.log(source, message)
    }

    override fun logException(e: Exception) {
        delegate.logException(e)
    }

    override fun logMessage(msg: Any) {
        delegate.logMessage(msg)
    }

    fun setDelegate(proxyLog: ExtendedLogger) {
        delegate = proxyLog
    }
}
