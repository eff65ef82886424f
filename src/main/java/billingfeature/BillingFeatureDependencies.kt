package billingfeature

import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.listeners.PurchaseResultCallback

/**
 * What the app hands to billing at start (BillingDependencies.setDependencies).
 */
interface BillingFeatureDependencies {
    fun rustoreBillingHelper(): RustoreBillingHelper
    fun googleBillingHelper(): GoogleBillingHelper
    fun huaweiBillingHelper(): HuaweiBillingHelper
    fun remoteParamsSource(): RemoteParamsSource
    fun purchaseResultCallback(): PurchaseResultCallback
    fun getCloudFlagsSource(): CloudFlagsSource
    fun userEmailProvider(): UserEmailProvider
}
