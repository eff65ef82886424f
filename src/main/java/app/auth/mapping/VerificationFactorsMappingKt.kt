/*
 * Carries the one-factor or two-factor count from the account validation response, through the
 * verification model, into the method selector screen data of the verification library.
 */
package app.auth.mapping

import com.vk.auth.screendata.LibverifyScreenData
import com.vk.mail.auth.data.verification.VerificationFactorsNumber
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse

fun VkAuthValidateAccountResponse.NextStep.FactorsNumber.toVerificationFactorsNumber(): VerificationFactorsNumber = when (this) {
    VkAuthValidateAccountResponse.NextStep.FactorsNumber.ONE_FA -> VerificationFactorsNumber.ONE_FA
    VkAuthValidateAccountResponse.NextStep.FactorsNumber.TWO_FA -> VerificationFactorsNumber.TWO_FA
}

/**
 * This is the second hop of the chain: call it after toVerificationFactorsNumber to reach the
 * screen data type.
 */
fun VerificationFactorsNumber.toLibverifyFactorsNumber(): LibverifyScreenData.MethodSelectorAuth.FactorsNumber = when (this) {
    VerificationFactorsNumber.ONE_FA -> LibverifyScreenData.MethodSelectorAuth.FactorsNumber.ONE_FA
    VerificationFactorsNumber.TWO_FA -> LibverifyScreenData.MethodSelectorAuth.FactorsNumber.TWO_FA
}
