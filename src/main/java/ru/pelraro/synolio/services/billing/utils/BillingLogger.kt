/*
 * Logging sink with three severity levels: info, warning and error.
 */
package ru.pelraro.synolio.services.billing.utils

interface BillingLogger {
    fun logInfo(info: String)
    fun logWarning(warning: String)
    fun logError(error: String)
}
