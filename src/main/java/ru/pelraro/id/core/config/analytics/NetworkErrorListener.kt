/*
 * Hooks for request and response errors by path and HTTP code; both do nothing by default.
 */
package ru.pelraro.id.core.config.analytics

interface NetworkErrorListener {
    fun onRequestError(path: String, httpCode: Int) {
    }

    fun onResponseError(path: String, httpCode: Int) {
    }
}
