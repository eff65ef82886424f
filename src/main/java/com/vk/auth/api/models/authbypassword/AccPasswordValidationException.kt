package com.vk.auth.api.models.authbypassword

/** Why checking the password of a mail account failed; [cause] is the server or client error. */
sealed class AccPasswordValidationException(message: String?, cause: Throwable?) : Exception(message, cause) {

    /** The login belongs to an account of another type; [message] is the server's text. */
    class WrongAccountTypeError(message: String, cause: Throwable) : AccPasswordValidationException(message, cause)

    /** The sign-in token expired: the flow has to start again. */
    class AgTokenExpiredNeedRestartFlow(message: String, cause: Throwable) : AccPasswordValidationException(message, cause)

    class CheckPasswordException(cause: Throwable) : AccPasswordValidationException(cause.message, cause)

    /** The account has a second factor, which this check can't pass. */
    class TwoFaAccountException(cause: Throwable) : AccPasswordValidationException(cause.message, cause)

    class ValidationFailedException(cause: Throwable) : AccPasswordValidationException(cause.message, cause)

    /** The server answered with a next step this flow does not know. */
    class ValidationWrongNextStepException(val nextStep: Any?) : AccPasswordValidationException("Unexpected next step: $nextStep", null)

    /** The account has to be restored before it can sign in. */
    class NeedAccRestore(cause: Throwable) : AccPasswordValidationException(cause.message, cause)
}
