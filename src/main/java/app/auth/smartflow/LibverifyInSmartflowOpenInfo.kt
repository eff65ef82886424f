/*
 * Holds the values needed to open libverify inside smartflow.
 */
package app.auth.smartflow

import com.vk.superapp.api.dto.auth.LibverifyValidationType
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse

/**
 * Unlike NextStepData, externalId and factorsNumber are non-null, so callers must supply them.
 */
internal data class LibverifyInSmartflowOpenInfo(
    val phone: String,
    val sid: String,
    val hasAnotherVerificationMethods: Boolean,
    val externalId: String,
    val factorsNumber: VkAuthValidateAccountResponse.NextStep.FactorsNumber,
    val libverifyValidationTypes: List<LibverifyValidationType>?
)
