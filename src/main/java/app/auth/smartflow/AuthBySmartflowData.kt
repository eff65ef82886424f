package app.auth.smartflow

import com.vk.superapp.api.dto.auth.LibverifyValidationType
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse

/**
 * Account validation result used for smartflow authentication.
 * Contains login, sid, auth flow, and next step information.
 */
internal class AuthBySmartflowData(
    val login: String,
    val forcedPassword: String?,
    val sid: String,
    val isLoginPhone: Boolean,
    val flows: List<VkAuthValidateAccountResponse.ValidateAccountFlow>,
    val nextStep: NextStepData
) {
    
    /**
     * Next step information from VkAuthValidateAccountResponse.
     */
    internal class NextStepData(
        val verificationMethod: VkAuthValidateAccountResponse.NextStep.VerificationMethod,
        val hasAnotherVerificationMethods: Boolean,
        val externalId: String?,
        val factorsNumber: VkAuthValidateAccountResponse.NextStep.FactorsNumber?,
        val libverifyValidationTypes: List<LibverifyValidationType>?,
        val maxOptions: VkAuthValidateAccountResponse.NextStep.MaxOptions? = null
    )
}
