/*
 * Models the authentication steps a login flow can move to, each as an immutable data class that
 * is also an AuthResult2, so a step can be returned wherever a result is expected. Steps under
 * SoftVkidStep all expose softVkid, so callers can read it without knowing the exact step.
 * Smartflow carries its next verification as a nested NextStep built from account validation
 * response types.
 */
package auth2

import com.vk.mail.auth.data.verification.ValidatePhoneData
import com.vk.superapp.api.dto.auth.LibverifyValidationType
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse

/**
 * Because the interface is sealed, an exhaustive when over AuthStep2 must handle every step, so
 * adding a step makes each such when fail to compile until it is covered.
 */
sealed interface AuthStep2 : AuthResult2 {
    data class Mail2FaAuth(val login: String): AuthStep2
    data class MailAuth(val login: String, val authType: String, val redirectUrl: String? = null): AuthStep2
    data class GrayVkid(
        val email: String, val sid: String, val showBindOffer: Boolean,
        val needRestore: Boolean, val blockedWithoutPhone: Boolean
    ): AuthStep2

    sealed interface SoftVkidStep : AuthStep2 {
        val softVkid: Boolean
        data class Smartflow(
            val login: String,
            val sid: String,
            val isLoginPhone: Boolean,
            val nextStep: NextStep,
            val trustedHash: String?,
            override val softVkid: Boolean
        ) : SoftVkidStep {
            data class NextStep(
                val verificationMethod: VkAuthValidateAccountResponse.NextStep.VerificationMethod,
                val hasAnotherVerificationMethods: Boolean,
                val externalId: String?,
                val factorsNumber: VkAuthValidateAccountResponse.NextStep.FactorsNumber?,
                val libverifyValidationTypes: List<LibverifyValidationType>?
            )
        }

        /**
         * sid is nullable here and in Passkey, unlike in Smartflow and GrayVkid, so code reading
         * it must handle its absence.
         */
        data class Password(
            val login: String,
            val sid: String?,
            val confirmAnotherWay: Boolean,
            val isLoginPhone: Boolean,
            val trustedHash: String?,
            override val softVkid: Boolean
        ) : SoftVkidStep

        data class Passkey(
            val login: String,
            val sid: String?,
            val flows: List<VkAuthValidateAccountResponse.ValidateAccountFlow>,
            val isLoginPhone: Boolean,
            override val softVkid: Boolean
        ) : SoftVkidStep

        /**
         * Among the steps, only this one carries afterBrivaZo; AuthOutcome keeps the same flag
         * beside any AuthResult2.
         */
        data class PhoneAuth(
            val phone: String,
            val result: ValidatePhoneData,
            val availableLoginByPassword: Boolean,
            val afterBrivaZo: Boolean,
            override val softVkid: Boolean
        ) : SoftVkidStep

        data class SignUp(val phone: String, val result: ValidatePhoneData, override val softVkid: Boolean) : SoftVkidStep
    }
}
