/*
 * Authenticates by sat through the validate-account flow: it requests a verification response for
 * the sat, then opens ValidateAccountOpenCodeConfirmation with that response. The flow is given a
 * fallback that reruns the same sat and isSoftVkId through fallbackAuthBySat, so the older
 * AuthBySat path can take over when the flow invokes it.
 */
package com.vk.emailforwarding.domain

import com.vk.emailforwarding.ui.validate.account.ValidateAccountOpenCodeConfirmation
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse

internal class SmartflowAuthBySat(
    private val requestVerification: VerificationRequester<VkAuthValidateAccountResponse>,
    private val fallbackAuthBySat: AuthBySat
) : AuthBySat {

    override suspend fun authBySat(sat: String, isSoftVkId: Boolean) {
        val flow = ValidateAccountOpenCodeConfirmation(
            fallbackToOldFlow = object : ValidateAccountOpenCodeConfirmation.OldFlowFallback {
                override suspend fun invoke() {
                    fallbackAuthBySat.authBySat(sat, isSoftVkId)
                }
            },
            isSoftVkId = isSoftVkId
        )
        val response = requestVerification.request(sat)
        flow.open(response, isSoftVkId)
    }
}
