package ru.pelraro.synolio.services.billing.models.billingFreemium

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoded freemium reply; the key sub_id maps to subscriptionId, and both fields are required
 * because neither has a default.
 */
@Serializable
data class BillingFreemiumResponse(
    override val result: String,
    @SerialName("sub_id") override val subscriptionId: String,
) : BillingFreemiumResponseModel
