/*
 * Holds billing data decoded by kotlinx.serialization as the concrete BillingDataModel. Each of
 * the four parts defaults to a new empty nested object, so a payload that omits a key still
 * decodes.
 */
package ru.pelraro.synolio.services.billing.models.billingData

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class BillingData(
    @SerialName("paid_info")
    override val paidInfo: ru.pelraro.synolio.services.billing.models.billingData.paidInfo.PaidInfo = ru.pelraro.synolio.services.billing.models.billingData.paidInfo.PaidInfo(),
    override val services: ru.pelraro.synolio.services.billing.models.billingData.services.BillingDataServices = ru.pelraro.synolio.services.billing.models.billingData.services.BillingDataServices(),
    override val user: ru.pelraro.synolio.services.billing.models.billingData.user.BillingDataUser = ru.pelraro.synolio.services.billing.models.billingData.user.BillingDataUser(),
    @SerialName("data")
    override val subscriptions: ru.pelraro.synolio.services.billing.models.billingData.subscriptions.BillingDataSubscriptions = ru.pelraro.synolio.services.billing.models.billingData.subscriptions.BillingDataSubscriptions(),
) : BillingDataModel
