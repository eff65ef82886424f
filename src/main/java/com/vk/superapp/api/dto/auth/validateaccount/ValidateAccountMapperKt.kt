/*
 * Converts the generated account-validation DTOs into VkAuthValidateAccountResponse and its nested
 * NextStep and MaxOptions models. toAccountResponse is the entry point. It calls toNextStep, which
 * in turn uses toFactorsNumber and toMaxOptions for its optional parts. Missing booleans become
 * false and missing strings or lists become empty, while absent optional objects stay null.
 */
package com.vk.superapp.api.dto.auth.validateaccount

import com.vk.api.generated.auth.dto.AuthMaxOptionsDto
import com.vk.api.generated.auth.dto.AuthValidateAccountNextStepDto
import com.vk.api.generated.auth.dto.AuthValidateAccountResponseDto
import com.vk.superapp.api.dto.auth.LibverifyValidationType

internal fun AuthValidateAccountNextStepDto.toNextStep(): VkAuthValidateAccountResponse.NextStep {
    return VkAuthValidateAccountResponse.NextStep(
        authMethod = VkAuthValidateAccountResponse.NextStep.VerificationMethod.fromString(
            verificationMethod
        ),
        isAuthCallPermitted = isAuthCallPermitted ?: false,
        phoneMask = phoneMask.orEmpty(),
        factorsNumber = factorsNumber?.toFactorsNumber(),
        type = LibverifyValidationType.getType(type),
        maxOptions = maxOptions?.toMaxOptions()
    )
}

internal fun AuthMaxOptionsDto.toMaxOptions() = VkAuthValidateAccountResponse.NextStep.MaxOptions(
    ttl = ttl?.toLong(),
    token = token,
    showOtherOptions = showOtherOptions ?: false
)

internal fun AuthValidateAccountNextStepDto.ServiceCodeDto.toFactorsNumber() =
    VkAuthValidateAccountResponse.NextStep.FactorsNumber.values()
        .find { value == it.number }

internal fun AuthValidateAccountResponseDto.toAccountResponse() = VkAuthValidateAccountResponse(
    hasPassword = hasPassword ?: false,
    canSkipPassword = canSkipPassword ?: false,
    validateFlows = flows?.map {
        VkAuthValidateAccountResponse.ValidateAccountFlow.fromString(it)
    } ?: listOf(),
    sid = sid ?: "",
    authHash = authHash ?: "",
    nextStep = nextStep?.toNextStep(),
    flowName = flowName?.let { VkAuthValidateAccountResponse.FlowName.fromString(it.value) },
    email = email,
    ttl = ttl
)
