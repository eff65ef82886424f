/*
 * Logging contract: tagged messages, and errors with an optional message.
 */
package ru.pelraro.appmetricstracker.api.config

interface Logger2 {
    fun log(tag: String, message: String)
    fun logError(error: Throwable, message: String?)
}
