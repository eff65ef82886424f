/*
 * Contract for requesting a freemium action on a product, with results delivered later through a
 * shared flow instead of a return value.
 */
package ru.pelraro.synolio.services.billing.workers

import kotlinx.coroutines.flow.SharedFlow

import ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumResponse

interface BillingFreemiumWorker {
    val freemiumResponseFlow: SharedFlow<BillingFreemiumResponse>
    fun requestFreemium(accessSource: String, productId: String, action: String)
}
