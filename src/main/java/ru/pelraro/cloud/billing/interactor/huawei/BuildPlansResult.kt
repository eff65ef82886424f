/*
 * Holds plans built from local plans plus the active subscriptions and purchases no local plan
 * claimed; the caller keeps mutating these.
 */
package ru.pelraro.cloud.billing.interactor.huawei

import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.huawei.HuaweiServerSubscriptionState
import ru.pelraro.cloud.billing.domains.product.Plan

internal data class BuildPlansResult(
    val plans: MutableList<Plan>,
    val serverActiveProductMap: Map<String, HuaweiServerSubscriptionState>,
    val purchaseMap: MutableMap<String, CloudPurchase>,
)
