/*
 * Serializable holder of the user flag; exists defaults to false when decoding input that omits
 * it.
 */
package ru.pelraro.synolio.services.billing.models.billingData.user

import kotlinx.serialization.Serializable

@Serializable
data class BillingDataUser(
    override val exists: Boolean = false
) : BillingDataUserModel
