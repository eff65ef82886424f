/*
 * Defines the read-only view of a web subscription's cloud services that
 * WebSubscriptionCloudServices implements: quota, template permission, gifts and flags. A
 * companion METADATA describes the interface by simple and qualified name, transfer direction, its
 * four properties with their types and nullability, and an empty function list. That property list
 * mirrors the member declarations by hand, so adding, renaming or changing the nullability of a
 * member means editing METADATA in step.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.webSubscription

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.SubscriptionCloudServiceFlagsModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Marks the data as flowing from the platform and asks for no factory, which is why the factory
 * name is blank and has no parameters; METADATA repeats this FROM_PLATFORM direction.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
)
/**
 * Only gifts is non-null. METADATA passes true to the three nullable SynolioType entries and false
 * for the gifts Array and its String element.
 */
interface WebSubscriptionCloudServicesModel {
    /**
     * WebSubscriptionCloudServices computes this value and canUseDocTemplatesModel from its raw
     * quota and canUseDocTemplates fields, so both can be null.
     */
    val quotaModel: LongModel?
    val gifts: Array<String>
    val canUseDocTemplatesModel: BooleanModel?
    val flags: SubscriptionCloudServiceFlagsModel?

    companion object {
        // This getter builds a new ApiInterfaceMetadata on every read instead of caching one. It
        // also reads the METADATA of LongModel, BooleanModel and
        // SubscriptionCloudServiceFlagsModel each time.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "WebSubscriptionCloudServicesModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.cloud.webSubscription.WebSubscriptionCloudServicesModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("quotaModel", ApiParameterType.SynolioType(LongModel.METADATA, true), false),
                    ApiInterfaceProperty(
                        "gifts",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                        ),
                        false
                    ),
                    ApiInterfaceProperty(
                        "canUseDocTemplatesModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "flags",
                        ApiParameterType.SynolioType(SubscriptionCloudServiceFlagsModel.METADATA, true),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "3966b5eb947f6e30af60cd2dc801ac43af7cefe7eadb9712a25864a9d3401f22"
            )
    }
}
