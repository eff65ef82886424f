/*
 * Forwards request path and HTTP code to a replaceable NetworkErrorListener sink, which does
 * nothing by default.
 */
package ru.pelraro.id.core.config.analytics

internal object AnalyticsReporter {


    /** Support for analytics NetworkErrorListener **/
    var sink: NetworkErrorListener = object : NetworkErrorListener {}

    fun logSuccess(path: String, httpCode: Int) {
        sink.onRequestError(path, httpCode)
    }

    fun logFailure(path: String, httpCode: Int) {
        sink.onResponseError(path, httpCode)
    }
}
