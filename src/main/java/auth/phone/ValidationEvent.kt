/*
 * Possible validation outcomes: a request to validate a phone, either for phone login or for
 * sign-up, with an optional sid, or a completed AuthResult2.
 */
package auth.phone

import auth2.AuthResult2

sealed interface ValidationEvent {
    sealed interface ValidatePhoneRequest : ValidationEvent {
        data class ValidatePhoneForPhoneAuth(val phone: String, val sid: String?) : ValidatePhoneRequest

        data class ValidatePhoneForSignUp(val phone: String, val sid: String?) : ValidatePhoneRequest
    }

    data class ResultReceived(val result: AuthResult2) : ValidationEvent
}
