/*
 * Holds the current delete-account state for the UI, starting at Idle.
 */
package app.account.delete

data class DeleteAccountUiState(
    val state: DeleteAccountState = DeleteAccountState.Idle
)
