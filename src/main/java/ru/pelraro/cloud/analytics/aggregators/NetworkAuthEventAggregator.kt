/*
 * Forwards auth network failures from the ID SDK listener to analytics as
 * "login_registration"/"type_login_failure" events. Each event carries the request path and the
 * HTTP code as text.
 */
package ru.pelraro.cloud.analytics.aggregators

import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.id.core.config.analytics.NetworkErrorListener

class NetworkAuthEventAggregator : NetworkErrorListener {

    override fun onRequestError(path: String, httpCode: Int) {
        BaseAnalytics.logEventWithMap(
            "login_registration", "type_login_failure",
            mapOf("path" to path, "http_code" to httpCode.toString())
        )
    }

    /**
     * Sends exactly the same event and parameters as onRequestError, so request errors and
     * response errors cannot be told apart in the logged data.
     */
    override fun onResponseError(path: String, httpCode: Int) {
        BaseAnalytics.logEventWithMap(
            "login_registration", "type_login_failure",
            mapOf("path" to path, "http_code" to httpCode.toString())
        )
    }

    companion object
}
