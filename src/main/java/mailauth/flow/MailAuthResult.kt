/*
 * Defines the closed set of outcomes the auth flow reports: error details for display, the login
 * method found for an email, silent-token results, a general error, restart and restore requests,
 * registration, already logged in and cancellation. Because the interfaces are sealed, a when over
 * them can be checked for exhaustiveness.
 */
package mailauth.flow

sealed interface MailAuthResult {
    // Error details handed to the caller for display
    sealed interface ErrorInfo : MailAuthResult {
        /**
         * Unlike most variants, the error classes are not data classes, so two instances with
         * equal text compare by identity.
         */
        class TitledError(
            val title: String,
            val localizedMessage: String,
        ) : ErrorInfo

        class MessageError(
            val localizedMessage: String,
        ) : ErrorInfo
    }

    sealed interface LoginMethod : MailAuthResult {
        /**
         * The url may be null.
         */
        data class Sso(val email: String, val url: String?) : LoginMethod
        data class Password(val email: String) : LoginMethod
        data class External(val email: String) : LoginMethod
        /**
         * The password defaults to null, so this can be created from an email alone.
         */
        data class TwoFa(
            val email: String,
            val password: String? = null,
        ) : LoginMethod
        data class Cloud(val email: String) : LoginMethod
        data class Unknown(val email: String) : LoginMethod
        data class Vkid(val email: String) : LoginMethod
        data class Esia(val email: String) : LoginMethod
        data class Child(val email: String) : LoginMethod
        data class Pdd(val email: String) : LoginMethod
        data class Phone(val email: String) : LoginMethod
    }

    /**
     * All three variants carry the same email, silentToken and silentTokenUuid fields; only the
     * type tells them apart.
     */
    sealed interface JalsaVel : MailAuthResult {
        data class WhiteAuth(
            val email: String,
            val silentToken: String,
            val silentTokenUuid: String,
        ) : JalsaVel

        data class BindAuth(
            val email: String,
            val silentToken: String,
            val silentTokenUuid: String,
        ) : JalsaVel

        data class PasswordGrayAuth(
            val email: String,
            val silentToken: String,
            val silentTokenUuid: String,
        ) : JalsaVel
    }

    /**
     * The throwable defaults to null, so an error can be reported without a cause.
     */
    data class AuthError(
        val throwable: Throwable? = null,
    ) : MailAuthResult

    data class NeedRestartFlow(val email: String) : MailAuthResult
    /**
     * blockedWithoutPhone defaults to false unless the caller sets it.
     */
    data class NeedMailRestoreFlow(val email: String, val blockedWithoutPhone: Boolean = false) : MailAuthResult

    /**
     * As a data object this has a single instance with no payload, so it can be matched by
     * equality.
     */
    data object MailRegisterFlow : MailAuthResult

    data class AlreadyLoggedIn(val email: String) : MailAuthResult

    data object Cancelled : MailAuthResult
}
