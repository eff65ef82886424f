package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.services.billing.models.billingData.services.family.BillingDataFamilyServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Transferred only from the platform, and no factory is generated since needsFactory is false.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
/**
 * Platform-facing view of cloud billing data; each nullable member stays null when the source had
 * no value.
 */
interface BillingDataCloudServicesModel {
    val baseQuotaModel: LongModel?
    val quotaModel: LongModel?
    val gifts: Array<String>
    /**
     * Null means the value was absent, not false.
     */
    val canUseDocTemplatesModel: BooleanModel?
    val familyServices: BillingDataFamilyServicesModel?
    val flags: BillingDataCloudServiceFlagsModel?
}
