/*
 * Turns the AuthResult2 of a bind-flow account check into a MailLoginResult. Recognised auth steps
 * return navigation results at once: an email result for 2FA accounts, a phone redirect, or
 * one-tap VK ID flows carrying the login with a password sid or an already-bound email. API and
 * general failures return validation errors whose text comes from string resources, the exception
 * or ErrorMessageMapper. All other results become a ValidateAccountBadResponseType, which is
 * logged as bad validation and returned as a message error.
 */
package mail.auth.bind

import mappers.ResultMapper
import android.content.Context
import app.mail.login.MailLoginResult
import app.resources2.StringProvider
import auth2.AuthResult2
import auth2.AuthStep
import auth2.AuthStep2
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.auth.utils.VkErrorChecks
import com.vk.mail.auth.MailAuthFlowType
import com.vk.mail.auth.data.onetapvkid.OneTapFlowType
import com.vk.mail.auth.data.onetapvkid.OneTapVkIdData
import com.vk.mail.auth.impl.core.analytics.tech.ValidateAccountBadResponseType
import com.vk.mail.auth.impl.core.analytics.tech.ValidateAccountScreenSource
import g8.ResourceIds
import mail.analytics.MailAuthAnalytics
import mailauth.flow.MailAuthResult
import strings.StringRes

/**
 * appContext is used only when an exception goes to ErrorMessageMapper, and resources supply both
 * the message strings and the error title.
 */
internal class BindFlowResultMapper(
    private val appContext: Context,
    private val techAnalytics: MailAuthAnalytics,
    private val resources: StringProvider,
    private val errorUtils: ErrorMessageMapper
) : ResultMapper<MailLoginResult> {

    override fun map(login: String, data: AuthResult2, afterBrivaZo: Boolean): MailLoginResult {
        // Branches that return end the mapping at once; the others yield an errorType and go on to
        // the shared analytics and error result below.
        val errorType = when (data) {
            is AuthStep2 -> {
                // Logs that a login-step result arrived where a bind result was expected.
                techAnalytics.trackWrongWork("validate_acc login result, but bind expected")
                ValidateAccountBadResponseType.WHITE_VKID_UNAVAILABLE

            }
            is AuthResult2.Failure.ApiExecutionError -> {
                // An x() of 1183 returns an email-login result for the same login at once, with no
                // message and no analytics event.
                if (data.exception.x() == 1183) {
                    return MailLoginResult.LoginEmailResult(login)
                }
                // The first matching condition picks the message and whether it gets a title; for
                // example, an n() of 104 gives the apiError100 string with no title.
                val (msg, colored) = when {
                    data.exception.n() == 1000 -> {
                        resources.getString(StringRes.apiError1000) to false
                    }
                    data.exception.n() == 104 || data.exception.n() == 100 -> {
                        resources.getString(StringRes.apiError100) to false
                    }
                    VkErrorChecks.isCode5Subcode1129(data.exception) || VkErrorChecks.isCode5Subcode1108(data.exception) -> {
                        resources.getString(StringRes.apiError5) to true
                    }
                    data.exception.n() == 1175 || data.exception.n() == 1177 || data.exception.n() == 1176 || data.exception.n() == 1178 || data.exception.n() == 1185 || data.exception.n() == 1181 -> {
                        // For this group of codes, t() chooses between o() and p(), and a null p()
                        // becomes an empty message with no title.
                        if (data.exception.t()) {
                            data.exception.o() to false
                        } else {
                            (data.exception.p() ?: "") to false
                        }
                    }
                    else -> {
                        errorUtils.toErrorMessage(appContext, data.exception, true).text to true
                    }
                }
                // If true, the message is wrapped in a TitledError under the shared error title;
                // if false, it becomes a bare MessageError.
                return if (colored) {
                    MailLoginResult.ValidationErrorResult(MailAuthResult.ErrorInfo.TitledError(resources.getString(ResourceIds.errorTitle), msg))
                } else {
                    MailLoginResult.ValidationErrorResult(MailAuthResult.ErrorInfo.MessageError(msg))
                }
            }
            is AuthResult2.Failure.GeneralError -> {
                // Falls back to localizedMessage, then to an empty string if both are null.
                val message = data.throwable.message ?: data.throwable.localizedMessage ?: ""
                // The title here is the login itself, and no analytics event is sent.
                return MailLoginResult.ValidationErrorResult(MailAuthResult.ErrorInfo.TitledError(login, message))
            }
            is AuthResult2.Failure.BadResponse -> ValidateAccountBadResponseType.WHITE_VKID_UNAVAILABLE
            is AuthResult2.Failure.WrongWork -> {
                techAnalytics.trackWrongWork(data.description)
                ValidateAccountBadResponseType.MAIL_FLOW_NOT_SUPPORTED
            }
            is AuthStep.AccountWith2Fa -> return MailLoginResult.EmailResult(email = data.email)
            is AuthStep.AccountAlreadyBindToCurrentVkId -> return MailLoginResult.AuthFlowResult(
                MailAuthFlowType.OneTapVkid(
                    OneTapVkIdData(login, OneTapFlowType.AlreadyBindToCurrentVkId(data.email))
                )
            )
            is AuthStep.AccountWithPhoneAuth -> return MailLoginResult.RedirectResult(login = data.email, mailFlowType = "phone")
            is AuthStep.Password -> return MailLoginResult.AuthFlowResult(
                MailAuthFlowType.OneTapVkid(
                    OneTapVkIdData(login, OneTapFlowType.Password(data.sid))
                )
            )
            else -> {
                techAnalytics.trackWrongWork("Unexpected error in bind flow!")
                ValidateAccountBadResponseType.WHITE_VKID_UNAVAILABLE
            }
        }
        // Reached only from AuthStep2, BadResponse, WrongWork and unmatched results, and each one
        // is recorded against the bind login screen.
        techAnalytics.trackBadValidation(ValidateAccountScreenSource.BIND_LOGIN_SCREEN, errorType)
        // The enum constant's name becomes the message text, e.g. MAIL_FLOW_NOT_SUPPORTED for
        // WrongWork.
        return MailLoginResult.ValidationErrorResult(
            MailAuthResult.ErrorInfo.MessageError(errorType.name)
        )
    }
}
