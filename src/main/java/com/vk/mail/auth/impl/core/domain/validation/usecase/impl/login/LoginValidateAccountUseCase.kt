/*
 * Validates a login for the auth flow, optionally running a BrivaZo check first, and returns the
 * result together with whether that check fired. performValidation runs checkBrivaZoIfNecessary
 * and then asks the phone auth use case to validate the login. A received result is passed through
 * as an AuthStep2, while a phone validation request goes to proceedAdditionalAction, which
 * validates the phone and builds a PhoneAuth or SignUp step. Any failure other than cancellation
 * is mapped to a domain error and logged rather than thrown. The nested factory holds every
 * dependency except the result mapper and builds one use case per mapper.
 */
package com.vk.mail.auth.impl.core.domain.validation.usecase.impl.login

import api.error.mapping.ErrorMapper
import mappers.ResultMapper
import auth.phone.PhoneAuthUseCase
import auth.phone.ValidationEvent
import auth.phone2.PhoneValidator
import auth.brivazo.BrivaZoChecker
import auth.brivazo.BrivaZoResult
import auth2.AuthOutcome
import auth2.AuthResult2
import auth2.AuthStep2
import app.logging8.Logger2
import com.vk.mail.auth.impl.core.domain.validation.usecase.MailValidateAccountUseCase
import com.vk.auth.passkey.PasskeyNativeAvailabilityResolver
import com.vk.superapp.analytics.mail.MailEventListener
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class LoginValidateAccountUseCase<T>(
    private val validateAccountRepository: PhoneAuthUseCase,
    private val validatePhoneRepository: PhoneValidator,
    private val brivaZoRepository: BrivaZoChecker,
    private val passkeyNativeAvailabilityResolver: PasskeyNativeAvailabilityResolver,
    private val brivaZoAnalytics: MailEventListener,
    private val isMailLoginFlowProvider: () -> Boolean,
    private val checkBrivaZoEnabledProvider: () -> Boolean,
    resultMapper: ResultMapper<T>,
    private val errorMapper: ErrorMapper,
    private val logger: Logger2,
) : MailValidateAccountUseCase<T>(resultMapper) {

    override suspend fun performValidation(
        login: String,
        isLoginPhone: Boolean
    ): AuthOutcome {

        // Declared outside the try so the returned AuthOutcome still reports it on failure; it
        // stays false if the check itself throws.
        var brivaZoDetected = false

        val result: AuthResult2 = try {
            // Runs before validateLogin, so any delay requested by the check is waited out before
            // the login is validated.
            brivaZoDetected = checkBrivaZoIfNecessary(login)

            val isMailLoginFlow = isMailLoginFlowProvider()

            // Token store is ignored and prompts are auto-accepted for this validation call.
            val event = validateAccountRepository.validateLogin(
                login = login,
                isLoginPhone = isLoginPhone,
                isMailLoginFlow = isMailLoginFlow,
                considerTokenStore = false,
                autoAcceptPrompts = true
            )

            // Only reached when validateLogin returned without throwing, so a failed validation
            // never records the message as shown.
            if (brivaZoDetected) {
                brivaZoAnalytics.onBrivaZoMessageShown()
            }

            when (event) {
                is ValidationEvent.ResultReceived -> {
                    // A result that is not an AuthStep2 becomes BadResponse instead of a cast
                    // exception.
                    event.result as? AuthStep2 ?: run {
                        AuthResult2.Failure.BadResponse
                    }
                }

                is ValidationEvent.ValidatePhoneRequest -> {
                    proceedAdditionalAction(event)
                }
            }

        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into a domain
            // error below.
            throw e
        } catch (t: Throwable) {
            // The mapped error is used directly as the AuthResult2 value, so every other
            // throwable, including repository and phone validation failures, ends as a normal
            // outcome.
            val domainError = errorMapper.map(t)

            // Only the error's class name is logged, not the message or stack trace.
            logger.e("Error: ${domainError::class.java.simpleName}")

            domainError
        }

        return AuthOutcome(
            authResult = result,
            brivaZoDetected = brivaZoDetected
        )
    }

    private suspend fun proceedAdditionalAction(action: ValidationEvent.ValidatePhoneRequest): AuthStep2 {
        return when (action) {
            is ValidationEvent.ValidatePhoneRequest.ValidatePhoneForPhoneAuth -> {
                // For phone auth the check, libverify support and passkey support (if natively
                // available) are all requested.
                val data = validatePhoneRepository.validatePhone(
                    phone = action.phone,
                    sid = action.sid,
                    isChecking = true,
                    isLibverifySupport = true,
                    isPasskeySupport = passkeyNativeAvailabilityResolver.isAvailable()
                )

                // The three trailing flags are passed by position; their order must match the
                // PhoneAuth constructor.
                AuthStep2.SoftVkidStep.PhoneAuth(
                    phone = action.phone,
                    validationResult = data,
                    true,
                    false,
                    false
                )

            }

            is ValidationEvent.ValidatePhoneRequest.ValidatePhoneForSignUp -> {
                // For sign-up every optional capability is turned off, including passkey,
                // regardless of device availability.
                val data = validatePhoneRepository.validatePhone(
                    phone = action.phone,
                    sid = action.sid,
                    isChecking = false,
                    isLibverifySupport = false,
                    isPasskeySupport = false
                )

                AuthStep2.SoftVkidStep.SignUp(
                    phone = action.phone,
                    validationResult = data,
                    false
                )
            }
        }
    }

    private suspend fun checkBrivaZoIfNecessary(
        login: String
    ): Boolean {

        // When disabled, the repository is never called and no delay happens.
        if (!checkBrivaZoEnabledProvider()) return false

        // Only the two result types below are handled; the when must stay exhaustive if
        // BrivaZoResult gains cases.
        val result = brivaZoRepository.checkBrivaZo(login)

        return when (result) {
            is BrivaZoResult.NoBrivaZo -> false
            is BrivaZoResult.DelayedReuse -> {
                // Waits out the reported delay before the login is validated
                delay(result.delay)
                true
            }
        }
    }

    class ValidateAccountFactory<T>(
        private val validateAccountRepository: PhoneAuthUseCase,
        private val validatePhoneRepository: PhoneValidator,
        private val brivaZoRepository: BrivaZoChecker,
        private val passkeyNativeAvailabilityResolver: PasskeyNativeAvailabilityResolver,
        private val brivaZoAnalytics: MailEventListener,
        private val isMailLoginFlowProvider: () -> Boolean,
        private val checkBrivaZoEnabledProvider: () -> Boolean,
        private val errorMapper: ErrorMapper,
        private val logger: Logger2
    ) : MailValidateAccountUseCase.UseCaseFactory<T> {
        /**
         * Each call builds a new use case sharing the factory's dependencies but with the given
         * result mapper.
         */
        override fun create(resultMapper: ResultMapper<T>): MailValidateAccountUseCase<T> {
            return LoginValidateAccountUseCase(
                validateAccountRepository = validateAccountRepository,
                validatePhoneRepository = validatePhoneRepository,
                brivaZoRepository = brivaZoRepository,
                passkeyNativeAvailabilityResolver = passkeyNativeAvailabilityResolver,
                brivaZoAnalytics = brivaZoAnalytics,
                isMailLoginFlowProvider = isMailLoginFlowProvider,
                checkBrivaZoEnabledProvider = checkBrivaZoEnabledProvider,
                resultMapper = resultMapper,
                errorMapper = errorMapper,
                logger = logger
            )
        }
    }
}
