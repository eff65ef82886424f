/*
 * Authenticates by SAT in two suspending steps: first request phone validation, then open code
 * confirmation with that result. If the request throws, nothing is opened.
 */
package com.vk.emailforwarding.domain

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

internal class OldFlowAuthBySat(
    private val requestVerification: VerificationRequester<VkAuthValidatePhoneResult>,
    private val openCodeConfirmation: SheetOpener<VkAuthValidatePhoneResult>,
) : AuthBySat {

    override suspend fun authBySat(sat: String, isSoftVkId: Boolean) {
        val validationResult = requestVerification.request(sat)
        openCodeConfirmation.open(validationResult, isSoftVkId)
    }
}
