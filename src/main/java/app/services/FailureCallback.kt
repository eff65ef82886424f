/*
 * Callback through which an operation reports the exception that made it fail.
 */
package app.services

interface FailureCallback {
    fun onFailure(exp: Exception)
}
