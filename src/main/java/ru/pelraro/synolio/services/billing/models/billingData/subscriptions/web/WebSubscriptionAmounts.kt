/*
 * Serializable amounts: if purchase or renewal is missing when decoding, it defaults to 0.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web

import kotlinx.serialization.Serializable

@Serializable
data class WebSubscriptionAmounts(
    override val purchase: Int = 0,
    override val renewal: Int = 0
) : WebSubscriptionAmountsModel
