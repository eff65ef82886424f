/*
 * Converts an AuthResult2 from account validation into a MailLoginResult for the mail login
 * screen. Soft and gray VKID steps become auth flows, a mail auth step becomes a redirect, and a
 * 2FA step becomes an email result. Non-login steps, failures and unmatched results become
 * ValidationErrorResult built from localized strings, and several of these cases also send a tech
 * analytics event. Because the when picks the first matching branch, NonLoginStep is handled
 * before any other type.
 */
package app.mail.login

import android.content.Context
import auth2.AuthResult2
import auth2.AuthStep2
import auth2.NonLoginStep
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.auth.utils.VkErrorChecks
import com.vk.mail.auth.MailAuthFlowType
import com.vk.mail.auth.data.grayvkid.GrayVkidData
import com.vk.mail.auth.data.whitevkid.WhiteVkidData
import com.vk.mail.auth.impl.core.analytics.tech.ValidateAccountBadResponseType
import com.vk.mail.auth.impl.core.analytics.tech.ValidateAccountScreenSource
import g8.ResourceIds
import mail.analytics.MailAuthAnalytics
import mailauth.flow.MailAuthResult
import mappers.ResultMapper
import mappers.WhiteVkidMapper
import app.resources2.StringProvider
import strings.StringRes

/**
 * Маппер для ответа на валидацию аккаунта на логин-флоу почты
 */
internal class MailLoginResultMapper(
    private val appContext: Context,
    private val techAnalytics: MailAuthAnalytics,
    private val whiteVkidMapper: WhiteVkidMapper,
    private val resources: StringProvider,
    private val errorUtils: ErrorMessageMapper
) : ResultMapper<MailLoginResult> {
    /**
     * login is used only as the email of a soft VKID flow; afterBrivaZo is passed straight to
     * whiteVkidMapper.
     */
    override fun map(
        login: String,
        data: AuthResult2,
        afterBrivaZo: Boolean
    ): MailLoginResult {
        return when (data) {
            is NonLoginStep -> {
                // A non-login answer in the login flow is logged as wrong work and shown with the
                // generic title and text.
                techAnalytics.trackWrongWork("validate_acc wrong result, but login expected")
                MailLoginResult.ValidationErrorResult(
                    MailAuthResult.ErrorInfo.TitledError(
                        resources.getString(ResourceIds.silkwebauth_mail_login_validation_wrong_work_title),
                        resources.getString(ResourceIds.silkwebauth_mail_login_validation_wrong_work_text)
                    )
                )
            }

            is AuthStep2.SoftVkidStep -> {
                // If whiteVkidMapper gives no verification step, the flow cannot start, so the
                // result falls back to a titled error with vkidErrorText.
                whiteVkidMapper.toVerificationStep(data, afterBrivaZo)?.let {
                    MailLoginResult.AuthFlowResult(
                        MailAuthFlowType.WhiteVkid(
                            WhiteVkidData(
                                email = login,
                                firstStep = it,
                                softVkid = data.softVkid
                            )
                        )
                    )
                } ?: MailLoginResult.ValidationErrorResult(
                    MailAuthResult.ErrorInfo.TitledError(
                        resources.getString(ResourceIds.silkwebauth_mail_login_validation_wrong_work_title),
                        resources.getString(StringRes.vkidErrorText)
                    )
                )
            }

            is AuthStep2.GrayVkid -> {
                // The email comes from the step data, not from the login argument.
                MailLoginResult.AuthFlowResult(
                    MailAuthFlowType.GrayVkid(
                        GrayVkidData(
                            email = data.email,
                            sid = data.sid,
                            showBindOffer = data.showBindOffer,
                            needRestore = data.needRestore,
                            blockedWithoutPhone = data.blockedWithoutPhone
                        )
                    )
                )
            }

            is AuthStep2.MailAuth -> {
                // Keeps the raw authType string; MailRedirectResolver.resolveFlow maps such names
                // to login methods.
                MailLoginResult.RedirectResult(
                    login = data.login,
                    mailFlowType = data.authType,
                    mailRedirectUrl = data.redirectUrl
                )
            }

            is AuthStep2.Mail2FaAuth -> {
                MailLoginResult.EmailResult(data.login)
            }

            is AuthResult2.Failure -> {
                // Some ApiExecutionError cases return early with a message-only error. Every other
                // branch yields text for the titled error built below.
                val errorText = when (data) {
                    is AuthResult2.Failure.ApiExecutionError -> {
                        // n() is compared up to three times. For example, 1000 gives
                        // code1000ErrorText, 104 or 100 gives code100ErrorText, and both skip the
                        // title.
                        if (data.exception.n() == 1000) {
                            return MailLoginResult.ValidationErrorResult(
                                MailAuthResult.ErrorInfo.MessageError(
                                    resources.getString(StringRes.code1000ErrorText)
                                )
                            )
                        } else if (data.exception.n() == 104 || data.exception.n() == 100) {
                            return MailLoginResult.ValidationErrorResult(
                                MailAuthResult.ErrorInfo.MessageError(
                                    resources.getString(StringRes.code100ErrorText)
                                )
                            )
                        } else if (VkErrorChecks.isCode5Subcode1129(data.exception) || (VkErrorChecks.isCode5Subcode1108(data.exception))) {
                            // Code 5 with subcode 1129 or 1108, as checked by VkErrorChecks, shows
                            // vkidErrorText under the generic title.
                            resources.getString(StringRes.vkidErrorText)
                        } else {
                            // Any other API error uses the text ErrorMessageMapper derives from
                            // the exception.
                            errorUtils.toErrorMessage(appContext, data.exception, true).text
                        }
                    }

                    is AuthResult2.Failure.GeneralError -> errorUtils.toErrorMessage(
                        appContext,
                        data.throwable,
                        true
                    ).text

                    is AuthResult2.Failure.BadResponse -> {
                        // A bad response is recorded as WHITE_VKID_UNAVAILABLE from the mail login
                        // screen before the generic text is shown.
                        techAnalytics.trackBadValidation(
                            ValidateAccountScreenSource.MAIL_LOGIN_SCREEN,
                            ValidateAccountBadResponseType.WHITE_VKID_UNAVAILABLE
                        )
                        resources.getString(ResourceIds.silkwebauth_mail_login_validation_wrong_work_text)
                    }

                    is AuthResult2.Failure.WrongWork -> {
                        // The failure's own description goes to analytics; the user still sees
                        // only the generic text.
                        techAnalytics.trackWrongWork(data.description)
                        resources.getString(ResourceIds.silkwebauth_mail_login_validation_wrong_work_text)
                    }
                }

                // Every failure that did not return early shares this title and differs only in
                // errorText.
                MailLoginResult.ValidationErrorResult(
                    MailAuthResult.ErrorInfo.TitledError(
                        resources.getString(ResourceIds.silkwebauth_mail_login_validation_wrong_work_title),
                        errorText
                    )
                )
            }
            else -> {
                // Catches any AuthResult2 not matched above, so the mapper always returns a result
                // instead of throwing.
                techAnalytics.trackWrongWork("Unexpected error in MailLogin!")
                MailLoginResult.ValidationErrorResult(
                    MailAuthResult.ErrorInfo.TitledError(
                        resources.getString(ResourceIds.silkwebauth_mail_login_validation_wrong_work_title),
                        resources.getString(ResourceIds.silkwebauth_mail_login_validation_wrong_work_text)
                    )
                )
            }
        }
    }
}
