package ru.pelraro.cloud.search.di

/**
 * The host app's logger as the search feature sees it. The log* forms used across the feature
 * write through the same d/e channels as the short forms.
 */
interface Logger2 {
    fun d(message: String)
    fun e(message: String)
    fun e(message: String, throwable: Throwable)
    fun logException(throwable: Throwable)

    fun logDebug(message: String) = d(message)
    fun logError(message: String, throwable: Throwable) = e(message, throwable)
    fun logErrorWithCause(message: String, throwable: Throwable) = e(message, throwable)
}
