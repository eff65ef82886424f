package billingconfig

/**
 * Store and product ids handed to the billing service.
 */
interface BillingConfig {
    fun storeImpl(): String
    fun paymentTypes(): List<String>
    fun productIdSubs(): String
    fun productIdConsumable(): String
    fun productsSku(): List<String>
    fun productIdStorage32(): String
    fun productsStorage32Sku(): List<String>
    fun productIdStorage1Tb(): String
    fun productsStorage1TbSku(): List<String>
    fun productIdRegularStorage(): String
    fun productIdRegularRealStorage(): String
    fun productIdRegularHpInternalSubscription(): String
}
