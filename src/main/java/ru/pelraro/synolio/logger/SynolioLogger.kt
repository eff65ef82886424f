package ru.pelraro.synolio.logger

import ru.pelraro.synolio.annotation.InternalAPI
import ru.pelraro.synolio.analytics.AnalyticsEvent

/**
 * Logger of the runtime; calls without a tag use the logger's own tag.
 */
interface SynolioLogger {
    fun i(message: String)
    fun i(tag: String, message: String)
    fun d(message: String)
    fun d(tag: String, message: String)
    fun v(message: String)
    fun v(tag: String, message: String)
    fun w(message: String)
    fun w(tag: String, message: String)
    fun e(message: String, cause: Throwable? = null)
    fun e(tag: String, message: String, cause: Throwable? = null)

    /**
     * Reports a problem that did not crash the runtime; by default it is logged as an error.
     */
    @InternalAPI
    fun trackNonFatal(message: String) {
        e(message)
    }
}

/** A logger that drops everything. */
val noLog: SynolioLogger = object : SynolioLogger {
    override fun i(message: String) {}
    override fun i(tag: String, message: String) {}
    override fun d(message: String) {}
    override fun d(tag: String, message: String) {}
    override fun v(message: String) {}
    override fun v(tag: String, message: String) {}
    override fun w(message: String) {}
    override fun w(tag: String, message: String) {}
    override fun e(message: String, cause: Throwable?) {}
    override fun e(tag: String, message: String, cause: Throwable?) {}
    @InternalAPI
    override fun trackNonFatal(message: String) {}
}

/** Writes analytics events to the log when no analytics is set. */
fun SynolioLogger.d(event: AnalyticsEvent) = d(event.toString())

fun SynolioLogger.w(event: AnalyticsEvent) = w(event.toString())

fun SynolioLogger.e(event: AnalyticsEvent) = e(event.toString())
