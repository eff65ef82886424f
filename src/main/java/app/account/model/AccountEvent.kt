/*
 * Sealed event hierarchy whose only variant carries a private message string.
 */
package app.account.model

sealed class AccountEvent {
    data class Update(private val msg: String) : AccountEvent()
}
