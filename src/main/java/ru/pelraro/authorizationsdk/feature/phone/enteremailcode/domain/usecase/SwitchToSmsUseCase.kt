/*
 * Moves the user from email-code verification to SMS. It requests an SMS check for the same phone
 * through the verify API and builds a CheckPhoneCode step from the resulting state.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase

import auth.AuthState
import app.auth.check.AuthTokens
import auth.SendSmsStatus
import authstate.AuthStep
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.libverify.VerificationState
import ru.pelraro.authorizationsdk.feature.login.domain.phone.LibverifyPhoneApi
import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.PhoneAuthService

class SwitchToSmsUseCase(
    private val libverifyHelper: LibverifyPhoneApi
) {
    suspend operator fun invoke(step: AuthState.Step.CheckEmailCode): AuthStep {
        val state = libverifyHelper.checkPhone(step.phone, PhoneAuthService.SMS)
        // Any state other than EnterSmsState throws IllegalStateException. The is-check also
        // smart-casts state, so its session, length, isNumeric and smsDelay can be read below.
        if (state !is VerificationState.EnterSmsState) {
            error("SMS verification is unavailable")
        }

        return AuthStep.NeedPhoneCode(
            AuthState.Step.CheckPhoneCode(
                accountChooseTokens = AuthTokens(
                    cookie = step.cookie,
                    actToken = step.actToken
                ),
                session = state.session,
                phone = step.phone,
                authExtendedPhone = step.phoneInfo,
                smsCodeInfo = SendSmsStatus(
                    length = state.length,
                    isNumeric = state.isNumeric,
                    smsDelay = state.smsDelay
                ),
                libverifyClient = null,
                service = PhoneAuthService.SMS
            )
        )
    }
}
