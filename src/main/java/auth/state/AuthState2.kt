/*
 * Closed set of auth steps: SMS, call reset, restore, validated account.
 */
package auth.state

sealed class AuthState2 {
    data object Sms : AuthState2()
    data object CallReset : AuthState2()
    data object Restore : AuthState2()
    data object AccountValidated : AuthState2()
}
