/*
 * Possible results of the phone-code screen; only Error carries data, a message private to it.
 */
package auth.entercode

/**
 * Request status of the EnterPhoneCode screen.
 */
sealed class EnterPhoneCodeOutcome {
    object Success : EnterPhoneCodeOutcome()
    object Dismissed : EnterPhoneCodeOutcome()
    object Cancelled : EnterPhoneCodeOutcome()
    data class Error(private val message: String) : EnterPhoneCodeOutcome()
}
