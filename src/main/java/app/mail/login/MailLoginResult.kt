/*
 * The closed set of outcomes mail login validation can reach: an email to continue with, a VKID
 * auth flow to start, a redirect to another login method with its raw flow name and optional URL,
 * or an error.
 */
package app.mail.login

import com.vk.mail.auth.MailAuthFlowType
import mailauth.flow.MailAuthResult

/**
 * Конечный результат Валидации
 */
sealed interface MailLoginResult {
    class LoginEmailResult(val email: String) : MailLoginResult

    class EmailResult(val email: String) : MailLoginResult

    class AuthFlowResult(val authFlowType: MailAuthFlowType) : MailLoginResult

    class RedirectResult(
        val login: String,
        val mailFlowType: String,
        val mailRedirectUrl: String? = null
    ) : MailLoginResult

    class ValidationErrorResult(val validationError: MailAuthResult.ErrorInfo) : MailLoginResult
}
