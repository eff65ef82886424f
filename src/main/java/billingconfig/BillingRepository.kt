package billingconfig

/**
 * Remote billing settings: whether the billing service is on and the store / product ids it uses.
 */
interface BillingRepository {
    fun isBillingEnabled(): Boolean
    fun billingConfig(): BillingConfig
}
