/*
 * Tracks one request's lifecycle: idle, loading, success, or an error carrying a message.
 */
package app.auth.emailcode

sealed class RequestStatus {
    data object Idle : RequestStatus()

    data object Loading : RequestStatus()

    data object Success : RequestStatus()

    data class Error(val message: String) : RequestStatus()
}
