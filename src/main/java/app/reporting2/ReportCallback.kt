/*
 * Contract for reporting error, warning or success outcomes, each tied to a key.
 */
package app.reporting2

interface ReportCallback {
    fun onError(key: String, reason: String)
    fun onWarning(key: String, reason: String)
    fun onSuccess(key: String)
}
