/*
 * Combines an intent's status and optional code with optional details of the product concerned.
 */
package ru.pelraro.cloud.billing.domains.buy

import lib.cloud.billing.core.entity.BillingEntity
import ru.pelraro.cloud.billing.domains.CloudSkuDetails

data class IntentCreateResult(
    val status: IntentStatus,
    val code: IntentCode?,
    val skuDetails: CloudSkuDetails?
) : BillingEntity
