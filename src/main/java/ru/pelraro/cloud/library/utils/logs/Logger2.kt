/*
 * A two-method logging contract with no-op defaults; it lacks the logMessage method.
 */
package ru.pelraro.cloud.library.utils.logs

interface Logger2 {
    fun log(source: Any, message: String) = Unit
    fun logException(e: Exception) = Unit
}
