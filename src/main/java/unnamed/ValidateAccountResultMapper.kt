/*
 * Converts an account validation result into the next ValidationEvent of the auth flow. Checks run
 * in a fixed order and the first one that applies returns: the optional custom mapper, then the
 * smartflow helper, then the passkey helper, and finally a match on the response's flow value.
 * Unrecognized or incomplete cases end as ResultReceived with BadResponse, except where
 * requireNotNull rejects missing smartflow fields.
 */
package unnamed

import auth2.AuthResult2
import auth2.AuthStep2
import com.vk.mail.auth.impl.core.data.validation.account.ValidateAccountResponseMapper
import com.vk.mail.auth.impl.core.data.validation.account.datasource.ValidateAccountResult
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse.ValidateAccountFlow
import helpers.Converter2
import helpers.Interceptor2
import mappers.AccountValidationResultMapper
import auth.phone.ValidationEvent

internal class ValidateAccountResultMapper(
    private val smartflowHelper: Converter2,
    private val passkeyHelper: Interceptor2,
    private val customMapper: ValidateAccountResponseMapper?,
) : AccountValidationResultMapper {

    override fun toAuthResult(
        login: String,
        isLoginPhone: Boolean,
        response: ValidateAccountResult,
    ): ValidationEvent {
        // A non-null result from the custom mapper replaces all built-in mapping, while a null one
        // falls through.
        customMapper?.mapResponse(login, response)?.let {
            return it
        }

        val validateAccountResponse = response.response

        // Read once and copied into each SoftVkidStep built below; the phone validation requests
        // do not carry it.
        val phoneAuthEnabled = response.mailFields.phoneAuthEnabled

        if (smartflowHelper.isSmartflow(validateAccountResponse)) {
            // A smartflow response that is not complete is not retried through the passkey or flow
            // checks and becomes BadResponse.
            val result = if (smartflowHelper.isSmartflowComplete(validateAccountResponse)) {
                AuthStep2.SoftVkidStep.Smartflow(
                    login = login,
                    sid = requireNotNull(validateAccountResponse.h()),
                    isLoginPhone = isLoginPhone,
                    nextStep = AuthStep2.SoftVkidStep.Smartflow.NextStep2(
                        method = requireNotNull(validateAccountResponse.g()?.f()),
                        hasMultipleAuth = requireNotNull(validateAccountResponse.g()?.d()),
                        logoUrl = validateAccountResponse.g()?.b(),
                        factorsNumber = validateAccountResponse.g()?.c(),
                        availableMethods = validateAccountResponse.g()?.a(),
                    ),
                    videoId = validateAccountResponse.i(),
                    phoneAuthEnabled = phoneAuthEnabled,
                )
            } else {
                AuthResult2.Failure.BadResponse
            }

            return ValidationEvent.ResultReceived(result)
        }

        // Only reached for non-smartflow responses, and the helper decides from the flow value
        // alone.
        if (passkeyHelper.isPasskeyFlow(validateAccountResponse.e())) {
            val result = AuthStep2.SoftVkidStep.Passkey(
                login = login,
                sid = validateAccountResponse.h(),
                flows = validateAccountResponse.e(),
                true,
                phoneAuthEnabled = phoneAuthEnabled,
            )

            return ValidationEvent.ResultReceived(result)
        }

        // Matched by equality against each companion value in order. The two Password branches
        // differ only in codeAuthAvailable, which is true for a() and false for b(), and both mark
        // the password as saved on the device.
        val event = when (validateAccountResponse.e()) {
            ValidateAccountFlow.Companion.c() ->
                ValidationEvent.ValidatePhoneRequest.ValidatePhoneForSignUp(
                    login = login,
                    sid = validateAccountResponse.h(),
                )
            ValidateAccountFlow.Companion.a() ->
                ValidationEvent.ResultReceived(
                    AuthStep2.SoftVkidStep.Password(
                        login = login,
                        sid = validateAccountResponse.h(),
                        codeAuthAvailable = true,
                        isPasswordSavedOnDevice = true,
                        videoId = validateAccountResponse.i(),
                        phoneAuthEnabled = phoneAuthEnabled,
                    ),
                )
            ValidateAccountFlow.Companion.d() ->
                ValidationEvent.ValidatePhoneRequest.ValidatePhoneForPhoneAuth(
                    login = login,
                    sid = validateAccountResponse.h(),
                )
            ValidateAccountFlow.Companion.b() ->
                ValidationEvent.ResultReceived(
                    AuthStep2.SoftVkidStep.Password(
                        login = login,
                        sid = validateAccountResponse.h(),
                        codeAuthAvailable = false,
                        isPasswordSavedOnDevice = true,
                        videoId = validateAccountResponse.i(),
                        phoneAuthEnabled = phoneAuthEnabled,
                    ),
                )
            else -> ValidationEvent.ResultReceived(AuthResult2.Failure.BadResponse)
        }

        return event
    }
}
