/*
 * Seven singleton states for the delete-account flow; being objects, they compare by identity and
 * carry no data.
 */
package app.account.delete

sealed interface DeleteAccountState {
    object Loading: DeleteAccountState
    object Idle: DeleteAccountState
    object Confirmed: DeleteAccountState
    object Failed: DeleteAccountState
    object Deleting: DeleteAccountState
    object Completed: DeleteAccountState
    object ErrorState: DeleteAccountState
}
