/*
 * Parsed intent-creation reply: a product id that may be null, a required status and an optional
 * code.
 */
package ru.pelraro.cloud.billing.domains.buy

import com.google.gson.annotations.SerializedName
import lib.cloud.billing.core.entity.BillingEntity

class CreateIntentBody(
    @SerializedName("product_id") val sku: String?,
    val status: IntentStatus,
    val code: IntentCode?
) : BillingEntity
