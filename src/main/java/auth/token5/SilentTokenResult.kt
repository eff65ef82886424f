package auth.token5

/**
 * The outcome of asking the mail account for a silent token: the token, no token, or an error.
 */
sealed class SilentTokenResult {
    data class MailAuthSuccess(val data: MailSilentToken) : SilentTokenResult()

    object MailAuthEmpty : SilentTokenResult()

    data class MailAuthFailure(val error: Throwable) : SilentTokenResult()
}
