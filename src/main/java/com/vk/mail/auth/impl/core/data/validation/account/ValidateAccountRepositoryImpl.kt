/*
 * Validates a login in three steps: it fetches mail validation data, builds request parameters
 * from that data and the caller's flags, and calls the data source. Unless the flow is a bind
 * flow, the response's flows go to the flow handler. The mapper then turns the login, the phone
 * flag and the result into a ValidationEvent. A failure while fetching the mail data comes back as
 * a failure event instead of an exception.
 */
package com.vk.mail.auth.impl.core.data.validation.account

import app.auth.validate.ValidateAccountFlowHandler
import auth.phone.PhoneAuthUseCase
import auth.phone.ValidationEvent
import auth2.AuthResult2
import com.vk.mail.auth.impl.core.data.validation.account.datasource.ValidateAccountDataSource
import com.vk.mail.auth.impl.core.data.validation.account.datasource.ValidateAccountParams
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import app.mail.login.ValidateAccountMapper
import kotlin.coroutines.cancellation.CancellationException

class ValidateAccountRepositoryImpl(
    private val validateAccountDataSource: ValidateAccountDataSource,
    private val libverifySessionAfterValidationDelegate: ValidateAccountFlowHandler,
    private val mapper: ValidateAccountMapper,
    private val mailValidateAccountDataProvider: MailValidateAccountApi,
) : PhoneAuthUseCase {

    override suspend fun validateLogin(
        login: String,
        isLoginPhone: Boolean,
        mailFlow: Boolean,
        bindFlow: Boolean,
        anonymous: Boolean,
    ): ValidationEvent {
        // A thrown exception or a null result stops validation early with a GeneralError event. In
        // the null case it wraps a new IllegalStateException.
        val mailData = try {
            mailValidateAccountDataProvider.validate()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the coroutine still cancels. Without this, the
            // generic catch below would turn it into a GeneralError.
            throw e
        } catch (e: Exception) {
            return ValidationEvent.ResultReceived(
                AuthResult2.Failure.GeneralError(
                    e
                )
            )
        } ?: return ValidationEvent.ResultReceived(AuthResult2.Failure.GeneralError(IllegalStateException()))

        val params = ValidateAccountParams(
            login = login,
            isLoginPhone = isLoginPhone,
            mailFlow = mailFlow,
            bindFlow = bindFlow,
            anonymous = anonymous,
            mailData = mailData,
        )
        val result = validateAccountDataSource.validateAccount(params)
        // Bind flows skip session handling. All other flows pass the response's flows to the
        // handler before mapping.
        if (!bindFlow) {
            libverifySessionAfterValidationDelegate.handleValidateAccountFlows(
                result.response.flows
            )
        }

        return mapper.map(login, isLoginPhone, result)
    }
}
