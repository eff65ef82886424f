/*
 * Declares the read-only shape of a web subscription record, with a companion METADATA descriptor
 * that mirrors each property by name and type. Nested model types are described by embedding their
 * own METADATA (LongModel, BooleanModel, WebSubscriptionAmountsModel and
 * SubscriptionServicesModel), so reading this descriptor also builds theirs. The annotation
 * declares no API functions, an empty factory and needsFactory = false.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web

import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.services.billing.models.billingData.services.SubscriptionServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface WebSubscriptionModel {
    val productID: String
    val subscriptionID: String

    /**
     * The timestamps are wrapped in LongModel rather than a plain Long, so their metadata entries
     * reference LongModel.METADATA instead of a Declared kotlin.Long.
     */
    val startTimeStampModel: LongModel
    val finishTimeStampModel: LongModel

    val nextRenewTimeStampModel: LongModel

    val isAutorenewable: Boolean
    /**
     * This is the only nullable property. Its SynolioType entry is the only one built with true as
     * the second argument, which matches the ? on its type.
     */
    val canBeMannualyRenewedModel: BooleanModel?

    val amounts: WebSubscriptionAmountsModel

    /**
     * Described as Parameterized with a single String type argument. Each element is a raw string,
     * and WebSubscriptionType.findByName returns UNKNOWN for any value it does not list.
     */
    val type: Array<String>
    val period: String
    /**
     * Holds a raw code rather than an enum. WebSubscriptionStatus.findByName maps a code such as
     * "A" to ACTIVE, and any unrecognised code to UNKNOWN.
     */
    val status: String

    val isPromo: Boolean
    val isPrepaid: Boolean

    val services: SubscriptionServicesModel

    companion object {
        /**
         * Entries follow declaration order and are written out literally. Adding, renaming or
         * changing the nullability of a property needs the matching entry here changed too.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "WebSubscriptionModel",
                "ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web.WebSubscriptionModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("productID", ApiParameterType.Declared("String", "kotlin.String", false), false),
                    ApiInterfaceProperty("subscriptionID", ApiParameterType.Declared("String", "kotlin.String", false), false),
                    ApiInterfaceProperty("startTimeStampModel", ApiParameterType.SynolioType(LongModel.METADATA, false), false),
                    ApiInterfaceProperty("finishTimeStampModel", ApiParameterType.SynolioType(LongModel.METADATA, false), false),
                    ApiInterfaceProperty("nextRenewTimeStampModel", ApiParameterType.SynolioType(LongModel.METADATA, false), false),
                    ApiInterfaceProperty("isAutorenewable", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("canBeMannualyRenewedModel", ApiParameterType.SynolioType(BooleanModel.METADATA, true), false),
                    ApiInterfaceProperty("amounts", ApiParameterType.SynolioType(WebSubscriptionAmountsModel.METADATA, false), false),
                    ApiInterfaceProperty("type", ApiParameterType.Parameterized("Array", "kotlin.Array", false, listOf(ApiParameterType.Declared("String", "kotlin.String", false))), false),
                    ApiInterfaceProperty("period", ApiParameterType.Declared("String", "kotlin.String", false), false),
                    ApiInterfaceProperty("status", ApiParameterType.Declared("String", "kotlin.String", false), false),
                    ApiInterfaceProperty("isPromo", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("isPrepaid", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("services", ApiParameterType.SynolioType(SubscriptionServicesModel.METADATA, false), false),
                ),
                listOf(),
            )
    }
}
