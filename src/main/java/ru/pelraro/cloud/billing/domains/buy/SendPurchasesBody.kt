/*
 * Reply body listing the per-product purchase states, read from the JSON array under active.
 */
package ru.pelraro.cloud.billing.domains.buy

import com.google.gson.annotations.SerializedName
import lib.cloud.billing.core.entity.BillingEntity

data class SendPurchasesBody(
    @SerializedName("active") val sendPurchaseStates: List<SendPurchaseState>
) : BillingEntity
