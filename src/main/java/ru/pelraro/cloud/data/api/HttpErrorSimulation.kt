package ru.pelraro.cloud.data.api

/**
 * Makes requests to the url answer with the given HTTP code.
 */
fun HttpErrorInterceptor.Companion.simulateError(url: String, httpError: Int) {
    registerError(url, httpError)
}
