/*
 * Validates a login for the bind flow by calling PhoneAuthUseCase.validateLogin and reducing the
 * ValidationEvent it returns to one AuthOutcome. A ResultReceived event holding an AuthStep passes
 * through unchanged, and every other result is replaced by a WrongWork failure. Thrown errors
 * other than cancellation are mapped by ErrorMapper and logged. The nested factory builds the use
 * case for a given ResultMapper.
 */
package com.vk.mail.auth.impl.core.domain.validation.usecase.impl.bind

import auth2.AuthOutcome
import auth2.AuthResult2
import auth2.AuthStep
import com.vk.core.extensions.toLogString
import com.vk.mail.auth.impl.core.domain.validation.usecase.MailValidateAccountUseCase
import app.logging8.Logger2
import app.mail.login.MailLoginResult
import mappers.ErrorMapper
import mappers.ResultMapper
import auth.phone.PhoneAuthUseCase
import auth.phone.ValidationEvent
import java.util.concurrent.CancellationException

class BindLoginValidateAccountUseCase(
    private val validateAccountRepository: PhoneAuthUseCase,
    resultMapper: ResultMapper<MailLoginResult>,
    private val errorMapper: ErrorMapper,
    private val logger: Logger2,
) : MailValidateAccountUseCase<MailLoginResult>(resultMapper) {

    // Only the bind flow is accepted; any other outcome is turned into a WrongWork failure.
    private fun toBindResult(event: ValidationEvent): AuthResult2 = when (event) {
        is ValidationEvent.ResultReceived -> {
            val result = event.result
            if (result is AuthStep) {
                result
            } else {
                // A result that is neither an AuthStep nor a Failure casts to null here and ends
                // in the null branch below.
                val failure = result as? AuthResult2.Failure
                AuthResult2.Failure.WrongWork(
                    description = when (failure) {
                        is AuthResult2.Failure.ApiExecutionError -> failure.exception.message.toString()
                        // BadResponse is matched by equality, not by type, so it is a single
                        // object.
                        AuthResult2.Failure.BadResponse -> failure.toLogString()
                        is AuthResult2.Failure.GeneralError -> failure.throwable.toLogString()
                        is AuthResult2.Failure.WrongWork -> failure.description
                        null -> "Expect bind, but has login! null"
                    },
                )
            }
        }
        else -> AuthResult2.Failure.WrongWork(
            description = "Expected bind flow, but has login flow! ${event.toLogString()}",
        )
    }

    override suspend fun execute(login: String, isLoginPhone: Boolean): AuthOutcome {
        val result = try {
            validateAccountRepository.validateLogin(
                login,
                isLoginPhone,
                true,
                true,
                false,
            ).let(::toBindResult)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not caught by the Throwable branch and
            // turned into a failure outcome.
            throw e
        } catch (throwable: Throwable) {
            errorMapper.map(throwable).also {
                // Only the class name of the mapped failure is logged, not its message.
                logger.e("[BindLoginValidateAccount] ${it::class.java.simpleName}")
            }
        }

        // This path never reports a captcha.
        return AuthOutcome(authOutcome = result, hasCaptcha = false)
    }

    class BindUseCaseFactory(
        private val validateAccountRepository: PhoneAuthUseCase,
        private val errorMapper: ErrorMapper,
        private val logger: Logger2,
    ) : MailValidateAccountUseCase.UseCaseFactory<MailLoginResult> {
        /**
         * Each call makes a new use case that shares this factory's repository, error mapper and
         * logger.
         */
        override fun create(resultMapper: ResultMapper<MailLoginResult>): MailValidateAccountUseCase<MailLoginResult> =
            BindLoginValidateAccountUseCase(
                validateAccountRepository = validateAccountRepository,
                resultMapper = resultMapper,
                errorMapper = errorMapper,
                logger = logger,
            )
    }
}
