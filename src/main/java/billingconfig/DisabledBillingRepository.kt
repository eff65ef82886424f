package billingconfig

/**
 * No remote billing settings are held: billing stays off and no product ids are known.
 */
class DisabledBillingRepository : BillingRepository {

    override fun isBillingEnabled(): Boolean = false

    override fun billingConfig(): BillingConfig = EmptyBillingConfig

    private object EmptyBillingConfig : BillingConfig {
        override fun storeImpl(): String = ""
        override fun paymentTypes(): List<String> = emptyList()
        override fun productIdSubs(): String = ""
        override fun productIdConsumable(): String = ""
        override fun productsSku(): List<String> = emptyList()
        override fun productIdStorage32(): String = ""
        override fun productsStorage32Sku(): List<String> = emptyList()
        override fun productIdStorage1Tb(): String = ""
        override fun productsStorage1TbSku(): List<String> = emptyList()
        override fun productIdRegularStorage(): String = ""
        override fun productIdRegularRealStorage(): String = ""
        override fun productIdRegularHpInternalSubscription(): String = ""
    }
}
