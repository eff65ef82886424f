/*
 * Holds what the plan-building step returns: the plans it built, plus the subscription states and
 * purchases no plan took.
 */
package ru.pelraro.cloud.billing.interactor.rustore

import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.rustore.RustoreServerSubscriptionState

internal data class BuildPlansResult(
    val plans: MutableList<Plan>,
    val serverActiveProductMap: MutableMap<String, RustoreServerSubscriptionState>,
    val purchaseMap: MutableMap<String, CloudPurchase>
)
