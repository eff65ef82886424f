/*
 * Declares validating a login under the given flow flags, with the outcome returned as a
 * ValidationEvent.
 */
package auth.phone

interface PhoneAuthUseCase  {
    suspend fun validateLogin(
        login: String,
        isLoginPhone: Boolean,
        mailFlow: Boolean,
        bindFlow: Boolean,
        anonymous: Boolean
    ): ValidationEvent
}
