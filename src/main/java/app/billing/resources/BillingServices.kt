/*
 * Groups the RuStore, Huawei, Google and common billing service APIs into one interface. Callers
 * can depend on this single object and choose the store-specific service they need.
 */
package app.billing.resources

import ru.pelraro.cloud.billing.data.api.CommonBillingService
import ru.pelraro.cloud.billing.data.api.GoogleBillingService
import ru.pelraro.cloud.billing.data.api.HuaweiBillingService
import ru.pelraro.cloud.billing.data.api.RustoreBillingService

interface BillingServices {
    val rustoreBillingService: RustoreBillingService
    val huaweiBillingService: HuaweiBillingService
    val googleBillingService: GoogleBillingService
    val commonBillingService: CommonBillingService
}
