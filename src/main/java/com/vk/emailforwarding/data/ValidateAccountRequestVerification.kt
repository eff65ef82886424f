/*
 * Sends an account-validation request through ValidateAccountApi, with sat as the fourth
 * parameter, and suspends on the core dispatcher until the first response arrives.
 */
package com.vk.emailforwarding.data

import com.vk.emailforwarding.domain.VerificationRequester
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.withContext
import validateaccount.ValidateAccountApi
import app.auth.smartflow.ValidateAccountRequestParams

class ValidateAccountRequestVerification : VerificationRequester<VkAuthValidateAccountResponse> {
    override suspend fun request(sat: String): VkAuthValidateAccountResponse {
        return withContext(CoreDispatchers.instance.getConfig().getDispatcher()) {
            // A new ValidateAccountApi is built on each call. awaitFirst throws if the stream
            // fails or completes without emitting.
            ValidateAccountApi().validateAccount(
                ValidateAccountRequestParams(
                    "",
                    false,
                    false,
                    sat,
                )
            ).awaitFirst()
        }
    }
}
