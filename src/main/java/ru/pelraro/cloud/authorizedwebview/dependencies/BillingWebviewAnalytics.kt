/*
 * Receives analytics events as a message plus a source key.
 */
package ru.pelraro.cloud.authorizedwebview.dependencies

interface BillingWebviewAnalytics {
    fun logEvent(message: String, sourceKey: String)
}
