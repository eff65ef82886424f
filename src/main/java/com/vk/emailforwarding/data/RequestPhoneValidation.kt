/*
 * Asks the auth API to validate a phone without giving a number, passing only sat as the silent
 * token, and suspends on the core dispatcher until the first result arrives.
 */
package com.vk.emailforwarding.data

import com.vk.auth.AuthApiV1
import com.vk.emailforwarding.domain.VerificationRequester
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.withContext

/**
 * Запрос на автоматическую отправку номера телефона из токена
 */
class RequestPhoneValidation : VerificationRequester<VkAuthValidatePhoneResult> {
    override suspend fun request(sat: String): VkAuthValidatePhoneResult {
        return withContext(CoreDispatchers.instance.getConfig().getDispatcher()) {
            // awaitFirst throws if the stream fails or completes without emitting.
            AuthApiV1.validatePhone(AuthApiV1.ValidatePhoneParams(null, silentToken = sat)).awaitFirst()
        }
    }
}
