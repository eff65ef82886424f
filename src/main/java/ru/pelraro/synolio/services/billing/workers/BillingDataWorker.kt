package ru.pelraro.synolio.services.billing.workers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import ru.pelraro.synolio.services.billing.models.billingData.BillingData

/**
 * Each call takes accessSource, which identifies the caller in method-access analytics.
 */
interface BillingDataWorker {
    /**
     * A StateFlow always holds a current value; null until billing data is loaded.
     */
    val billingDataFlow: StateFlow<BillingData?>
    val isBillingDataUpdated: Flow<Boolean>
    fun didChangeAccount(accessSource: String)
    fun didSuccessPurchase(accessSource: String)
    fun fullModeAccess(accessSource: String): Flow<BillingData?>
    /**
     * Returns a value directly instead of a Flow.
     */
    fun paidInfoModeAccess(accessSource: String): BillingData?
    fun clearCaches(accessSource: String)
}
