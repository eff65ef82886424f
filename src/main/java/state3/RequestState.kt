/*
 * Status of a code request; only Error carries a message.
 */
package state3

sealed class RequestState {
    data object Idle : RequestState()
    data object Loading : RequestState()
    data class Error(val message: String) : RequestState()
    data object Success : RequestState()
}
