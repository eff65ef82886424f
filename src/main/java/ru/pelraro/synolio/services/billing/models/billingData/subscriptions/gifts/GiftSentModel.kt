/*
 * Declares a read-only view of a sent gift that the annotation marks as coming from the platform.
 * Its companion describes the same seven properties as ApiInterfaceMetadata. That metadata nests
 * LongModel.METADATA for the three timestamps and GiftibleProductModel.METADATA for the product,
 * so both must be available whenever METADATA is read.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * These arguments say the same things as METADATA below: FROM_PLATFORM, no API functions and no
 * factory, so keep the two in step when either changes.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
/**
 * GiftSent implements this interface, turning its stored Long timestamps into the LongModel values
 * declared here.
 */
interface GiftSentModel {
    val giftID: String
    val createDateInTimeStampModel: LongModel
    val startTimeStampModel: LongModel
    val finishTimeStampModel: LongModel
    val platform: String
    val isGiven: Boolean
    /**
     * GiftSent overrides this with a GiftibleProduct, which must therefore implement
     * GiftibleProductModel.
     */
    val giftibleProduct: GiftibleProductModel

    companion object {
        // Describes this interface's properties for the platform bridge; rebuilt on every access.
        val METADATA: ApiInterfaceMetadata
            get() {
                // Must match the direction given in the @SynolioApi annotation above.
                val direction = TransferDirection.FROM_PLATFORM
                // Entries use the Kotlin property names, not the JSON keys in GiftSent, and follow
                // the interface's declaration order; adding a property means adding an entry here.
                val properties = listOf(
                    ApiInterfaceProperty(
                        "giftID",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "createDateInTimeStampModel",
                        ApiParameterType.SynolioType(LongModel.METADATA, false),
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
                        "platform",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "isGiven",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "giftibleProduct",
                        ApiParameterType.SynolioType(GiftibleProductModel.METADATA, false),
                        false
                    )
                )
                // Empty because the interface declares no methods, matching apiFunctions = [] in
                // the annotation.
                val functions = emptyList<ApiFunction>()
                // Passes the interface's short and fully qualified names, which must be edited if
                // it is renamed or moved, then the direction, both lists and a fixed string.
                return ApiInterfaceMetadata(
                    "GiftSentModel",
                    "ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.GiftSentModel",
                    direction,
                    properties,
                    functions,
                    "d771d180ab9d27a6dca83056f8f9495c997c144939648eefd9287592703ce3dd"
                )
            }
    }
}
