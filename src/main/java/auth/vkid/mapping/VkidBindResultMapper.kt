/*
 * Translates an authentication result for a login into an EnterPhoneEvent for phone entry. Only a
 * soft VK ID step that WhiteVkidMapper can map becomes a result event, and API and general
 * failures pass through as error events. Every other branch records analytics and yields a generic
 * error through reportAndFail.
 */
package auth.vkid.mapping

import mappers.ResultMapper
import mapper.WhiteVkidMapper
import app.auth.state2.EnterPhoneEvent
import auth2.AuthResult2 as AuthResult
import auth2.AuthStep
import auth2.AuthStep2 as AuthFlowStep
import mail.analytics.MailAuthAnalytics
import com.vk.mail.auth.impl.core.analytics.tech.ValidateAccountBadResponseType
import com.vk.mail.auth.impl.core.analytics.tech.ValidateAccountScreenSource
import com.vk.mail.auth.impl.feature.enterphone.EnterPhoneResult2 as EnterPhoneResult

class VkidBindResultMapper(
    private val whiteVkidMapper: WhiteVkidMapper,
    private val techAnalytics: MailAuthAnalytics
) : ResultMapper<EnterPhoneEvent> {

    /**
     * afterBrivaZo is only forwarded to mapStep, and login is only used for ApiErrorEvent.
     */
    override fun map(
        login: String,
        data: AuthResult,
        afterBrivaZo: Boolean
    ): EnterPhoneEvent {
        return when (data) {
            is AuthStep -> {
                techAnalytics.trackWrongWork("validate_acc bind result, but vkid expected")
                reportAndFail(ValidateAccountBadResponseType.WHITE_VKID_UNAVAILABLE)
            }
            is AuthFlowStep.SoftVkidStep -> {
                // A null from mapStep falls through the elvis to the white-VK ID-unavailable
                // failure.
                whiteVkidMapper.mapStep(data, afterBrivaZo)
                    ?.let { EnterPhoneEvent.ResultEvent(EnterPhoneResult.VerificationStepResult(it)) }
                    ?: reportAndFail(ValidateAccountBadResponseType.WHITE_VKID_UNAVAILABLE)
            }
            is AuthFlowStep.GrayVkid -> {
                reportAndFail(ValidateAccountBadResponseType.GRAY_VKID_NOT_SUPPORTED)
            }
            is AuthFlowStep.MailAuth, is AuthFlowStep.Mail2FaAuth -> {
                reportAndFail(ValidateAccountBadResponseType.MAIL_FLOW_NOT_SUPPORTED)
            }
            is AuthResult.Failure -> {
                // Because this when is used as a value, it must cover every Failure subtype; only
                // WrongWork also logs wrong work.
                when (data) {
                    is AuthResult.Failure.ApiExecutionError -> {
                        EnterPhoneEvent.ErrorEvent.ApiErrorEvent(login, data.exception)
                    }
                    is AuthResult.Failure.GeneralError -> {
                        EnterPhoneEvent.ErrorEvent.ThrowableErrorEvent(data.throwable)
                    }
                    is AuthResult.Failure.BadResponse -> {
                        reportAndFail(ValidateAccountBadResponseType.WHITE_VKID_UNAVAILABLE)
                    }
                    is AuthResult.Failure.WrongWork -> {
                        techAnalytics.trackWrongWork(data.description)
                        reportAndFail(ValidateAccountBadResponseType.MAIL_FLOW_NOT_SUPPORTED)
                    }
                }
            }
            else -> {
                techAnalytics.trackWrongWork("unexpected error in vkid!")
                reportAndFail(ValidateAccountBadResponseType.WHITE_VKID_UNAVAILABLE)
            }
        }
    }

    /**
     * Tracks a bad validation tagged with the VK ID login screen, then returns an
     * IllegalStateException without a message, so callers get no detail beyond the tracked type.
     */
    private fun reportAndFail(type: ValidateAccountBadResponseType): EnterPhoneEvent.ErrorEvent.ThrowableErrorEvent {
        techAnalytics.trackBadValidation(ValidateAccountScreenSource.VKID_LOGIN_SCREEN, type)
        return EnterPhoneEvent.ErrorEvent.ThrowableErrorEvent(IllegalStateException())
    }
}
