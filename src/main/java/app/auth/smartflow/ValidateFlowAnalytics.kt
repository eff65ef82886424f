package app.auth.smartflow

import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.internal.d_2
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse

/**
 * Handles analytics reporting for authentication flows.
 * Reports which auth service applies based on the auth flow type.
 */
internal class ValidateFlowAnalytics {
    
    /**
     * Reports the auth service matching the auth flow type.
     * 
     * @param flows List of ValidateAccountFlow from VkAuthValidateAccountResponse
     * @param isMimicryFlow Whether user came from mimicry phone screen (default: false)
     */
    internal fun reportAuthService(
        flows: List<VkAuthValidateAccountResponse.ValidateAccountFlow>,
        isMimicryFlow: Boolean = false
    ) {
        // Matching is by list equality against the companion-provided flow lists, so order and
        // contents must match exactly.
        when (flows) {
            // Both of these flow lists report the same OTP auth service.
            VkAuthValidateAccountResponse.ValidateAccountFlow.Companion.a(),
            VkAuthValidateAccountResponse.ValidateAccountFlow.Companion.b() -> {
                d_2.a.s().b(
                    VkClientLibverifyInfo.Service.OTP_AUTH
                )
            }
            VkAuthValidateAccountResponse.ValidateAccountFlow.Companion.d() -> {
                d_2.a.s().b(
                    VkClientLibverifyInfo.Service.PASSWORDLESS
                )
            }
            // Outside the mimicry path this flow reports nothing, falling through silently like
            // the else branch.
            VkAuthValidateAccountResponse.ValidateAccountFlow.Companion.c() -> {
                // Only track for mimicry flow (user came from mimicry phone screen)
                if (isMimicryFlow) {
                    d_2.a.s().b(
                        VkClientLibverifyInfo.Service.ODKL_VERIFICATION_MODULE
                    )
                }
            }
            else -> {
                // Other flows are not reported
            }
        }
    }
}
