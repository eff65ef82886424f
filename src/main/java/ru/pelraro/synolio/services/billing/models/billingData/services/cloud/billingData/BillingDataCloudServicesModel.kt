/*
 * Describes the cloud-services billing data that comes from the platform as wrapped models, and
 * supplies metadata describing those properties. The metadata lists each property with its type.
 * Nested model types such as LongModel and BooleanModel are given by their own metadata rather
 * than spelled out again.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData

import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.services.billing.models.billingData.services.family.BillingDataFamilyServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Marked as data sent from the platform. It has no API functions and an empty-named factory, and
 * needsFactory is false.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface BillingDataCloudServicesModel {
    /**
     * Null when the underlying quota value is absent.
     */
    val baseQuotaModel: LongModel?
    val quotaModel: LongModel?
    val gifts: Array<String>
    val canUseDocTemplatesModel: BooleanModel?
    val familyServices: BillingDataFamilyServicesModel?
    val flags: BillingDataCloudServiceFlagsModel?

    companion object {
        // This is a getter, so each access builds a fresh ApiInterfaceMetadata. The property
        // entries follow the interface's declaration order. The boolean inside each type is true
        // exactly for the properties declared nullable, and gifts is the only non-null one.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "BillingDataCloudServicesModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData.BillingDataCloudServicesModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("baseQuotaModel", ApiParameterType.SynolioType(LongModel.METADATA, true), false),
                    ApiInterfaceProperty("quotaModel", ApiParameterType.SynolioType(LongModel.METADATA, true), false),
                    ApiInterfaceProperty("gifts", ApiParameterType.Parameterized("Array", "kotlin.Array", false, listOf(ApiParameterType.Declared("String", "kotlin.String", false))), false),
                    ApiInterfaceProperty("canUseDocTemplatesModel", ApiParameterType.SynolioType(BooleanModel.METADATA, true), false),
                    ApiInterfaceProperty("familyServices", ApiParameterType.SynolioType(BillingDataFamilyServicesModel.METADATA, true), false),
                    ApiInterfaceProperty("flags", ApiParameterType.SynolioType(BillingDataCloudServiceFlagsModel.METADATA, true), false),
                ),
                listOf(),
            )
    }
}
