/*
 * Maps the list of validation flows to a libverify service and passes it to the verification
 * handler, which is its only side effect; a list that matches no known set is ignored.
 */
package app.auth.validate

import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.main.verify.VerificationHandler
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse

/**
 * Selects the libverify service that matches the flows returned by account validation.
 */
class ValidateAccountFlowHandler(
    private val libverifySessionDelegate: VerificationHandler,
) {
    fun handleValidateAccountFlows(
        flows: List<VkAuthValidateAccountResponse.ValidateAccountFlow>,
    ) {
        // A branch matches only when the whole list equals one of the preset lists, so a list that
        // merely contains those flows does not match.
        when (flows) {
            VkAuthValidateAccountResponse.ValidateAccountFlow.otpAuthFlows(),
            VkAuthValidateAccountResponse.ValidateAccountFlow.alternativeOtpAuthFlows(),
            -> libverifySessionDelegate.onServiceSelected(VkClientLibverifyInfo.Service.OTP_AUTH)
            VkAuthValidateAccountResponse.ValidateAccountFlow.passwordlessFlows() ->
                libverifySessionDelegate.onServiceSelected(VkClientLibverifyInfo.Service.PASSWORDLESS)
            else -> Unit
        }
    }
}
