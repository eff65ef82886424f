/*
 * Declares the read-only contract for common cloud-subscription data with direction FROM_PLATFORM,
 * together with a runtime descriptor of that contract. The annotation declares no API functions
 * and no factory. METADATA repeats those facts as data: it lists the four properties in
 * declaration order with their types, and it has an empty function list.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.commonSubscription

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.SubscriptionCloudServiceFlagsModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface CommonSubscriptionCloudServicesModel {
    /**
     * All the nullable members are typed by interfaces that have their own METADATA, so they can
     * be described recursively.
     */
    val quotaModel: LongModel?
    val gifts: Array<String>
    val unlocked: UnlockedModel?
    val flags: SubscriptionCloudServiceFlagsModel?

    companion object {
        // This is a getter, so each access builds a fresh ApiInterfaceMetadata. Nested Synolio
        // types refer to their own METADATA, which makes the descriptor a tree. The first Boolean
        // in each type entry follows nullability here: it is true for quotaModel, unlocked and
        // flags, and false for gifts and its String elements. If the property list changes, it has
        // to be kept in step with the interface members.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "CommonSubscriptionCloudServicesModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.cloud.commonSubscription.CommonSubscriptionCloudServicesModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "quotaModel",
                        ApiParameterType.SynolioType(LongModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "gifts",
                        ApiParameterType.Parameterized(
                            "Array",
                            "kotlin.Array",
                            false,
                            listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                        ),
                        false
                    ),
                    ApiInterfaceProperty(
                        "unlocked",
                        ApiParameterType.SynolioType(UnlockedModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "flags",
                        ApiParameterType.SynolioType(SubscriptionCloudServiceFlagsModel.METADATA, true),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "2832a3df449be1d7ec2a73fc2b09ab0d26fc4e3e08882105c078780726cc3127"
            )
    }
}
