/*
 * A logging contract whose three methods default to no-ops, so implementers override only what
 * they use.
 */
package ru.pelraro.cloud.library.utils.logs

interface ExtendedLogger {
    fun log(source: Any, message: String) = Unit
    fun logException(e: Exception) = Unit
    fun logMessage(msg: Any) = Unit
}
