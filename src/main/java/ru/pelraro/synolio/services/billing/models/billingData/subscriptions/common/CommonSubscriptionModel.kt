/*
 * Declares the read-only shape of a subscription record passed from the platform to the script
 * side, along with a companion METADATA tree that describes each property to the manifest.
 * Timestamps and services are typed as other Synolio models, so their own METADATA is nested
 * inside this one. Status, platform and type stay raw strings, and the enums in this package can
 * map them to values.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.common

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.billingData.services.CommonSubscriptionServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * The direction is FROM_PLATFORM, there are no API functions and needsFactory is false, so the
 * empty factory name and parameter list are only placeholders.
 */
@SynolioApi(
    apiFunctions = [],
    needsFactory = false,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    direction = TransferDirection.FROM_PLATFORM
)
interface CommonSubscriptionModel {
    val productID: String
    val subscriptionID: String
    val startTimeStampModel: LongModel
    val finishTimeStampModel: LongModel
    /**
     * Kept as a raw string; CommonSubscriptionStatus.findByName turns it into an enum, giving
     * UNKNOWN for anything unmatched.
     */
    val status: String
    /**
     * A raw string that CommonSubscriptionPlatform.findByName can map by value, falling back to
     * UNKNOWN.
     */
    val platform: String
    val isPrepaid: Boolean
    /**
     * Each element can be mapped with CommonSubscriptionType.findByName; an empty array is
     * allowed.
     */
    val type: Array<String>
    val services: CommonSubscriptionServicesModel

    /**
     * Entries follow the declaration order of the properties above; the final boolean on each is
     * false for all of them. The two SynolioType entries read LongModel.METADATA and
     * CommonSubscriptionServicesModel.METADATA, so every access here also builds those. The Array
     * entry is described as Parameterized with a single String element type.
     */
    companion object {
        // Built anew on every access; describes the properties exposed to the script side.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "CommonSubscriptionModel",
                "ru.pelraro.synolio.services.billing.models.billingData.subscriptions.common.CommonSubscriptionModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "productID",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "subscriptionID",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "startTimeStampModel",
                        ApiParameterType.SynolioType(LongModel.METADATA, false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "finishTimeStampModel",
                        ApiParameterType.SynolioType(LongModel.METADATA, false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "status",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "platform",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "isPrepaid",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "type",
                        ApiParameterType.Parameterized(
                            "Array",
                            "kotlin.Array",
                            false,
                            listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                        ),
                        false
                    ),
                    ApiInterfaceProperty(
                        "services",
                        ApiParameterType.SynolioType(CommonSubscriptionServicesModel.METADATA, false),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "a31b1510e7333e3388d99300b1dd39e9b2d23016a4e13f6cf4fc293e1832e72f"
            )
    }
}
